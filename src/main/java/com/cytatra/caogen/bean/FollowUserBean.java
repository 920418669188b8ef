/*
 * Holds a user-list response: status, message and a flat list of users, each with an int user id,
 * an avatar, a nickname and autograph text.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 关注用户列表 (follow/interest/users, follow/users and the other follow lists).
 */
public class FollowUserBean {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * user_id defaults to 0 when absent. MainFragmentFollowBean.InterestsBean has the same
         * four fields but is a separate type, so one cannot be passed where the other is expected.
         */
        private int user_id;
        private String avatar;
        private String usernick;
        private String autograph;

        public int getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsernick() {
            return usernick;
        }

        public String getAutograph() {
            return autograph;
        }
    }
}

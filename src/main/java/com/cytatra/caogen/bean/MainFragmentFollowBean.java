/*
 * Holds the follow home response: status, message and data with two lists, posts (discoveries) and
 * users (interests). Each post carries its content, an int top flag, three int counters and two
 * String flags; each user has an id, avatar, nickname and autograph. Both inner types are separate
 * from the other beans that have the same fields, so moving values between them means copying
 * field by field.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 关注首页 (follows): top posts and users of interest; interests must not be null.
 */
public class MainFragmentFollowBean {

    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DiscoveriesBean> discoveries;
        private List<InterestsBean> interests;

        public List<DiscoveriesBean> getDiscoveries() {
            return discoveries;
        }

        public List<InterestsBean> getInterests() {
            return interests;
        }

        public static class DiscoveriesBean {

            private int id;
            private String title;
            private String author;
            private String addtime;
            /**
             * pics is null when it was not filled, which is a different case from an empty list.
             */
            private List<String> pics;
            private String desc;
            /**
             * is_top is an int while is_thumbs_up and is_collect are Strings, so the two kinds of
             * flag are tested differently.
             */
            private int is_top;
            private int thumbs_up_count;
            /**
             * The String flags stay null when not filled, so a comparison should put the literal
             * first or check for null.
             */
            private String is_thumbs_up;
            private int comment_count;
            private String is_collect;
            private int collect_count;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getAddtime() {
                return addtime;
            }

            public List<String> getPics() {
                return pics;
            }

            public String getDesc() {
                return desc;
            }

            public int getIs_top() {
                return is_top;
            }

            public int getThumbs_up_count() {
                return thumbs_up_count;
            }

            public String getIs_thumbs_up() {
                return is_thumbs_up;
            }

            public int getComment_count() {
                return comment_count;
            }

            public String getIs_collect() {
                return is_collect;
            }

            public int getCollect_count() {
                return collect_count;
            }
        }

        public static class InterestsBean {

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
}

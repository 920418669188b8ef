/*
 * Holds one post's detail response: status, message and the post with its text, pictures, two
 * flags and three counters. The flags are Strings and the counters ints, so flags are read by
 * string comparison while counters are used directly.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 发现详情 (discovery/item): the post shown by FindTabDetailActivity; pics may be [].
 */
public class FindTabDetailBean {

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

        private String title;
        private String author;
        private String addtime;
        private String desc;
        private List<String> pics;
        /** "T"/"F" for the caller */
        private String is_thumbs_up;
        /**
         * is_collect is a String like is_thumbs_up, so compare it with equals rather than ==, and
         * allow for null when it was not filled.
         */
        private String is_collect;
        /**
         * The counters default to 0 when not filled, so a 0 can mean either a real count of zero
         * or a missing value.
         */
        private int thumbs_up_count;
        private int comment_count;
        private int collect_count;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getIs_thumbs_up() {
            return is_thumbs_up;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public int getThumbs_up_count() {
            return thumbs_up_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getCollect_count() {
            return collect_count;
        }
    }
}

/*
 * Holds a further page of followed posts: a message and a wrapper whose inner list holds posts
 * with the same twelve fields as MainFragmentFollowBean.DiscoveriesBean. The two types are
 * separate, so code that handles both must read each on its own or copy the fields across.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 关注更多 (follow/more); is_thumbs_up and is_collect are "T" or "F".
 */
public class MainFragmentFollowMoreBean {

    private String message;
    private DataBeanX data;

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The list is reached as getData().getData(), and either level is null when it was not
         * filled.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String title;
            private String author;
            private String addtime;
            private List<String> pics;
            private String desc;
            /**
             * is_top is numeric, unlike the String flags below, and 0 is also what an absent value
             * reads as.
             */
            private int is_top;
            /**
             * The counters are ints and read as 0 when absent, the same as a real count of zero.
             */
            private int thumbs_up_count;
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
    }
}

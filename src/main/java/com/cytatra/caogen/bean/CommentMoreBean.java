/*
 * Holds one comment-list response: a message and a two-level data wrapper whose inner list holds
 * comments, each with its own nested list of replies. Every nested type exposes only getters, with
 * no setters or constructors, so each field keeps its default of null or 0 unless it is filled
 * reflectively.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 评论列表 (discovery/comments); replies must not be null.
 */
public class CommentMoreBean {

    private String message;
    /**
     * data is itself a wrapper, so the comment list is reached as getData().getData(), and either
     * level is null when it was not filled.
     */
    private DataBeanX data;

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String avatar;
            private String nickname;
            private String content;
            /**
             * created_at is kept as raw text; nothing here parses it or applies a time zone.
             */
            private String created_at;
            /**
             * reply_count is stored apart from replies, and nothing here keeps it equal to
             * replies.size(), so the two may differ.
             */
            private int reply_count;
            private List<RepliesBean> replies;

            public int getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getReply_count() {
                return reply_count;
            }

            public List<RepliesBean> getReplies() {
                return replies;
            }

            public static class RepliesBean {

                /**
                 * from_uid is an int, so a missing value reads as 0, the same as a sent id of 0.
                 */
                private int from_uid;
                private String from_avatar;
                private String from_nickname;
                private String content;
                private String created_at;
                private int thumbs_up_count;

                public int getFrom_uid() {
                    return from_uid;
                }

                public String getFrom_avatar() {
                    return from_avatar;
                }

                public String getFrom_nickname() {
                    return from_nickname;
                }

                public String getContent() {
                    return content;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public int getThumbs_up_count() {
                    return thumbs_up_count;
                }
            }
        }
    }
}

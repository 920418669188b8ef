/*
 * Holds a message-list response: a message and a wrapper whose inner list holds items, each with
 * an int id, a type string, a title and content.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 消息列表 (notice); type is "notice" or "affiche".
 */
public class MessageNoticeBean {

    private String message;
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

            private int notice_id;
            /**
             * type is free text and nothing here limits it to fixed values, so code that branches
             * on it needs a default case.
             */
            private String type;
            private String title;
            private String content;

            public int getNotice_id() {
                return notice_id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

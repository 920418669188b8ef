/*
 * Holds one page of a tag's posts: a message and a wrapper whose inner list holds posts with id,
 * title, picture list, description, author and add time. FindTabContentFragment reads the inner
 * list through getData().getData() for each page, and on a tap passes the post's id and title on.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 发现列表 (explore); pics is read without a null check, so send [] when empty.
 */
public class FindTabContentBean {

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

            /**
             * This is the id that FindTabContentFragment sends as the "tid" extra when a post is
             * opened.
             */
            private int id;
            private String title;
            private List<String> pics;
            private String desc;
            private String author;
            private String addtime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getPics() {
                return pics;
            }

            public String getDesc() {
                return desc;
            }

            public String getAuthor() {
                return author;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}

/*
 * Response model for the collection list: a message plus a data wrapper whose inner data holds one
 * row per collected item, read as getData().getData(). Each row carries an int discovery_id, a
 * title, a description, an author, a time string and a list of picture strings.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 我的收藏 (user/collects); pics is read without a null check, so send [] when empty.
 */
public class CollectListBean {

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

            private int discovery_id;
            private String title;
            private List<String> pics;
            private String desc;
            private String author;
            /**
             * addtime is kept as the raw string, with no date parsing here.
             */
            private String addtime;

            public int getDiscovery_id() {
                return discovery_id;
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

/*
 * Holds a search response: a message and a wrapper whose inner list holds hits, each with an id, a
 * picture and a title.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 商品搜索 (goods with keywords); items carry the goods list keys.
 */
public class FindSearchBean {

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
             * id is a String here, while most other beans in this package use int ids, so it has
             * to be converted where the two meet.
             */
            private String id;
            private String pic;
            private String title;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

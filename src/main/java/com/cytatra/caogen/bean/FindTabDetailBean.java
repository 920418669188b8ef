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
    }
}

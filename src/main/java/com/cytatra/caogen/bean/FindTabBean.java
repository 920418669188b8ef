/*
 * Holds the tag list response: a status string and a flat list of tags, each an int id with a
 * name, with no inner wrapper as the paged beans have.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 发现标签 (explore/tag), parsed by JsonUtil.
 */
public class FindTabBean {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

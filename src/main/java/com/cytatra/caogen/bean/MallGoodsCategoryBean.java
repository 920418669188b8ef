/*
 * Holds the top category response: a status string and a flat list of categories, each an int id
 * and a name.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 商品一级分类 (goods/pcate), parsed by JsonUtil.
 */
public class MallGoodsCategoryBean {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id defaults to 0 when absent.
         */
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

/*
 * Holds a share response: status, message and data with a list of picture strings and a single
 * text value, tpwd.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 商品分享 (goods/taobao/item): the share pictures and the Taobao password.
 */
public class GoodsShareBean {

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

        /**
         * pics is null when not filled, which is not the same as an empty list.
         */
        private List<String> pics;
        private String tpwd;

        public List<String> getPics() {
            return pics;
        }

        public String getTpwd() {
            return tpwd;
        }
    }
}

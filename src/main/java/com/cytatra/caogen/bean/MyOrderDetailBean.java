/*
 * Holds one order's detail response: status and message strings, then data with the order's int
 * status, total, consignee, mobile, address, order number, four time fields and its goods lines.
 * Each goods line has a picture, title, sku text and price text.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 订单详情 (user/order/item).
 */
public class MyOrderDetailBean {

    /**
     * This outer status is a String and differs from the int status inside data; they are separate
     * fields and must not be confused.
     */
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

        private int status;
        private String total;
        private String consignee;
        private String mobile;
        /**
         * address is a single String here, while EnterOrderBean uses an address object.
         */
        private String address;
        private String order_sn;
        private String create_time;
        /**
         * The time fields are text and stay null when not filled, so a missing pay, send or finish
         * time reads as null, not as an empty string.
         */
        private String pay_time;
        private String send_time;
        private String finish_time;
        private List<GoodsBean> goods;

        public int getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String pic;
            private String title;
            /**
             * sku is text as sent, and price is text too, so any sum over the goods needs each
             * price parsed first.
             */
            private String sku;
            private String price;

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getSku() {
                return sku;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}

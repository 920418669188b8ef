/*
 * Holds the order-confirmation response: status and message, then data with the total, the goods
 * lines and an address object. Each goods line has a title, price text and an int quantity.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 确认订单 (trade/confirm): the goods to be ordered, the total and the default address (none: null).
 */
public class EnterOrderBean {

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
         * total is text, not a number, and nothing here checks that it matches the sum of price
         * times num over the goods.
         */
        private String total;
        private List<GoodsBean> goods;
        /**
         * address stays null when it was not filled, so reading it needs a null check first.
         */
        private AddressDataBean address;

        public AddressDataBean getAddress() {
            return address;
        }

        public String getTotal() {
            return total;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String title;
            private String price;
            private int num;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }
        }
    }
}

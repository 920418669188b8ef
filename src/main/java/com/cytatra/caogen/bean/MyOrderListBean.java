/*
 * Holds one page of the user's orders: a message and a wrapper whose inner list holds orders. Each
 * order has an int id and an order number, an int status code, a store logo and name, a count, a
 * total and its goods lines. The goods line type repeats MyOrderDetailBean's goods fields but is a
 * separate class.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 我的订单 (user/orders); status -1, 1 待付款, 2 待发货, 4 待收货, 5 已完成.
 */
public class MyOrderListBean {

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
             * order_id is an int and order_sn a String; they are separate fields.
             */
            private int order_id;
            private String order_sn;
            /**
             * status is an int code, and an absent value reads as 0.
             */
            private int status;
            private String store_logo;
            private String store_name;
            /**
             * num is a separate count and is not derived from goods.size() here.
             */
            private int num;
            private String total;
            private List<GoodsBean> goods;

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getStatus() {
                return status;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public int getNum() {
                return num;
            }

            public String getTotal() {
                return total;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {

                private String pic;
                private String title;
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
}

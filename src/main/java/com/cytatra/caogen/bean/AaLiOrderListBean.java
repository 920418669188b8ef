/*
 * Response model for the order list: a message plus a data wrapper whose own data field holds the
 * order rows. The classes only have getters, so values come from filling these fields by name, and
 * the names have to match the response keys as they stand. Money and revenue amounts are strings,
 * and formatting or parsing them is left to the screen that reads them.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 淘宝订单列表 (user/taobao/orders); status -1 已失效, 0 未结算, 1 已结算.
 */
public class AaLiOrderListBean {

    private String message;
    private DataBeanX data;

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The rows sit one level down, so callers read getData().getData().
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String pic;
            private String numIid;
            private String title;
            private String store_name;
            /**
             * Held as an int, unlike the amount fields, and matched against the codes in the class
             * comment.
             */
            private int status;
            private String pay_money;
            private String anticipated_revenue;
            private String commission;
            private String settle_money;
            private String settle_anticipated_revenue;
            /**
             * create_at and settle_at are raw strings; no date parsing happens here.
             */
            private String create_at;
            private String settle_at;

            public String getPic() {
                return pic;
            }

            public String getNumIid() {
                return numIid;
            }

            public String getTitle() {
                return title;
            }

            public String getStore_name() {
                return store_name;
            }

            public int getStatus() {
                return status;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getAnticipated_revenue() {
                return anticipated_revenue;
            }

            public String getCommission() {
                return commission;
            }

            public String getSettle_money() {
                return settle_money;
            }

            public String getSettle_anticipated_revenue() {
                return settle_anticipated_revenue;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getSettle_at() {
                return settle_at;
            }
        }
    }
}

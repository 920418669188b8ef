/*
 * Holds the coupon list response: a message and a wrapper whose inner list holds one entry per
 * coupon, with its amount, name, validity window and int status code.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 我的优惠券 (user/coupons); status 0 待使用, 1 已使用, 2 已过期.
 */
public class CouponBean {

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
             * money and the two validity times are text, so any arithmetic or date comparison
             * needs the caller to parse them first.
             */
            private String money;
            private String name;
            private String use_start_time;
            private String use_end_time;
            /**
             * An absent status reads as 0 and cannot be told apart from a status that was sent as
             * 0.
             */
            private int status;

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getUse_start_time() {
                return use_start_time;
            }

            public String getUse_end_time() {
                return use_end_time;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}

/*
 * Holds the sign-in state: status plus data with the sign day count, an int sign flag, today's
 * count and a list of Integer amounts.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 签到 (task/getsign); sign_money holds one amount per day of the week.
 */
public class WelfareBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int sign_days;
        private int is_sign;
        private int today_sign_num;
        /**
         * sign_money holds boxed Integers, so an element can be null, and unboxing it would throw
         * NullPointerException.
         */
        private List<Integer> sign_money;

        public int getSign_days() {
            return sign_days;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public int getToday_sign_num() {
            return today_sign_num;
        }

        public List<Integer> getSign_money() {
            return sign_money;
        }
    }
}

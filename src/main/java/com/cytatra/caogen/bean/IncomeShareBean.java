/*
 * Holds a profile response as one screen reads it: status, message and data with a nickname, an
 * avatar and a balance.
 */
package com.cytatra.caogen.bean;

/**
 * 个人资料 (user/getinfo) as the income screen reads it.
 */
public class IncomeShareBean {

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

        private String nickname;
        private String avatar;
        /**
         * balance is text, not a number, and keeps whatever formatting was sent, so parse it
         * before doing any arithmetic.
         */
        private String balance;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBalance() {
            return balance;
        }
    }
}

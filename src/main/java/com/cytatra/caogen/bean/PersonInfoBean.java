/*
 * Response holder for a user profile: a status plus a DataBean with identity, contact and profile
 * fields. integral, balance and rate_percentage are strings, while caogenid and gender are ints.
 */
package com.cytatra.caogen.bean;

public class PersonInfoBean {

    public String status;
    public DataBean data;

    public static class DataBean {

        public int caogenid;
        public String nickname;
        public String avatar;
        public String address;
        public int gender;
        public String birthday;
        public String autograph;
        public String phone;
        public String hobbies;
        public String integral;
        public String balance;
        public String rate_percentage;
    }
}

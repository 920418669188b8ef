/*
 * Response holder whose data carries access and refresh token strings, token_type, an int
 * expires_in, caogenid and is_sign.
 */
package com.cytatra.caogen.bean;

public class Userbean {

    public String status;
    public DataBean data;

    public static class DataBean {

        public String caogenid;
        public String access_token;
        public String token_type;
        public int expires_in;
        public String refresh_token;
        public String is_sign;
    }
}

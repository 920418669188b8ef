/*
 * Response holder whose data carries the mssage and uuid strings.
 */
package com.cytatra.caogen.bean;

public class SmsCodeBean {

    public String status;
    public DataBean data;

    public static class DataBean {

        public String mssage;
        public String uuid;
    }
}

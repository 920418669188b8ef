/*
 * Response holder whose data carries a uuid string and a src string.
 */
package com.cytatra.caogen.bean;

public class PicCodeBean {

    public String status;
    public DataBean data;

    public static class DataBean {

        public String uuid;
        public String src;
    }
}

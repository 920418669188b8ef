/*
 * Response wrapper holding a status and a list of id and name string pairs.
 */
package com.cytatra.caogen.bean;

import java.util.List;

public class HobbyInfoBean {

    public String status;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
    }
}

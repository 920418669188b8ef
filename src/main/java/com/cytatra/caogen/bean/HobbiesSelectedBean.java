/*
 * Holds a hobby list response: status, message and a flat list of hobbies, each with an int id, a
 * name and a pic string.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 兴趣分类图片 (user/hobbies).
 */
public class HobbiesSelectedBean {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id defaults to 0 when absent, so a 0 cannot be told apart from a missing id.
         */
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}

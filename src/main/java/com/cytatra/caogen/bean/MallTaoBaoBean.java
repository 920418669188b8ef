/*
 * Models a single goods detail response: a status and a DataBean with product, price, coupon and
 * rate fields, an image list in pics, and recommended goods as GoodsDataBean entries. id and sales
 * are ints, while prices and coupon start and end times are strings.
 */
package com.cytatra.caogen.bean;

import java.util.List;

public class MallTaoBaoBean {

    public String status;
    public DataBean data;

    public static class DataBean {

        public int id;
        public String numIid;
        public String title;
        public String small_title;
        public String pic;
        public String price;
        public String original_price;
        public int sales;
        public String rate_val;
        public String coupon_price;
        public String coupon_id;
        public String integral;
        public String official;
        public String coupon_start_time;
        public String coupon_end_time;
        public String tpwd;
        public List<String> pics;
        public List<GoodsDataBean> recommends;
    }
}

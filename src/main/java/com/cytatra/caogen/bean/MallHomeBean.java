/*
 * Models a mall home response whose DataBean groups four lists: ads, flash-sale items, banners,
 * and recommended goods that reuse GoodsDataBean. AdsBean and BannerBean have identical url, title
 * and link fields but are separate types. FlashSaleBean keeps its prices as strings alongside id,
 * title, store name and numIid.
 */
package com.cytatra.caogen.bean;

import java.util.List;

public class MallHomeBean {

    public String status;
    public DataBean data;

    public static class DataBean {
        public List<AdsBean> ads;
        public List<FlashSaleBean> flash_sale;
        public List<BannerBean> banner;
        public List<GoodsDataBean> recommends;

        public static class AdsBean {

            public String url;
            public String title;
            public String link;
        }

        public static class FlashSaleBean {

            public String price;
            public String original_price;
            public String pic;
            public String id;
            public String title;
            public String store_name;
            public String numIid;
        }

        public static class BannerBean {

            public String url;
            public String title;
            public String link;
        }

    }
}

package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 商城推荐 (mall/recommends), one page of a paginator; parsed by JsonUtil.
 */
public class GoodsShowBean {

    public DataBean data;

    public static class DataBean {

        public List<GoodsDataBean> data;
        public String next_page_url;
        public int per_page;
    }
}

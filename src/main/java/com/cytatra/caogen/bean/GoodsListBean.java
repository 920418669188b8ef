package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 商品列表 (goods), one page of a paginator; parsed by JsonUtil.
 */
public class GoodsListBean {

    public String status;
    public DataBean data;

    public static class DataBean {

        public List<GoodsDataBean> data;
        public String next_page_url;
        public int per_page;
    }
}

/*
 * Plain holder for one goods list entry. Prices, sales and coupon figures are kept as strings, and
 * free_freight is the only int field.
 */
package com.cytatra.caogen.bean;

/**
 * 商品列表
 */
public class GoodsDataBean {

    public String id;
    public String numIid;
    public String title;
    public String pic;
    public int free_freight;
    public String price;
    public String original_price;
    public String sales;
    public String coupon_price;
    public String official;
    public String store_name;
    public String integral;
    public String coupon_id;
    public String small_title;
}

package com.cytatra.caogen.bean;

/**
 * 商品购买
 */
public class GoodsBuyBean {

}

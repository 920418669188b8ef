package com.cytatra.caogen.bean;

/**
 * 兑换列表页
 */
public class ExchangeBean {
    }

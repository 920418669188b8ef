package com.cytatra.caogen.bean;

/**
 * 确认订单 (trade/confirm); no caller reads it yet.
 */
public class EnterOrderBean {
}

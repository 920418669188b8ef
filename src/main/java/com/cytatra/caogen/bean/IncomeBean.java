package com.cytatra.caogen.bean;

/**
 * 收益.
 */
public class IncomeBean {
}

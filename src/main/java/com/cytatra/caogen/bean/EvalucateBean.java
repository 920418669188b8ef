package com.cytatra.caogen.bean;

/**
 * 产品评价
 */
public class EvalucateBean {

}

package com.cytatra.caogen.bean;

/**
 * 发现素材列表
 */
public class FindBean {

}

package com.cytatra.caogen.bean;

/**
 * 发现详情 (discovery/item); no caller reads it yet.
 */
public class FindTabDetailBean {
}

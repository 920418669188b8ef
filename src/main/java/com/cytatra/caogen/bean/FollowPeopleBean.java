package com.cytatra.caogen.bean;

/**
 * 我的关注列表
 */
public class FollowPeopleBean {

}

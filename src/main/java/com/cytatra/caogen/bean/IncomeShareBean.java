package com.cytatra.caogen.bean;

/**
 * 个人资料 (user/getinfo) for income sharing; no caller reads it yet.
 */
public class IncomeShareBean {
}

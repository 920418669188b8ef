package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): how a page opens; H5 is a web page.
 */
public enum OpenType {
    H5
}

package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): a Taobao page, known by its URL.
 */
public abstract class AlibcBasePage {

    public abstract String getUrl();
}

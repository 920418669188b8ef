package com.alibaba.baichuan.android.trade;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): the SDK holds nothing, so there is nothing
 * to release.
 */
public class AlibcTradeSDK {

    public static void destory() {
    }
}

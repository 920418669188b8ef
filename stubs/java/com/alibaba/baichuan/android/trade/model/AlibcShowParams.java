package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): show options, kept but not used.
 */
public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}

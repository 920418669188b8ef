package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): a finished trade's result. The stand-in
 * never finishes a trade, so it never makes one.
 */
public class AlibcTradeResult {

    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}

package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): affiliate parameters, kept but not used.
 */
public class AlibcTaokeParams {

    public String adzoneid;
    public String pid;
    public String subPid;
    public Map<String, String> extraParams;
}

package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for Alibaba Baichuan trade (not rebuilt): the Taobao item page of an item id.
 */
public class AlibcDetailPage extends AlibcBasePage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }
}

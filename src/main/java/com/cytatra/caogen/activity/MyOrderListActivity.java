/*
 * Order list screen built on TabPagesActivity: it gives the title and five status tabs, while the
 * base class owns the layout, the pager and the tab strip.
 */
package com.cytatra.caogen.activity;

import com.cytatra.caogen.fragment.MyOrderListAllFragment;
import com.cytatra.caogen.fragment.MyOrderListFinishFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitCollectFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitPayFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitSendFragment;

/**
 * 我的订单: one tab per order status, each tab pages its own list.
 */
public class MyOrderListActivity extends TabPagesActivity {

    @Override
    protected String title() {
        return "我的订单";
    }

    @Override
    protected void addPages(Adapter adapter) {
        // The call order sets the tab order, and the first tab added is the one shown when the
        // screen opens.
        adapter.addFragment(new MyOrderListAllFragment(), "全部");
        adapter.addFragment(new MyOrderListWaitPayFragment(), "待付款");
        adapter.addFragment(new MyOrderListWaitSendFragment(), "待发货");
        adapter.addFragment(new MyOrderListWaitCollectFragment(), "待收货");
        adapter.addFragment(new MyOrderListFinishFragment(), "已完成");
    }
}

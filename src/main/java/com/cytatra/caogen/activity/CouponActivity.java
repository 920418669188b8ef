/*
 * title() and addPages() supply TabPagesActivity with this screen's heading and three coupon-list
 * fragments, each paired with the label shown on its tab.
 */
package com.cytatra.caogen.activity;

import com.cytatra.caogen.fragment.CouponAlreadyUseFragment;
import com.cytatra.caogen.fragment.CouponBackUseFragment;
import com.cytatra.caogen.fragment.CouponWaitUseFragment;

/**
 * 我的卡券: coupons to use, used and expired, one tab each.
 */
public class CouponActivity extends TabPagesActivity {

    @Override
    protected String title() {
        return "我的卡券";
    }

    /**
     * The three fragments and their labels are coupons to use, used and expired.
     */
    @Override
    protected void addPages(Adapter adapter) {
        adapter.addFragment(new CouponWaitUseFragment(), "待使用");
        adapter.addFragment(new CouponAlreadyUseFragment(), "已使用");
        adapter.addFragment(new CouponBackUseFragment(), "已过期");
    }
}

package com.cytatra.caogen.activity;

/**
 * 申请退款: opened from an order's goods rows with no extras.
 */
public class RefundActivity extends TitleOnlyActivity {

    @Override
    protected String title() {
        return "申请退款";
    }
}

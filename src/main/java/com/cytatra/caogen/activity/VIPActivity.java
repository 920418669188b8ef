package com.cytatra.caogen.activity;

/**
 * VIP会员: opened from the drawer and the profile with no extras.
 */
public class VIPActivity extends TitleOnlyActivity {

    @Override
    protected String title() {
        return "VIP会员";
    }
}

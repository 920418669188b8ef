package com.cytatra.caogen.activity;

/**
 * 身份验证: opened from the forgot-password screen (no SMS) with no extras.
 */
public class AuthenticationActivity extends TitleOnlyActivity {

    @Override
    protected String title() {
        return "身份验证";
    }
}

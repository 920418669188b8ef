/*
 * Loads the fixed agreement URL into a WebView under a fixed title. Unlike TaskrulesActivity, it
 * reads no extras and leaves the WebView settings at their defaults, so JavaScript stays off.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

/**
 * 用户协议: opened from the registration screen with no extras; shows the agreement page.
 */
public class WebViewActivity extends BaseAppCompatActivity {

    /** 协议页面 */
    public static final String AGREEMENT_URL = Http.BASE_URL + "agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ((TextView) findViewById(R.id.common_tv_title)).setText("用户协议");
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
        ((WebView) findViewById(R.id.web_view)).loadUrl(AGREEMENT_URL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }
}

/*
 * Shows a web page in a WebView with JavaScript on, under a title chosen by the caller. Both the
 * URL and the title come from intent extras, and the back button closes the screen.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

/**
 * 任务规则: the task page the welfare page asks for, extras "url" and "title".
 */
public class TaskrulesActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ((TextView) findViewById(R.id.common_tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled before loadUrl, so scripts on the first page can already run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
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

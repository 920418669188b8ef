/*
 * Shows one notice as a web page. It reads the notice id (extra tid, default 0) and the title from
 * the intent, sets up the title bar, and loads that notice's detail page into a WebView. initView
 * must run before loadDatas, because loadDatas uses the webView that initView finds.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.http.XCRRestProvider;

public class MsgNoticeDetailActivity extends BaseAppCompatActivity {
    private ImageButton backIB;
    private TextView titleTV;
    private String title;
    private int id;
    WebView webView;
    // apiService
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notice_detail);
        // A missing tid gives 0, which loads the page for id 0.
        id = getIntent().getIntExtra("tid",0);
        title = getIntent().getStringExtra("title");
        initView();
        loadDatas();
    }
    private void loadDatas(){
        webView.getSettings().setJavaScriptEnabled(true);     //设置WebView属性，能够执行Javascript脚本
        // The id forms the page name; for example, id 42 gives a URL ending in
        // /notice/detail/42.html.
        webView.loadUrl("https://api.mallapp.example/notice/detail/"+id+".html");
    }
    @Override
    protected void initView() {
        super.initView();
        webView = (WebView)findViewById(R.id.findTabDetail_webView);
        webView.getSettings().setJavaScriptEnabled(true);     //设置WebView属性，能够执行Javascript脚本
        titleTV = (TextView)findViewById(R.id.common_tv_title);
        // title comes from the intent in onCreate, which is read before initView runs.
        titleTV.setText(title);
        backIB = (ImageButton)findViewById(R.id.common_ibtn_titlebar_back);
        // Back closes the activity directly rather than stepping back through web history.
        backIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

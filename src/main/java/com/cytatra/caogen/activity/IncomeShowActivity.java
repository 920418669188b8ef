/*
 * Shows an income summary: the gold count comes from the launching intent and is drawn at once,
 * while the avatar, nickname and balance arrive later from one user-info request. onCreate binds
 * the fixed parts first and then enqueues the request with the activity itself as the callback
 * view, so the reply reaches onSuccess or onFailure. An unauthorised reply logs the user out, and
 * any other non-success reply leaves these fields as the layout drew them.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.IncomeShareBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.squareup.picasso.Picasso;

/**
 * 收益展示: the gold count given as extra "goldNum" with the user's avatar, name and balance
 * (user/getinfo).
 */
public class IncomeShowActivity extends BaseAppCompatActivity implements IRequestView<IncomeShareBean> {

    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_show);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ((TextView) findViewById(R.id.common_tv_title)).setText("收益展示");
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_gold)).setText(String.valueOf(getIntent().getIntExtra("goldNum", 0)));
        // The request is enqueued only after setContentView, because onSuccess writes straight
        // into these views.
        apiService.getUserInfo().enqueue(new RequestCallBackApi<IncomeShareBean>(this));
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

    @Override
    public void beforeRequest() {

    }

    @Override
    public void onSuccess(IncomeShareBean bean) {
        // Only status "success" fills the views; anything else falls to the message check, and a
        // reply matching neither changes nothing on screen.
        if ("success".equals(bean.getStatus())) {
            // An empty or null avatar skips the load and keeps the layout's own image.
            if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                Picasso.with(this).load(bean.getData().getAvatar()).into((ImageView) findViewById(R.id.iv_header));
            }
            ((TextView) findViewById(R.id.tv_name)).setText(bean.getData().getNickname());
            ((TextView) findViewById(R.id.tv_balance)).setText(bean.getData().getBalance());
        } else if ("未授权".equals(bean.getMessage())) {
            LogoutUtils.logout(this);
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failed request reaches the user only as this toast; the fields stay as they were.
        showToast(msg);
    }

    @Override
    public void afterRequest() {

    }
}

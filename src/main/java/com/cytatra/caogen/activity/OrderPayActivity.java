/*
 * Payment screen for one order: it shows the total passed in by the caller and, when tv_pay is
 * tapped, posts the order id in encrypted form to the pay endpoint. pay() shows the progress
 * dialog before the request, and both callbacks dismiss it before anything else. The reply's
 * message decides the result: 未授权 logs out, and any other message is toasted as it is.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单支付: extras "id" (the order) and "total". 确认支付 asks the billing service (user/order/pay) and
 * shows its answer.
 */
public class OrderPayActivity extends BaseAppCompatActivity {

    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ((TextView) findViewById(R.id.common_tv_title)).setText("订单支付");
        ((TextView) findViewById(R.id.tv_sum)).setText("￥ " + getIntent().getStringExtra("total"));
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void pay() {
        Map<String, Object> map = new HashMap<>();
        // The id goes under key "id", encrypted by RSAEncrypt; if the extra is absent, the
        // encryption of "0" is sent.
        map.put("id", RSAEncrypt.encrypt(String.valueOf(getIntent().getIntExtra("id", 0)).getBytes()));
        showPb();
        apiService.payOrder(map).enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                dismissPb();
                // An HTTP error status ends here with a generic toast, and the body is read only
                // for a successful response.
                if (!response.isSuccessful()) {
                    showToast("支付失败,请重试");
                } else if ("未授权".equals(response.body().getMessage())) {
                    LogoutUtils.logout(OrderPayActivity.this);
                } else {
                    // Success and a business-level refusal give the same feedback, the server's
                    // message, and the screen stays open either way.
                    showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                dismissPb();
                // Transport failures get their own network toast, separate from the HTTP error
                // case above.
                showToast("网络错误,请重试");
            }
        });
    }
}

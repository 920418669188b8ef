package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.EnterOrderBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单 of the cart: extras "goodId", "num", "storeId" (comma-joined, index-aligned) go to
 * trade/confirm, which answers the goods and the total.
 */
public class EnterOrderActivity extends BaseAppCompatActivity implements IRequestView<EnterOrderBean> {

    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private LinearLayout ll_goods;
    private TextView tv_sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_order);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ((TextView) findViewById(R.id.common_tv_title)).setText("确认订单");
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        initListener();
        confirm();
    }

    @Override
    protected void initListener() {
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
                startActivity(new Intent(this, OrderPayActivity.class));
                break;
        }
    }

    private void confirm() {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", RSAEncrypt.encrypt(getIntent().getStringExtra("goodId").getBytes()));
        map.put("num", RSAEncrypt.encrypt(getIntent().getStringExtra("num").getBytes()));
        map.put("store_id", RSAEncrypt.encrypt(getIntent().getStringExtra("storeId").getBytes()));
        showPb();
        apiService.confirmEnter(map).enqueue(new RequestCallBackApi<EnterOrderBean>(this));
    }

    @Override
    public void beforeRequest() {

    }

    @Override
    public void onSuccess(EnterOrderBean bean) {
        if ("success".equals(bean.getStatus())) {
            ll_goods.removeAllViews();
            for (EnterOrderBean.DataBean.GoodsBean goods : bean.getData().getGoods()) {
                TextView line = (TextView) getLayoutInflater().inflate(R.layout.item_enter_order, ll_goods, false);
                line.setText(goods.getTitle() + "  x" + goods.getNum() + "  ￥" + goods.getPrice());
                ll_goods.addView(line);
            }
            tv_sum.setText("￥ " + bean.getData().getTotal());
        } else if ("未授权".equals(bean.getMessage())) {
            LogoutUtils.logout(this);
        } else {
            showToast(bean.getMessage());
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void afterRequest() {
        dismissPb();
    }
}

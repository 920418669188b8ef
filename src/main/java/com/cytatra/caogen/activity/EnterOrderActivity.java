/*
 * Order confirmation uses two request styles. confirm() goes through the ApiService with this
 * activity as its IRequestView, so its reply lands in onSuccess, onFailure and afterRequest.
 * create() posts directly with OkGo and handles the reply inline. The field address links the two:
 * confirm's reply sets it and create reads its id. A progress indicator is shown before each
 * request and dismissed in afterRequest or in the OkGo callbacks.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.AddressDataBean;
import com.cytatra.caogen.bean.EnterOrderBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单 of the cart: extras "goodId", "num", "storeId" (comma-joined, index-aligned) go to
 * trade/confirm, which answers the goods, the total and the default address. The address rows open
 * the address list (the default chosen there is used on return); 提交订单 sends trade/create with the
 * address and opens payment for the new order.
 */
public class EnterOrderActivity extends BaseAppCompatActivity implements IRequestView<EnterOrderBean> {

    /**
     * Service proxy from XCRRestProvider; in this screen only confirm() uses it.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private LinearLayout ll_goods;
    private TextView tv_sum;
    /**
     * Default address from the last confirm reply; it is null until a reply arrives or when the
     * user has none, and then create() sends address_id 0.
     */
    private AddressDataBean address;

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
        // Loads the goods and address when the screen opens; the same call repeats on return from
        // the address list.
        confirm();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        // Both address rows lead to the same picker; onSuccess makes exactly one of them visible,
        // depending on whether an address exists.
        findViewById(R.id.rl_location).setOnClickListener(this);
        findViewById(R.id.rl_add_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.rl_location:
            case R.id.rl_add_location:
                // Request code 100 is the value onActivityResult checks before reloading.
                startActivityForResult(new Intent(this, AddressSelectActivity.class), 100);
                break;
            case R.id.tv_pay:
                create();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving the picker by back also re-runs confirm and
        // shows whatever default address the reply carries.
        if (requestCode == 100) {
            confirm();
        }
    }

    private void confirm() {
        Map<String, Object> map = new HashMap<>();
        // getStringExtra is dereferenced directly, so all three extras must be present; each value
        // is encrypted as its platform-default bytes.
        map.put("goods_id", RSAEncrypt.encrypt(getIntent().getStringExtra("goodId").getBytes()));
        map.put("num", RSAEncrypt.encrypt(getIntent().getStringExtra("num").getBytes()));
        map.put("store_id", RSAEncrypt.encrypt(getIntent().getStringExtra("storeId").getBytes()));
        showPb();
        // This activity is the IRequestView, so the reply reaches onSuccess or onFailure below.
        apiService.confirmEnter(map).enqueue(new RequestCallBackApi<EnterOrderBean>(this));
    }

    private void create() {
        HttpParams params = new HttpParams();
        // Unlike confirm(), no store_id is sent, and the values go through encry rather than
        // RSAEncrypt directly.
        params.put("goods_id", encry(getIntent().getStringExtra("goodId")));
        params.put("num", encry(getIntent().getStringExtra("num")));
        // With no address the id becomes the text "0", so encry("0") is sent.
        params.put("address_id", encry(String.valueOf(address == null ? 0 : address.id)));
        showPb();
        // Posted through OkGo, whose client MyApplication shares with the token handling; the
        // reply body is parsed by hand with fastjson.
        OkGo.<String>post(Http.BASE_URL + "api/v1/trade/create").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissPb();
                JSONObject reply = JSONObject.parseObject(response.body());
                // On success the new order's id and total open OrderPayActivity, and this screen
                // finishes, so back does not return to the confirmation.
                if ("success".equals(reply.getString("status"))) {
                    JSONObject order = reply.getJSONObject("data");
                    startActivity(new Intent(EnterOrderActivity.this, OrderPayActivity.class)
                            .putExtra("id", order.getIntValue("order_id")).putExtra("total", order.getString("total")));
                    finish();
                } else if ("未授权".equals(reply.getString("message"))) {
                    LogoutUtils.logout(EnterOrderActivity.this);
                } else {
                    showToast(reply.getString("message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The progress is dismissed on both the success and error paths, because
                // afterRequest is not part of this OkGo callback.
                dismissPb();
                showToast("网络错误,请重试");
            }
        });
    }

    @Override
    public void beforeRequest() {

    }

    @Override
    public void onSuccess(EnterOrderBean bean) {
        // A reply whose status is not success still arrives here, so its message is checked next.
        if ("success".equals(bean.getStatus())) {
            // Cleared first because confirm repeats after each address pick; without this, the
            // goods rows would be added again.
            ll_goods.removeAllViews();
            for (EnterOrderBean.DataBean.GoodsBean goods : bean.getData().getGoods()) {
                TextView line = (TextView) getLayoutInflater().inflate(R.layout.item_enter_order, ll_goods, false);
                // Each goods line reads, for example, title Tea, num 2 and price 9.9 as "Tea  x2
                // ￥9.9".
                line.setText(goods.getTitle() + "  x" + goods.getNum() + "  ￥" + goods.getPrice());
                ll_goods.addView(line);
            }
            tv_sum.setText("￥ " + bean.getData().getTotal());
            // Kept for create(), which sends its id.
            address = bean.getData().getAddress();
            // 没有地址时请用户添加
            findViewById(R.id.rl_add_location).setVisibility(address == null ? View.VISIBLE : View.GONE);
            findViewById(R.id.rl_location).setVisibility(address == null ? View.GONE : View.VISIBLE);
            if (address != null) {
                ((TextView) findViewById(R.id.tv_name)).setText(address.consignee);
                ((TextView) findViewById(R.id.tv_phone)).setText(address.mobile);
                ((TextView) findViewById(R.id.tv_address)).setText(address.province_name + address.city_name
                        + address.area_name + address.address);
            }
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
        // Ends the progress shown in confirm(); the OkGo path in create() dismisses its own.
        dismissPb();
    }
}

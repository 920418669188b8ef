/*
 * Shows a single goods purchase for confirmation, lets the user change the quantity and the
 * delivery address, and submits the order. The product title, quantity, price entry and goods id
 * arrive as Intent extras in initView, and num and priceBean then drive both the quantity label
 * and the total in setnum. The address list is fetched at start and again whenever the
 * address-selection screen returns. dealdata stores the entry it picks in address, which
 * ordercreat later sends with the order. A successful create response replaces this screen with
 * the payment screen.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.AddressBean;
import com.cytatra.caogen.bean.AddressDataBean;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.bean.GoodsInfo;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GoodsOrderConfirmActivity extends BaseAppCompatActivity {

    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    private String title;
    @BindView(R.id.iv_address_select)
    public ImageView iv_address_select;
    private int num;
    private GoodsInfo.DataBean.SpecGoodsPriceBean priceBean;
    @BindView(R.id.tv_pay)
    public TextView tv_pay;
    @BindView(R.id.tv_sum)
    public TextView tv_sum;
    @BindView(R.id.rl_add_location)
    public RelativeLayout rl_add_location;
    @BindView(R.id.rl_location)
    public RelativeLayout rl_location;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.iv_pics)
    public ImageView iv_pics;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_color)
    public TextView tv_color;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_add)
    public TextView tv_add;
    @BindView(R.id.tv_remove)
    public TextView tv_remove;
    @BindView(R.id.tv_num_buy)
    public TextView tv_num_buy;
    private String id;

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before setText and
     * initView, because the annotated fields stay null until the views exist and are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_confirm);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(GoodsOrderConfirmActivity.this, R.color.bar_bg);
        //设置状态栏图标为深色
        WindowUtils.setStatusBarFontIconDark(this, true);
        ButterKnife.bind(this);
        common_tv_title.setText("确认订单");
        initView();
        initListener();
        getaddress();

    }

    /**
     * Extras are read before setnum is called, since setnum multiplies by priceBean.price; a
     * missing "num" extra defaults to 1, the same floor that the tv_remove click keeps.
     */
    @Override
    protected void initView() {
        title = getIntent().getStringExtra("name");
        num = getIntent().getIntExtra("num", 1);
        priceBean = getIntent().getParcelableExtra("bean");
        id = getIntent().getStringExtra("id");
        tv_add.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_content.setText(title);
        setnum(num);
        tv_color.setText(priceBean.sku);
        Log.i("goods", "initView: " + priceBean.pic + "///");
        // Glide loads the picture asynchronously and shows icon_pic_default if the load fails.
        Glide.with(this).load(priceBean.pic).error(R.drawable.icon_pic_default).into(iv_pics);
        tv_price.setText(String.valueOf(priceBean.price));

    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        iv_address_select.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_add_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.tv_pay:
                // 下单，成功后去支付
                ordercreat();
                break;
            // Both address rows open the same selection screen under request code 100, the code
            // onActivityResult checks before fetching the addresses again.
            case R.id.rl_location:
            case R.id.rl_add_location:
                Intent intent = new Intent(this, AddressSelectActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_add:
                num++;
                setnum(num);
                break;
            // The click never takes num below 1: at 1 it is ignored, otherwise num is decremented
            // and the labels refreshed, so 3 goes to 2, then 1, then stays at 1.
            case R.id.tv_remove:
                if (num == 1) {
                    break;
                } else {
                    num--;
                    setnum(num);
                }
                break;
            default:
                break;
        }
    }


    private void orderconfirm() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_id", encry(id));
        httpParams.put("num", encry(String.valueOf(num)));
        httpParams.put("sku_id", encry(String.valueOf(priceBean.id)));
        OkGo.<String>post(Http.BASE_URL + "api/v1/trade/confirm").params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("goods", "onSuccess: " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("网络错误,请重试");
            }
        });
    }

    /**
     * Sends the address dealdata chose (none: 0, which the server refuses); the new order opens in
     * the payment screen.
     */
    private void ordercreat() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_id", encry(id));
        httpParams.put("num", encry(String.valueOf(num)));
        httpParams.put("sku_id", encry(String.valueOf(priceBean.id)));
        httpParams.put("address_id", encry(String.valueOf(address == null ? 0 : address.id)));
        // Each of the four values is passed through encry before being posted. A reply whose
        // status is "success" carries data.order_id as an int and data.total as a string, which
        // become the "id" and "total" extras of OrderPayActivity.
        OkGo.<String>post(Http.BASE_URL + "api/v1/trade/create").params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("goods", "onSuccess: " + response.body());
                JSONObject reply = JSONObject.parseObject(response.body());
                if ("success".equals(reply.getString("status"))) {
                    startActivity(new Intent(GoodsOrderConfirmActivity.this, OrderPayActivity.class)
                            .putExtra("id", reply.getJSONObject("data").getIntValue("order_id"))
                            .putExtra("total", reply.getJSONObject("data").getString("total")));
                    // Finishing here removes the confirmation screen, so going back from the
                    // payment screen does not return to it.
                    finish();
                } else {
                    // Any other status shows the server's message as a toast and keeps the screen
                    // open, so the user can try again.
                    showToast(reply.getString("message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("网络错误,请重试");
            }
        });
    }

    /**
     * The total is recomputed from the unit price on each call rather than adjusted step by step,
     * so it always matches the shown quantity. For a price of 20 and 3 units, the total is 60,
     * written after "￥ ".
     */
    private void setnum(int num) {
        tv_num_buy.setText(String.valueOf(num));
        tv_sum.setText("￥ " + priceBean.price * num);
    }

    /**
     * Only request code 100 is matched and resultCode is not checked, so the address list is
     * reloaded even when the user backs out of the selection screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            getaddress();
        }
    }

    /**
     * Shows the progress indicator, posts without parameters, and hides the indicator first in
     * both callbacks. A reply that parses to a bean with status "success" is passed to dealdata.
     * Otherwise the body is parsed again as an ErrorCodeBean and its message is shown.
     */
    private void getaddress() {
        showPb();
        OkGo.post(Http.BASE_URL + "api/v1/user/address").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissPb();
                AddressBean addressBean = JSONObject.parseObject(response.body(), AddressBean.class);
                if (addressBean != null && addressBean.status.equals("success")) {
                    dealdata(addressBean.data);
                } else {
                    ErrorCodeBean errorCodeBean = JsonUtil.fromJson(response.body(), ErrorCodeBean.class);
                    showToast(errorCodeBean.message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissPb();
                showToast("地址获取失败,请重试");
            }
        });
    }

    /**
     * An empty list shows only the add-address row and leaves address as it was; a non-empty list
     * shows only the address row. The loop does not stop at the first match, so when several
     * entries have defaults == 1 the last one wins: with entries A, B (default) and C (default),
     * address becomes C.
     */
    private void dealdata(List<AddressDataBean> data) {
        if (data.size() == 0) {
            rl_add_location.setVisibility(View.VISIBLE);
            rl_location.setVisibility(View.GONE);
            rl_add_location.setOnClickListener(this);
        } else {
            rl_add_location.setVisibility(View.GONE);
            rl_location.setVisibility(View.VISIBLE);
            rl_location.setOnClickListener(this);
            for (AddressDataBean dataBean : data) {
                if (dataBean.defaults == 1) {
                    this.address = dataBean;
                }
            }
            // address is kept between fetches, so after returning from address selection a
            // previously chosen address stays unless a default entry replaces it; the first entry
            // is used only when nothing was chosen yet.
            if (this.address == null) {
                this.address = data.get(0);
            }
            initaddress();
        }
    }

    /**
     * Written only by dealdata and read by initaddress and ordercreat; once set it is never reset
     * to null.
     */
    private AddressDataBean address;

    /**
     * Called only after dealdata has set address, so the three labels are filled from a non-null
     * entry.
     */
    private void initaddress() {
        tv_name.setText(address.consignee);
        tv_phone.setText(address.mobile);
        tv_address.setText(address.address);
    }
}

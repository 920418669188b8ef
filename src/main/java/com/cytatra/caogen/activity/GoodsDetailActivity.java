/*
 * Shows one product's details, fetched from the server by the id passed in the launching intent.
 * onCreate reads the id, binds the views, attaches the listeners and then posts the request. On
 * success, dealdata fills the price, coupon and sales views and stores the coupon id and share
 * command for later clicks. It also lists recommended goods in a two-column grid under two header
 * views. Clicks go through onClick to sharing, the coupon page, the clipboard or a popup, and the
 * back key closes that popup before leaving the page.
 */
package com.cytatra.caogen.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.GoodShowAdapter;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.MallTaoBaoBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class GoodsDetailActivity extends BaseAppCompatActivity {

    private ImageView iv_back, iv_code;
    public ImageView iv_pic;
    public TextView tv_goods_name;
    private TextView tv_discount, tv_rmb;
    public RecyclerView rlv_goods;
    private TextView tv_ticket_price;
    private TextView tv_ticket_time;
    public TextView tv_price;
    public TextView tv_price_old;
    public TextView tv_cost;
    /**
     * Product id from the "id" extra; it is passed through encry for the detail request and
     * forwarded unchanged as the "id" extra to the share and coupon pages.
     */
    private String id;
    private AppBarLayout mLayout;
    private Toolbar toolbar;
    private TextView tv_share,tv_ticket,tv_language,tv_detail_share,tv_copy,tv_gold_num;
    /**
     * Created on the first code-icon click and reused afterwards; onKeyDown checks it before
     * handling back.
     */
    private PopupWindow pop;
    /**
     * Both header views are inflated with no parent because they are later handed to the grid
     * adapter as header views, not placed in the activity layout.
     */
    private View header;
    /**
     * Both stay null until dealdata runs, so a copy or coupon click before the response arrives
     * sees no value.
     */
    private String command,coupon_id;
    private View ticketHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        setContentView(R.layout.activity_goods_detail);
        WindowUtils.setStatusBarFontIconDark(this, true);
        // The id must be read before initdata sends it, and initView must run before initListener,
        // which attaches listeners to the fields initView fills.
        id = getIntent().getStringExtra("id");
        initView();
        initListener();
        initdata();
    }

    @Override
    protected void initView() {
        // Child views of the detached headers are cached here so dealdata can set their text once
        // the response arrives.
        header = View.inflate(this, R.layout.item_header_mall_language, null);
        tv_language = (TextView) header.findViewById(R.id.tv_language);

        ticketHeader = View.inflate(this, R.layout.item_header_mall_detail, null);
        // The coupon card is routed to the same onClick case as the tv_ticket button.
        ticketHeader.findViewById(R.id.rl_ticket).setOnClickListener(this);
        tv_gold_num = (TextView) ticketHeader.findViewById(R.id.tv_gold_num);
        tv_ticket_price = (TextView) ticketHeader.findViewById(R.id.tv_ticket_price);
        tv_ticket_time = (TextView) ticketHeader.findViewById(R.id.tv_ticket_time);

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_goods_name = (TextView) findViewById(R.id.tv_good_name);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rlv_goods = (RecyclerView) findViewById(R.id.rlv_goods);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_old = (TextView) findViewById(R.id.tv_price_old);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        mLayout = (AppBarLayout) findViewById(R.id.app_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_share = (TextView) findViewById(R.id.tv_bottom_share);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket);
        tv_detail_share = (TextView) findViewById(R.id.tv_detail_share);
        // Recommended goods are laid out in two columns; the headers are added through the
        // adapter, not this manager.
        rlv_goods.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        mLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and reaches minus the total
                // scroll range when fully collapsed. With a range of 300, an offset of -299 hides
                // the toolbar and share hint, and -300 shows them.
                if (Math.abs(verticalOffset) < mLayout.getTotalScrollRange()) {
                    toolbar.setVisibility(View.GONE);
                    tv_detail_share.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    tv_detail_share.setVisibility(View.VISIBLE);

                }
            }
        });
        tv_share.setOnClickListener(this);
        tv_ticket.setOnClickListener(this);
        tv_copy.setOnClickListener(this);

    }

    private void initdata() {
        // The progress indicator stays up until either callback dismisses it.
        showPb();
        PostRequest<String> mallDetail = OkGo.post(Http.BASE_URL + "api/v1/goods/taobao/item");
        mallDetail.params("id", encry(id));
        mallDetail.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissPb();
                MallTaoBaoBean data = JSONObject.parseObject(response.body(), MallTaoBaoBean.class);
                // A body that parses to null, or a status other than "success", only shows an
                // error toast and leaves the views empty.
                if (data == null || !data.status.equals("success")) {
                    showToast("商品信息错误,请重试");
                } else {
                    dealdata(data.data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissPb();
                showToast("网络异常,请重试");
            }
        });
    }

    private void dealdata(MallTaoBaoBean.DataBean info) {
        coupon_id = info.coupon_id;
        Glide.with(this).load(info.pic).error(R.drawable.icon_pic_default).into(iv_pic);
        tv_goods_name.setText(info.title);
        tv_price.setText("¥ " + info.price);
        tv_price_old.setText("¥ " + info.original_price);
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_language.setText(info.official);
        tv_gold_num.setText(info.integral + " 金币");
        tv_ticket_price.setText(info.coupon_price);
        // Start and end times are shown joined by a dash, in whatever format the server sends.
        tv_ticket_time.setText(info.coupon_start_time + "-" + info.coupon_end_time);
        tv_discount.setText("+ " + info.integral + " 金币");
        tv_rmb.setText(info.sales + " 人购买");
        tv_detail_share.setText("分享购买后可得" + info.integral + "金币");
        // A new adapter is built for each response, holding the recommends list.
        GoodShowAdapter adapter = new GoodShowAdapter(R.layout.item_mall_goods_show, info.recommends, this);
        rlv_goods.setAdapter(adapter);
        command = info.tpwd;
        // The ticket header is added before the language header, so the coupon card appears above
        // it at the top of the grid.
        adapter.addHeaderView(ticketHeader);
        adapter.addHeaderView(header);

    }

    @Override
    public void onClick(View v) {
        // The base class handling runs before the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_code:
                showpop();
                break;
            case R.id.tv_bottom_share:
                startActivity(new Intent(this, GoodsShareActivity.class).putExtra("id", id));
                break;
            // The coupon button and the coupon card both open the web page with the product id and
            // the coupon_id stored by dealdata.
            case R.id.tv_ticket:
            case R.id.rl_ticket:
                Intent intent = new Intent(this, MallWebviewActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("coupon_id", coupon_id);
                startActivity(intent);
                break;
            case R.id.tv_copy:
                // command is empty until dealdata stores info.tpwd, or if the server sent none, so
                // copying then only shows the failure toast.
                if(!TextUtils.isEmpty(command)) {
                    ClipboardManager cm = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
                    // The clip carries no label, only the command text.
                    ClipData clipData = ClipData.newPlainText(null, command);
                    cm.setPrimaryClip(clipData);
                    showToast("复制成功");
                } else {
                    showToast("复制失败,请重试");
                }
                break;
        }
    }

    /**
     * The first call inflates the popup and wires its listeners; every later call just shows the
     * same instance again.
     */
    private void showpop() {
        if (pop == null) {
            View view = View.inflate(this, R.layout.pop_goods_detail_code, null);
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the full-screen root dismisses the popup. Because rl_pop has an empty
            // listener, it is clickable and consumes taps, so taps on the content do not reach the
            // root.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
            view.findViewById(R.id.rl_pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // The picture button shows a toast and then closes the popup.
            view.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast("分享好友");
                    pop.dismiss();
                }
            });
            // The popup is shown full screen and centred, using a freshly inflated copy of the
            // activity layout as the parent.
            pop.showAtLocation(View.inflate(this, R.layout.activity_goods_detail, null), Gravity.CENTER, 0, 0);
        } else {
            pop.showAtLocation(View.inflate(this, R.layout.activity_goods_detail, null), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the popup is showing, back only closes it and returns true, so the activity stays
        // open. Any other key, or back with no popup, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pop != null && pop.isShowing()) {
            pop.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

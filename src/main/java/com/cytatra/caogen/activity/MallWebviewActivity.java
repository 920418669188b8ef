/*
 * Shows a Taobao coupon page for one item in a WebView, with the user's avatar and nickname in the
 * header. onCreate reads the item id and coupon id from the intent, binds the views, starts the
 * user-info request, then builds the coupon URL and loads it. When the page navigates to any URL
 * containing "detail.htm", the shared WebViewClient reopens the item through the trade SDK's H5
 * detail page inside the same WebView and sets back. From then on, both the title-bar back button
 * and the back key close the activity. Order numbers that the SDK reports as paid are posted to
 * the server.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.bean.PersonInfoBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.GlideCircleTransform;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城webview
 */
public class MallWebviewActivity extends BaseAppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate. They are public because the binder
     * assigns them directly.
     */
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.iv_header)
    public ImageView iv_header;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_share)
    public TextView tv_share;
    @BindView(R.id.wv_mall)
    public WebView wv_mall;
    private String url;

    /**
     * The item id from the intent. It is used both as itemId in the coupon URL and as the key of
     * the trade detail page.
     */
    private String id;
    /**
     * The coupon id from the intent, placed into activityId of the coupon URL.
     */
    private String coupon_id;
    /**
     * Set to true once the detail page has been handed to the trade SDK, and the shown code never
     * resets it. While it is true, back navigation finishes the activity instead of stepping back
     * through web history.
     */
    private boolean back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_webview);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(MallWebviewActivity.this, true);
        id = getIntent().getStringExtra("id");
        coupon_id = getIntent().getStringExtra("coupon_id");

        // Binding must come before initheader and initView, because both use the bound views.
        ButterKnife.bind(this);

        // The header request is asynchronous, so the page load in initView starts without waiting
        // for the user info.
        initheader();
        initView();
    }

    //拼接网页需要的参数
    private void initdata() {
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        Map<String,String> exParams = new HashMap<String,String>();
        // Only this params object is passed to show. It carries the ad-zone id, pid, sub-pid and,
        // in extraParams, the taoke app key.
        AlibcTaokeParams alibcTaokeParams1 = new AlibcTaokeParams();
        alibcTaokeParams1.adzoneid="YOUR_TAOKE_APP_KEY";
        alibcTaokeParams1.pid="YOUR_TAOKE_PID";
        alibcTaokeParams1.subPid="YOUR_TAOKE_PID";
        exParams.put("isv_code", "appisvcode");
        alibcTaokeParams1.extraParams = new HashMap<String,String>();
        alibcTaokeParams1.extraParams.put("taokeAppkey","YOUR_TAOKE_APP_KEY");
        // The detail page is keyed by the item id. OpenType.H5 makes the SDK render it as a web
        // page.
        AlibcBasePage detailPage = new AlibcDetailPage(id);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5,false);
        // The page renders into wv_mall with the same client, so later navigations still pass
        // through shouldOverrideUrlLoading.
        AlibcTrade.show(this, wv_mall, client, null, detailPage, showParams, alibcTaokeParams1, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        // Posts only when the result includes a pay result with a list of
                        // successful orders. Other results, and failures below, do nothing.
                        if(alibcTradeResult.payResult!=null&&alibcTradeResult.payResult.paySuccessOrders!=null)
                        postOreder(alibcTradeResult.payResult.paySuccessOrders);
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }});
    }
   //上传订单号
    private void postOreder(List<String> paySuccessOrders) {
        // All order numbers go in one POST as the taobao_order_sn URL parameter. The server's
        // message is shown as a toast.
        PostRequest request = OkGo.post(Http.BASE_URL + "api/v1/trade/taobao/create")
                .addUrlParams("taobao_order_sn",paySuccessOrders);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ErrorCodeBean errorCodeBean = JSONObject.parseObject(response.body(),ErrorCodeBean.class);
                if (errorCodeBean != null) {
                    showToast(errorCodeBean.message);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The activity itself handles both clicks; onClick dispatches on the view id.
        common_ibtn_titlebar_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        wv_mall.getSettings().setJavaScriptEnabled(true);
        //设置WebView属性，能够执行Javascript脚本
        wv_mall.getSettings().setSupportZoom(true);// 支持缩放
        wv_mall.getSettings().setDisplayZoomControls(false);
        wv_mall.getSettings().setLoadWithOverviewMode(true);
        wv_mall.getSettings().setLoadsImagesAutomatically(true);
        // client is a field initializer, so it already exists when initView runs. The same object
        // is later given to AlibcTrade.show.
        wv_mall.setWebViewClient(client);
        wv_mall.setWebChromeClient(webChromeClient);
        // For example, id 123 and coupon_id abc give
        // ...activityId=abc&pid=YOUR_TAOKE_PID&itemId=123&src=cd_cdll. A missing extra is
        // concatenated as the text null.
        url ="https://uland.taobao.com/coupon/edetail?activityId="+coupon_id+"&pid=YOUR_TAOKE_PID&itemId="+id+"&src=cd_cdll";
        wv_mall.loadUrl(url);
    }

    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override;
            // A matching URL is not loaded directly. The item's detail page is opened through the
            // trade SDK instead, and true stops the WebView from navigating on its own. Other URLs
            // take the default, which loads them in this WebView.
            if (url.contains("detail.htm")){
                back=true;
                initdata();
                override=true;
            }else {
                 override = super.shouldOverrideUrlLoading(view, url);
            }
            return override;
        }
    };

    private WebChromeClient webChromeClient =new WebChromeClient(){

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.common_ibtn_titlebar_back:
                // Steps back through web history only until the trade detail page is opened. After
                // that, or when there is no history, the activity closes.
                if (wv_mall.canGoBack()&& !back)
                    wv_mall.goBack();
                else
                    finish();
                break;
            case R.id.tv_share:
                showToast("分享");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key in both branches; other keys go to the default
        // handling.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (wv_mall.canGoBack()&& !back)
                wv_mall.goBack();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取用户个人信息
    private void initheader() {
        // The progress indicator is dismissed in both the success and the error callback.
        showPb();
        PostRequest request = OkGo.post(Http.BASE_URL + "api/v1/user/getinfo").tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissPb();
                PersonInfoBean info = JsonUtil.fromJson(response.body(), PersonInfoBean.class);
                // The header is filled only when the status is "success". The avatar falls back to
                // a default icon on load error and is cropped to a circle.
                if (info!=null && info.status.equals("success")) {
                    Glide.with(MallWebviewActivity.this).load(info.data.avatar).error(R.drawable.icon_pic_default)
                            .transform(new GlideCircleTransform(MallWebviewActivity.this)).into(iv_header);
                    tv_name.setText(info.data.nickname);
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the trade SDK when the activity is destroyed.
        AlibcTradeSDK.destory();
    }
}

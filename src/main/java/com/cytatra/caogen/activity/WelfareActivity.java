/*
 * Shows a daily check-in screen: a request fetches the user's sign-in state, and its result
 * updates the sign button, the streak and count labels and the reward row in MySignView, and loads
 * a task web page. Tapping the enabled sign button first shows a slideable interstitial through
 * SpotManager, and the sign-in request runs only when that ad shows; a successful sign-in reloads
 * the state. The page calls back through a JavaScript bridge whose methods open other screens only
 * while the WebView is on the task page's origin.
 */
package com.cytatra.caogen.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.bean.WelfareBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.ToastUtils;
import com.cytatra.caogen.widget.MySignView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sd.sazs.erd.nm.sp.SpotListener;
import sd.sazs.erd.nm.sp.SpotManager;

/**
 * Implements IRequestView so loadDatas can pass the activity itself as the target of the welfare
 * request's callback.
 */
public class WelfareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,IRequestView<WelfareBean>{
    private TextView titleText;
    private ImageButton backBtn;

    /**
     * Retrofit service built once per activity instance; both the welfare fetch and the sign-in
     * call go through it.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    private TextView signTex,todySignNum;
    public MySignView sign_in_view;
    @BindView(R.id.welfare_btn_signin)
    public TextView welfare_btn_signin;
    private ImageView signIV;
    private LinearLayout signinLL;

    private WebView webView;
    /**
     * Streak length from the last successful fetch; the sign button listener reads it and passes
     * it on to the sign-in request.
     */
    private int signDay;
    private ProgressDialog progress;
    /**
     * Reward values shown in MySignView: seven placeholders until a fetch replaces the whole list
     * with the server's.
     */
    List<Integer> moneyDatas=new ArrayList<>();

    private SpotManager manager;

    private static final String TASK_PAGE_URL = "https://api.app.example/task.html";

    /**
     * Treats a URL as the task page when scheme, host and port all match TASK_PAGE_URL, ignoring
     * case for scheme and host and ignoring the path. Null URLs and URLs without a scheme or host
     * are rejected, because String.valueOf turns a missing part into the text null. Ports must
     * match exactly: an explicit :443 gives 443, while the constant has no port and gives -1, so
     * they differ.
     */
    private static boolean isTaskPage(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(TASK_PAGE_URL);
        Uri target = Uri.parse(url);
        return base.getScheme().equalsIgnoreCase(String.valueOf(target.getScheme()))
                && base.getHost().equalsIgnoreCase(String.valueOf(target.getHost()))
                && base.getPort() == target.getPort();
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);

        StatusBarUtil.setStatusBarColor(this,R.color.title_bg_red);
        // Must follow setContentView, because the generated binder looks up the sign button in the
        // inflated layout and fails if it is absent.
        ButterKnife.bind(this);

        // Views are resolved before the fetch starts, since onSuccess writes to them.
        initView();
        initGuangGao();
        loadDatas();
        initListener();
    }

    // 插屏广告的图片类型与动画类型
    private void initGuangGao() {
        // The same manager is later asked to show the ad in setupSlideableSpotAd, so it must be
        // set up here first.
        manager =SpotManager.getInstance(this);
        manager.setImageType(2);
        manager.setAnimationType(3);

    }

    private void loadDatas() {
        // Runs the base class's pre-request step, then enqueues the fetch with this activity as
        // the IRequestView handed to RequestCallBackApi.
        beforeLoadRequest();
        Call<WelfareBean> call = apiService.getWelfare();
        call.enqueue(new RequestCallBackApi<>(this));
    }

    @Override
    protected void initView() {
        super.initView();
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("福利社");

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        signTex= (TextView) findViewById(R.id.welfare_signTex);
        todySignNum= (TextView) findViewById(R.id.welfare_todySignNum);
        sign_in_view = (MySignView) findViewById(R.id.sign_in_view);
        signIV=(ImageView)findViewById(R.id.welfare_btn_signIV);
        signinLL=(LinearLayout)findViewById(R.id.welfare_btn_signinLL);

        webView=(WebView)findViewById(R.id.welfare_webView);
        // Fills placeholders 0, 5, ..., 30 (i times 5 for i from 0 to 6) so MySignView has seven
        // values before any data arrives.
        for(int i=0;i<7;i++){
            moneyDatas.add(i, i*5);
        }
        sign_in_view.setTextDatas(moneyDatas);
    }

    @Override
    protected void requestAgain() {
        // A retry repeats the whole welfare fetch.
        loadDatas();
    }

    @SuppressLint("JavascriptInterface")
    public void loadWebView(){
        // The stored token goes into an Authorization header that is sent only with task-page
        // loads.
        String token = SharedPreferencesUtil.getAppToken();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        final Map<String,String> mapHeader = new HashMap<>();
        mapHeader.put("Authorization",token);
        mapHeader.put("Accept","application/json");
        // Appends the app's version name to the platform's default HTTP agent string.
        mapHeader.put("User-agent",System.getProperty("http.agent") + " CaogenMessenger/"+getVersionName());

        // The first load carries the headers; later navigations are routed through the client set
        // below.
        webView.loadUrl(TASK_PAGE_URL, mapHeader);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isTaskPage(url)) {
                    view.loadUrl(url, mapHeader);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onReceivedError( WebView view,  WebResourceRequest request,  WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload fires for subresource errors too, so any failed resource routes to
                // the activity's load-failure handling.
                onLoadFailure("请求错误");
            }
        });
        // Only methods marked @JavascriptInterface are callable from page script, under the name
        // welfare.
        webView.addJavascriptInterface(this, "welfare");//将当前java类连接网页中的js
    }


    //=====================================ＪＳ点击事件开始==================================================
    //我们自己的任务规则
    @JavascriptInterface
    public void taskWebView(final String url,final String title){
        // Bridge calls arrive off the main thread, so the work is posted to the UI thread, where
        // reading the WebView's URL and starting activities is allowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores the call unless the page currently shown is on the task origin; each
                // bridge method below repeats this check.
                if (!isTaskPage(webView.getUrl())) {
                    return;
                }
                Intent intent =new Intent(WelfareActivity.this, TaskrulesActivity.class);
                // The page supplies the URL and title that the rules screen opens with.
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void discoveryItemWebView(final int  id){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTaskPage(webView.getUrl())) {
                    return;
                }
                Intent intent =new Intent(WelfareActivity.this, FindTabDetailActivity.class);
                intent.putExtra("tid",id);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void toReadArticles(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTaskPage(webView.getUrl())) {
                    return;
                }
                Intent intent = new Intent(WelfareActivity.this, MainActivity.class);
                // MainActivity receives a from extra; this method and toGoodsDetail differ only in
                // its value.
                intent.putExtra("from", "WelfareActivity");
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void userHomePage(final int uid){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTaskPage(webView.getUrl())) {
                    return;
                }
                Intent intent = new Intent(WelfareActivity.this, PersonInfoActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void toGoodsDetail(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTaskPage(webView.getUrl())) {
                    return;
                }
                Intent intent = new Intent(WelfareActivity.this, MainActivity.class);
                intent.putExtra("from", "toGoodsDetail");
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void toUsermsg(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTaskPage(webView.getUrl())) {
                    return;
                }
                Intent intent = new Intent(WelfareActivity.this, UsermsgActivity.class);
                startActivity(intent);
            }
        });
    }
    //=====================================ＪＳ点击事件结束==================================================




    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Sends the sign-in request, where signDay is the streak before this sign-in. On a success
     * status the state is fetched again and the reward row moves one step ahead at once, e.g. from
     * 3 to 4. The button switches to its signed state, and its new listener only warns about
     * repeat sign-ins.
     */
    private void sign(final int signDay) {
        Call<AddCollectBean> call = apiService.getSign();
        call.enqueue(new Callback<AddCollectBean>() {

            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                if (response.isSuccessful()){
                    AddCollectBean data = response.body();
                    if (data.getStatus().equals("success")){
                        loadDatas();
                        sign_in_view.setPostion(signDay+1);
                        signinLL.setBackgroundResource(R.drawable.shape_white_bg_circle);
                        welfare_btn_signin.setTextColor(0xff666666);
                        welfare_btn_signin.setText("已签到");
                        signIV.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        welfare_btn_signin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(getBaseContext(), "不能重复签到", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else if (!TextUtils.isEmpty(data.getMessage()) && data.getMessage().equals("未授权")){
                        LogoutUtils.logout(WelfareActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {
                // Network or parsing failures only show the throwable's message.
                Toast.makeText(getBaseContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 插屏广告展示时先关闭广告
    @Override
    public void onBackPressed() {
        if (SpotManager.getInstance(this).isSlideableSpotShowing()) {
            SpotManager.getInstance(this).hideSlideableSpot();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, stop and destroy are each forwarded to SpotManager after the activity's own
        // handling.
        SpotManager.getInstance(this).onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpotManager.getInstance(this).onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpotManager.getInstance(this).onDestroy();
    }

    private void setupSlideableSpotAd(final int signDay) {
        manager.showSlideableSpot(this,new SpotListener() {
            /**
             * 展示成功
             */
            @Override
            public void onShowSuccess() {

                sign(signDay);//插屏展示成功才开始请求签到
            }
            /**
             * 展示失败
             */
            @Override
            public void onShowFailed(int errorCode) {
                // Code 0 shows nothing, codes 1 to 4 each show their own message, and any other
                // code shows a generic try-later message; no sign-in request is made in any of
                // these cases.
                switch (errorCode) {
                    case 0:
                        break;
                    case 1:
                        ToastUtils.showShortToast("暂无轮播插屏广告");
                        break;
                    case 2:
                        ToastUtils.showShortToast("轮播插屏资源还没准备好");
                        break;
                    case 3:
                        ToastUtils.showShortToast("请勿频繁展示");
                        break;
                    case 4:
                        ToastUtils.showShortToast("请设置插屏为可见状态");
                        break;
                    default:
                        ToastUtils.showShortToast("请稍后再试");
                        break;
                }

            }
            /**
             * 插屏被关闭
             */
            @Override
            public void onSpotClosed() {

            }
            /**
             * 插屏被点击
             */
            @Override
            public void onSpotClicked(boolean isWebPage) {

            }
        });
    }

    @Override
    public void beforeRequest() {}

    @Override
    public void onSuccess(WelfareBean welfareBean) {

        // Any other status leaves the views untouched but still ends loading below.
        if (welfareBean.getStatus().equals("success")) {
            // Reloads the task page on every successful fetch, including the one triggered after
            // signing in.
            loadWebView();

            final WelfareBean.DataBean data=welfareBean.getData();
            signDay=data.getSign_days();
            // The flag is saved as its decimal text, so 1 is stored as the string 1.
            SharedPreferencesUtil.setSign(String.valueOf(data.getIs_sign()));
            // is_sign of 1 means already signed; any other value gets the active button, whose tap
            // starts the ad.
            if(data.getIs_sign()==1){
                //已签到
                signIV.setVisibility(View.GONE);
                signinLL.setBackgroundResource(R.drawable.shape_white_bg_circle);
                welfare_btn_signin.setTextColor(0xff666666);
                welfare_btn_signin.setText("已签到");
                welfare_btn_signin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getBaseContext(), "不能重复签到", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                signIV.setVisibility(View.VISIBLE);
                //未签到可签到
                signinLL.setBackgroundResource(R.drawable.shape_yellow_bg);
                welfare_btn_signin.setTextColor(0xfff31e23);
                welfare_btn_signin.setText("签到");
                welfare_btn_signin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the field at tap time, so the streak from the latest fetch is
                        // used.
                        setupSlideableSpotAd(signDay);
                    }
                });
            }

            signTex.setText("已连续签到"+ data.getSign_days()+"天");
            todySignNum.setText("今日已有"+ data.getToday_sign_num()+"人签到");

            // The server list replaces the placeholders outright, and the marker is set to the
            // current streak.
            moneyDatas=data.getSign_money();
            sign_in_view.setTextDatas(moneyDatas);
            sign_in_view.setPostion(data.getSign_days());

        }
        // Reached for every bean delivered here, success status or not, so the loading state is
        // cleared either way.
        dataLoadSuccess();

    }

    @Override
    public void onFailure(String msg) {
        onLoadFailure(msg);
    }

    /**
     * The dialog is created on first use and then reused; touching outside it does not dismiss it.
     */
    public void showProgress(boolean show){
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("正在请求...");
            progress.setCanceledOnTouchOutside(false);
        }
        if (show) {
            progress.show();
        } else {
            progress.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        loadDatas();
    }


    public class WelfareAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return null;
        }
    }

}

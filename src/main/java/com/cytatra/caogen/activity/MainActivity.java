/*
 * Hosts the home screen: a three-page tab pager, a side drawer of shortcut rows that each open
 * another screen, and a header with the user's avatar, nickname and signature loaded from the
 * server. onCreate runs a fixed sequence: inflate and bind views, query for a newer app version,
 * attach a banner ad, build the pager and drawer, wire click listeners, fetch profile data and
 * register a local message receiver. A newer version shows an update dialog; on the forced path
 * the APK downloads through DownloadManager while a ContentObserver turns progress into a dialog
 * bar and closes the screen at 100 percent. onDestroy tears down the dialog, drawer listener,
 * receiver and observer.
 */
package com.cytatra.caogen.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.cytatra.caogen.AppManager;
import com.cytatra.caogen.MyApplication;
import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.PersonInfoBean;
import com.cytatra.caogen.bean.VersionUpdateVO;
import com.cytatra.caogen.fragment.MainFindTabFragment;
import com.cytatra.caogen.fragment.MainFollowTabFragment;
import com.cytatra.caogen.fragment.MainMallTabFragment;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.GlideCircleTransform;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.PrefsUtil;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.cytatra.caogen.utils.ToastUtil;
import com.cytatra.caogen.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.squareup.otto.Subscribe;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import ads.core.nm.bn.BannerManager;
import ads.core.nm.bn.BannerViewListener;
import ads.core.nm.vdo.VideoAdManager;
import ads.core.nm.vdo.VideoAdRequestListener;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once when the activity object is constructed; checkVersion uses it for the version
     * query.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    @BindView(R.id.main_iv)
    public ImageView main_iv;
    @BindView(R.id.main_tv_username)
    public TextView main_tv_username;
    @BindView(R.id.main_tv_desc)
    public TextView main_tv_desc;
    @BindView(R.id.main_left_ll_follow)
    public LinearLayout main_left_ll_follow;
    @BindView(R.id.main_left_ll_collection)
    public LinearLayout main_left_ll_collection;
    @BindView(R.id.main_left_ll_msg)
    public LinearLayout main_left_ll_msg;
    @BindView(R.id.main_left_ll_shopcar)
    public LinearLayout main_left_ll_shopcar;
    @BindView(R.id.main_left_ll_aliOrder)
    public LinearLayout main_left_ll_aliOrder;
    @BindView(R.id.main_left_ll_order)
    public LinearLayout main_left_ll_order;
    @BindView(R.id.main_left_ll_card)
    public LinearLayout main_left_ll_card;
    @BindView(R.id.main_left_ll_vip)
    public LinearLayout main_left_ll_vip;
    @BindView(R.id.main_left_ll_setting)
    public LinearLayout main_left_ll_setting;

    private MaterialDialog progressDialog;
    /**
     * Id of the last enqueued download. 0 means none yet, and DownloadObserver skips its query in
     * that case.
     */
    private long downloadId;
    /**
     * Non-null only while a forced-update download is being watched; it is cleared at 100 percent,
     * otherwise unregistered in onDestroy.
     */
    private DownloadObserver downloadObserver;

    /**
     * Shared with the Adapter, which appends to both lists in step, so index i of each list
     * describes the same page.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();
    /**
     * Only local broadcasts carrying this action reach MessageReceiver.
     */
    public final static String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static handle to the most recently created MainActivity, assigned in onCreate.
     */
    public static MainActivity instance = null;

    private ViewPager viewpager;
    private LinearLayout leftDrawer;
    private DrawerLayout mDrawerLayout;
    private ImageView signImgTV;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageButton signIV;

    /**
     * Optional intent extra that picks the starting pager page in initView.
     */
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        AppManager.getAppManager().addActivity(this);
        MyApplication.initOkgo();
        // Must follow setContentView, because the binder looks every field's view up in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        checkVersion();
        setupBannerAd();
        // initView must run before initListener, which uses mDrawerLayout and signIV that only
        // initView assigns.
        initView();
        initListener();
        // Asynchronous; the header views are filled in only when the response arrives.
        getinfo();
        registerMessageReceiver();  // used for receive msg
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app's process
     * arrive; onDestroy unregisters the same receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Shows each received message as a short toast. For example, message "hi" with extras "{}"
     * becomes "message : hi\nextras : {}\n"; empty or missing extras drop the second line.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading the intent or showing the toast is swallowed, so a
            // malformed broadcast never reaches the system.
            try {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // Display size in pixels drives both the drawer width and the tab text size.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (LinearLayout) findViewById(R.id.main_leftDrawer);
        signImgTV = (ImageView) findViewById(R.id.main_signImgTV);
        ViewGroup.LayoutParams para = leftDrawer.getLayoutParams();
        // Integer division runs first: a 1080-pixel-wide display gives 360 * 2 = 720, and a
        // 1000-pixel one gives 333 * 2 = 666.
        para.width = width / 3 * 2;
        para.height = height;
        leftDrawer.setLayoutParams(para);
        signIV = (ImageButton) findViewById(R.id.main_signIV);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.title_activity_login, R.string.title_activity_start) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every page's fragment alive once created instead of
        // destroying it when paged away.
        viewpager.setOffscreenPageLimit(3);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // Insertion order fixes page positions: 0 商城, 1 发现, 2 关注. The from-extra branch below
        // relies on these indexes.
        adapter.addFragment(new MainMallTabFragment(), "商城");
        adapter.addFragment(new MainFindTabFragment(), "发现");
        adapter.addFragment(new MainFollowTabFragment(), "关注");
        viewpager.setAdapter(adapter);
        final TabLayout questionTab = (TabLayout) findViewById(R.id.questionTab);
        AutoUtils.autoSize(questionTab);
        // setupWithViewPager creates one tab per adapter page, so setTabLayoutText can fetch tabs
        // 0 to count-1 by index.
        questionTab.setupWithViewPager(viewpager);
        questionTab.setTabsFromPagerAdapter(adapter);
        setTabLayoutText(adapter, questionTab, width);
        // "WelfareActivity" opens page 1 and "toGoodsDetail" opens page 2; null or any other value
        // leaves page 0.
        if (from != null) {
            if (from.equals("WelfareActivity")) {
                viewpager.setCurrentItem(1);
            } else if (from.equals("toGoodsDetail")) {
                viewpager.setCurrentItem(2);
            }
        }
        // The floating sign-in image appears only when the stored sign value is "0"; otherwise it
        // stays hidden.
        if (SharedPreferencesUtil.getSign().equals("0")) {
            signImgTV.setVisibility(View.VISIBLE);
            // Offsets are taken from the image's own current width and height. Only the y end
            // differs, by 10 px, so the image bobs vertically.
            TranslateAnimation anim = new TranslateAnimation(signImgTV.getWidth(), signImgTV.getWidth(), signImgTV.getHeight(), signImgTV.getHeight() + 10);
            // 11 cycles over 20000 ms gives one up-and-down about every 1818 ms.
            CycleInterpolator cycleInterpolator = new CycleInterpolator(11.0f);
            // 使用插值器，插值器决定当前动画以及如何完成
            anim.setInterpolator(cycleInterpolator);
            anim.setDuration(20000);
            signImgTV.setAnimation(anim);
            signImgTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, WelfareActivity.class);
                    startActivity(intent);
                }
            });
            // Hides the image after 20000 ms, the same length as the animation.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    signImgTV.setVisibility(View.GONE);
                }
            }, 20000);
        } else {
            signImgTV.setVisibility(View.GONE);
        }
    }

    /**
     * viewpager适配器
     */
    public class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to the activity's shared lists rather than adapter-owned ones, so a second
         * Adapter instance would add its pages to the same lists.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no existing fragment for the
            // position; the list holds one instance per page.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    // 初始化TabLayout-text
    public void setTabLayoutText(Adapter adapter, TabLayout questionTab, final int width) {
        // Must run after setupWithViewPager, since getTabAt returns the tabs it created. Each tab
        // gets the custom layout and the title at the same index in mFragmentTitles.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = questionTab.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_30);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            // Text size scales with display width against a 1080 px reference. Width 720 gives 720
            // * 60 / 1080 = 40 px, and width 1080 gives 60 px. The multiplication happens before
            // the division, so no early truncation occurs.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 60 / 1080);
            textView.setText(mFragmentTitles.get(i));
            // Tab 0 is styled as selected up front, because the listener below fires only on later
            // selection changes.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                textView.setTextColor(0xFFFF344B);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 60 / 1080);
            }
        }

        questionTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab's text turns red (0xFFFF344B) and an unselected one reverts to
                // grey (0xFF666666); the size is the same in both states.
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(0xFFFF344B);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 60 / 1080);
                // Moves the pager to the tapped tab's position.
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(0xFF666666);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 60 / 1080);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void initListener() {
        // Depends on initView having set mDrawerLayout and signIV, and on ButterKnife having bound
        // the drawer rows and main_iv; any of these would be null if this ran earlier.
        mDrawerLayout.addDrawerListener(mSimpleDrawerListener);
        // All rows share this activity as their listener; onClick tells them apart by view id.
        main_left_ll_follow.setOnClickListener(this);
        main_left_ll_collection.setOnClickListener(this);
        main_left_ll_msg.setOnClickListener(this);
        main_left_ll_shopcar.setOnClickListener(this);
        main_left_ll_aliOrder.setOnClickListener(this);
        main_left_ll_order.setOnClickListener(this);
        main_left_ll_card.setOnClickListener(this);
        main_left_ll_vip.setOnClickListener(this);
        main_left_ll_setting.setOnClickListener(this);
        main_iv.setOnClickListener(this);
        signIV.setOnClickListener(this);
    }

    /**
     * Otto dispatches by parameter type: a posted File updates the avatar, and a posted String
     * goes to the overload below.
     */
    @Subscribe
    public void onOttoEvent(File file) {
        // Loads the file as a circular avatar, falling back to the default icon if loading fails.
        Glide.with(this).load(file).error(R.drawable.icon_pic_default).transform(new GlideCircleTransform(this)).into(main_iv);
    }

    @Subscribe
    public void onOttoEvent(String data) {
        // Strips a fixed-length suffix from the event text. A string containing "nickname" loses
        // its last 8 characters for the username, so "abcnickname" becomes "abc". Any other string
        // loses its last 9 characters for the signature line. A string shorter than its suffix
        // throws StringIndexOutOfBoundsException.
        if (data.contains("nickname")) {
            main_tv_username.setText(data.substring(0, data.length() - 8));

        } else {
            main_tv_desc.setText(data.substring(0, data.length() - 9));

        }
    }

    @Override
    public void onClick(View v) {
        // The avatar, the sign button and each drawer row open one screen apiece; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.main_signIV:
                	startActivity(new Intent(this, WelfareActivity.class));
                break;
            case R.id.main_iv:
                    startActivity(new Intent(this, PersonInfoActivity.class));
                break;
            case R.id.main_left_ll_follow:
                startActivity(new Intent(this, FollowActivity.class));
                break;
            case R.id.main_left_ll_collection:
                startActivity(new Intent(this, CollectionActivity.class));
                break;
            case R.id.main_left_ll_msg:
                startActivity(new Intent(this, MsgActivity.class));
                break;
            case R.id.main_left_ll_shopcar:
                    startActivity(new Intent(this, ShopCartActivity.class));
                break;
            case R.id.main_left_ll_order:
                    startActivity(new Intent(this, MyOrderListActivity.class));
                break;
            case R.id.main_left_ll_aliOrder:
                    startActivity(new Intent(this, MakeGuestActivity.class));
                break;
            case R.id.main_left_ll_card:
                    startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.main_left_ll_vip:
                    startActivity(new Intent(this, VIPActivity.class));
                break;
            case R.id.main_left_ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    /**
     * drawer滑动监听
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            // Making the open drawer clickable lets it consume taps on its empty areas instead of
            // passing them to the content beneath.
            drawerView.setClickable(true);

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    /**
     * 检测app是否更新
     */
    public void checkVersion() {
        // Enqueued asynchronously. Retrofit on Android delivers callbacks on the main thread, so
        // onVersionChecked can show dialogs directly.
        final Call<VersionUpdateVO> call = apiService.check();
        call.enqueue(new retrofit2.Callback<VersionUpdateVO>() {

            @Override
            public void onResponse(Call<VersionUpdateVO> call, retrofit2.Response<VersionUpdateVO> response) {
                // A non-2xx reply arrives here with isSuccessful false and is ignored; a null body
                // likewise shows nothing.
                if (response.isSuccessful()) {
                    VersionUpdateVO appVersionVO = response.body();
                    // 断言响应体已经被解析 body和errorBody只能有一个不为null
                    if (appVersionVO != null) {
                        if (appVersionVO != null) {
                            onVersionChecked(appVersionVO);
                        }
                        call.cancel();
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionUpdateVO> call, Throwable t) {
                // A network or parsing failure is only logged, and the screen continues without an
                // update prompt.
                t.printStackTrace();
                // 网络请求出问题，执行异常情况处理
                // 注意：网络请求成功时，由于服务器返回的状态码不再[200,300)之间，不会来到这里
                call.cancel();
            }
        });


    }

    public void onVersionChecked(final VersionUpdateVO appVersion) {
        // 弹出一个对话框提示更新
        int serverVersionNum = appVersion.getCode();
        try {
            int currentVersionNum = this.getVersionCode();
            // getVersionCode returns -1 when the package lookup fails, which skips the prompt.
            // Otherwise a dialog appears only when the server code is higher: installed 5 against
            // server 7 prompts, while 7 against 7 does not. Flag "f" gives the optional dialog;
            // any other flag gives the forced one.
            if (currentVersionNum > -1
                    && currentVersionNum < serverVersionNum) {
                // 有更新
                if (appVersion.getFlag().equals("f")) {//非强制更新
                    // 弹出提示框
                    new MaterialDialog.Builder(this)
                            .title("新版本" + appVersion.getVersion())
                            .theme(Theme.LIGHT)
                            .content(appVersion.getDesc())
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("立即更新")
                            .negativeText("下次更新")
                            .callback(new MaterialDialog.ButtonCallback() {
                                // The optional path downloads directly, without the progress
                                // dialog or observer, so this screen stays open.
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    //更新
                                    downloadNewVersionApp(appVersion.getUrl(),"草根时代"+appVersion.getVersion(),appVersion.getDesc());
                                    dialog.dismiss();

                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                } else {
                    // 弹出提示框
                    new MaterialDialog.Builder(this)
                            .title("新版本" + appVersion.getVersion())
                            .theme(Theme.LIGHT)
                            .content(appVersion.getDesc())
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.text_black_3)
                            .positiveText("强制更新")
                            .negativeText("退出")
                            .callback(new MaterialDialog.ButtonCallback() {
                                // The forced path goes through updateDownloadAppProgress, so
                                // progress is shown and the screen closes when the download
                                // completes.
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    updateDownloadAppProgress(appVersion);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    // Declining a forced update closes this screen.
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            }
        } catch (Exception e) {
            // Exceptions here, such as a null flag, are logged and no dialog is shown.
            e.printStackTrace();
        }
    }

    private int getVersionCode() {
        // -1 is the failure value that onVersionChecked checks for.
        int versionCode = -1;
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    private void updateDownloadAppProgress(final VersionUpdateVO event) {
        // Built once, lazily, and reused, so repeated forced-update taps share one dialog. It is
        // determinate with a maximum of 100, matching the percentage DownloadObserver computes.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .widgetColor(getResources().getColor(R.color.colorPrimary))
                    .title(R.string.app_name)
                    .content("正在下载，请稍等")
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 100, true)
                    .cancelable(false)
                    .build();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The observer is registered on the downloads provider, with descendants included, before
        // the download is enqueued, so it sees changes to the new entry's row.
        downloadObserver = new DownloadObserver();
        getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/"), true, downloadObserver);
        downloadNewVersionApp(event.getUrl(),"草根时代"+event.getVersion(),event.getDesc());
    }

    private void downloadNewVersionApp(String url, String title, String description) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Both mobile and Wi-Fi networks are allowed for the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The file name is the current time in milliseconds plus ".apk", placed in the external
        // storage root, so each download gets a new file.
        File appFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
        request.setDestinationUri(Uri.fromFile(appFile));
        request.setTitle(title);
        request.setDescription(description);
        // DownloadObserver reads this id to filter its query. The id and file path are also saved
        // to preferences under "downloadId" and "downloadFilePath".
        downloadId = downloadManager.enqueue(request);

        // 下载记录记录到sp缓存
        PrefsUtil.putLong(getApplicationContext(), "downloadId", downloadId);
        PrefsUtil.putString(getApplicationContext(), "downloadFilePath", appFile.getPath());
    }

    /**
     * Created along with the activity on its thread. DownloadObserver passes it to ContentObserver
     * so onChange is delivered through it, and progress updates are posted back through it.
     */
    private Handler handler = new Handler();

    /**
     * Each provider change re-queries the current download and pushes its percentage to the
     * dialog.
     */
    private class DownloadObserver extends ContentObserver {
        public DownloadObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Before any enqueue the id is still 0, so no query is made.
            if (downloadId != 0) {
                DownloadManager.Query query = new DownloadManager.Query()
                        .setFilterById(downloadId);
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(query);
                try {
                    while (cursor.moveToNext()) {
                        int soFar = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int all = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // 100L promotes the multiplication to long, since 30,000,000 bytes * 100
                        // would overflow int. For example, 2,500,000 of 10,000,000 gives 25. A
                        // total of 0 throws ArithmeticException, which the catch below logs.
                        final int progress = (int) (soFar * 100L / all);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.setProgress(progress);
                                }
                                // At 100 percent the observer unregisters itself and the activity
                                // finishes. Nulling the field keeps onDestroy from unregistering
                                // it a second time.
                                if (progress == 100) {
                                    if (downloadObserver != null) {
                                        getContentResolver().unregisterContentObserver(downloadObserver);
                                        downloadObserver = null;
                                    }
                                    finish();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Removes what initListener and registerMessageReceiver added. downloadObserver is still
        // set only if a watched download had not reached 100 percent.
        mDrawerLayout.removeDrawerListener(mSimpleDrawerListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * 获取个人信息
     */
    private void getinfo() {
        // Tagged with this activity, which is the handle OkGo uses to find or cancel requests by
        // tag.
        PostRequest<String> request = OkGo.<String>post(Http.BASE_URL + "api/v1/user/getinfo").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A body that fails to parse yields null and is ignored. Only status "success"
                // fills the header; other statuses are dropped without notice.
                PersonInfoBean infoBean = JsonUtil.fromJson(response.body(), PersonInfoBean.class);
                if (infoBean != null) {
                    if (infoBean.status.equals("success")) {
                        dealheader(infoBean.data);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // HTTP or network errors show a short failure toast.
                ToastUtil.show(MainActivity.this, "获取失败");
            }
        });

    }

    /**
     * 操作顶部信息
     */
    private void dealheader(PersonInfoBean.DataBean data) {
        // The avatar loads as a circle with the default icon on error, and the two text views take
        // the nickname and autograph fields.
        if (main_iv != null) {
            Glide.with(this).load(data.avatar).error(R.drawable.icon_pic_default).transform(new GlideCircleTransform(this)).into(main_iv);
        }
        main_tv_username.setText(data.nickname);
        main_tv_desc.setText(data.autograph);
    }

    private MessageReceiver mMessageReceiver;

    /**
     * Preloads a video ad. Failure codes map to toasts: 0 means a network error, 1 means no ad is
     * available, and any other code asks the user to retry later.
     */
    private void preloadData() {
        // 设置用户 ID
        VideoAdManager.getInstance(this).setUserId("");
        // 请求视频广告 (预加载)
        VideoAdManager.getInstance(this).requestVideoAd(
                MainActivity.this, new VideoAdRequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        System.out.println("请求视频广告成功");
                    }

                    @Override
                    public void onRequestFailed(int errorCode) {
                        switch (errorCode) {
                            case 0:
                                ToastUtils.showShortToast("网络异常");
                                break;
                            case 1:
                                ToastUtils.showShortToast("暂无视频广告");
                                break;
                            default:
                                ToastUtils.showShortToast("请稍后再试");
                                break;
                        }
                    }
                });
    }

    private void setupBannerAd() {
        // A full-width, content-height banner is pinned bottom-right. addContentView overlays it
        // on top of the layout from setContentView rather than inserting it into that layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // 请求广告条广告并展示
        View banner = BannerManager.getInstance(MainActivity.this).getBannerView(
                MainActivity.this, new BannerViewListener() {
                    @Override
                    public void onRequestSuccess() {
                        // The banner callbacks only log to standard output.
                        System.out.println("请求广告条成功");
                    }

                    @Override
                    public void onSwitchBanner() {
                        System.out.println("广告条切换");
                    }

                    @Override
                    public void onRequestFailed() {
                        System.out.println("请求广告条失败");
                    }
                });
        addContentView(banner, layoutParams);
    }
}

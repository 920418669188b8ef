package com.cytatra.caogen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cytatra.caogen.AppManager;
import com.cytatra.caogen.R;
import com.cytatra.caogen.utils.BusProvider;

import java.util.List;

/**
 * Base of the main-area screens: click handling, a loading/retry state, tab titles and the app
 * version. Every instance is on the AppManager stack and registered on the Otto bus while it lives
 * (MainActivity's @Subscribe handlers receive the profile changes that way).
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext = this;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        dataLoadSuccess();
        super.onDestroy();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 加载中 */
    protected void beforeLoadRequest() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    protected void dataLoadSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** 加载失败: shows msg and offers 重试, which calls requestAgain(). */
    protected void onLoadFailure(String msg) {
        dataLoadSuccess();
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestAgain();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 重新请求 */
    protected void requestAgain() {
    }

    /** IRequestView's afterRequest, for subclasses that need nothing there. */
    public void afterRequest() {
    }

    /** 初始化TabLayout-text: each tab shows its title in item_tab_30, red while selected. */
    public void setTabLayoutText(FragmentPagerAdapter adapter, TabLayout tabLayout, ViewPager viewPager, List<String> titles) {
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_30);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titles.get(i));
        }
    }
}

/*
 * Shows a message screen with two tabs, notices and announcements. The user switches tabs by
 * swiping the ViewPager or tapping the tab buttons. A delete button clears all messages on the
 * server after the user confirms. onCreate binds the views, sets up the title bar, then
 * initViewPager attaches the listeners, sets the initial colors and installs the adapter. The tab
 * buttons only change the current page, and the page-change listener is the one place that
 * recolors the buttons and underlines, so both ways of switching end in the same highlight.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.AddCollectBean;
import com.cytatra.caogen.fragment.MsgAnnouncementTabFragment;
import com.cytatra.caogen.fragment.MsgNoticeTabFragment;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgActivity extends BaseActivity {
    /**
     * List order defines the page positions: 0 is notices and 1 is announcements. The
     * click-listener indices and the onPageSelected cases rely on this order.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private int currIndex = 0;// 当前页卡编号
    private TextView titleText;
    private ImageButton backBtn;
    @BindView(R.id.msg_vp_tabs)
    public ViewPager msg_vp_tabs;

    @BindView(R.id.msg_btn_tab_notice)
    public Button msg_btn_tab_notice;

    @BindView(R.id.msg_btn_tab_announcement)
    public Button msg_btn_tab_announcement;

    @BindView(R.id.msg_view_tab_notice)
    public View msg_view_tab_notice;

    @BindView(R.id.msg_view_tab_announcement)
    public View msg_view_tab_announcement;
    private ImageButton delBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        // Binding must come before initViewPager, which uses all five bound fields.
        ButterKnife.bind(this);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("消息");
        backBtn = (ImageButton) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();

        delBtn = (ImageButton)findViewById(R.id.ic_del);
        initListener();
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the dialog is non-cancelable and outside touches are ignored, only the
                // two buttons close it. Only the positive button calls delMsgList.
                new MaterialDialog.Builder(MsgActivity.this).title("清空消息")
                        .theme(Theme.LIGHT)
                        .content("确定清空消息吗？")
                        .positiveColorRes(R.color.colorPrimary)
                        .negativeColorRes(R.color.text_black_3)
                        .positiveText("确定")
                        .negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        delMsgList();
                    }
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                        .cancelable(false)
                        .canceledOnTouchOutside(false)//点击外部不关闭
                        .show();
            }
        });
    }

    public void delMsgList() {
        // apiService is created when the activity instance is constructed, so it is ready here.
        Call<AddCollectBean> call = apiService.delMsgList();

        call.enqueue(new Callback<AddCollectBean>() {
            @Override
            public void onResponse(Call<AddCollectBean> call, Response<AddCollectBean> response) {
                // A toast appears only for an HTTP success whose message equals "Request success!"
                // exactly. Other bodies and network failures give no feedback.
                if(response.isSuccessful()){
                    AddCollectBean data = response.body();
                    if(data.getMessage().equals("Request success!")) {
                        Toast.makeText(MsgActivity.this,"清空成功",Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<AddCollectBean> call, Throwable t) {

            }
        });
    }

    /**
     * 初始化事件监听
     */
    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        msg_btn_tab_notice.setOnClickListener(new MyOnClickListener(0));
        msg_btn_tab_announcement.setOnClickListener(new MyOnClickListener(1));
        msg_vp_tabs.addOnPageChangeListener(new MyOnPageChangeListener());

        // The pager opens on page 0, so these colors are set directly to match case 0 of
        // onPageSelected.
        msg_btn_tab_notice.setTextColor(getResources().getColor(R.color.red_title_bar));
        msg_btn_tab_announcement.setTextColor(getResources().getColor(R.color.text_black_3));
        msg_view_tab_notice.setBackgroundColor(getResources().getColor(R.color.red_title_bar));
        msg_view_tab_announcement.setBackgroundColor(getResources().getColor(R.color.transparent));

        MsgNoticeTabFragment tab01 = new MsgNoticeTabFragment();
        MsgAnnouncementTabFragment tab02 = new MsgAnnouncementTabFragment();

        mFragments.add(tab01);
        mFragments.add(tab02);

        // The adapter hands back the two prebuilt fragment instances, so getCount is 2 and
        // positions follow mFragments.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        msg_vp_tabs.setAdapter(mAdapter);
    }


    /**
     * 点击事件管理
     */
    // apiService
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here do nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {

            // The selected tab gets red_title_bar text and underline; the other gets text_black_3
            // text and a transparent underline.
            switch (position) {
                case 0:
                    msg_btn_tab_notice.setTextColor(getResources().getColor(R.color.red_title_bar));
                    msg_btn_tab_announcement.setTextColor(getResources().getColor(R.color.text_black_3));
                    msg_view_tab_notice.setBackgroundColor(getResources().getColor(R.color.red_title_bar));
                    msg_view_tab_announcement.setBackgroundColor(getResources().getColor(R.color.transparent));
                    break;
                case 1:
                    msg_btn_tab_notice.setTextColor(getResources().getColor(R.color.text_black_3));
                    msg_btn_tab_announcement.setTextColor(getResources().getColor(R.color.red_title_bar));
                    msg_view_tab_notice.setBackgroundColor(getResources().getColor(R.color.transparent));
                    msg_view_tab_announcement.setBackgroundColor(getResources().getColor(R.color.red_title_bar));
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * 点击事件监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * The index is the pager position to show. It must match the fragment's position in
         * mFragments.
         */
        public MyOnClickListener(int position) {
            this.index = position;
        }

        @Override
        public void onClick(View v) {
            // When the page actually changes, this fires onPageSelected, which updates the tab
            // colors.
            msg_vp_tabs.setCurrentItem(index);
        }
    }

}

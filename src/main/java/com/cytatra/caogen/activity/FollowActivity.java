/*
 * Shows the user's follows as four swipeable tabs (users, merchants, tags, albums) in a ViewPager
 * linked to a TabLayout. The inner Adapter stores each page's fragment and title in the activity's
 * two lists and serves pages back from them. The layout has to be set in onCreate before initView
 * looks up its views, and all pages must be added before the pager and tabs are wired together.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.fragment.FollowAlbumTabFragment;
import com.cytatra.caogen.fragment.FollowBusinessTabFragment;
import com.cytatra.caogen.fragment.FollowTagTabFragment;
import com.cytatra.caogen.fragment.FollowUserTabFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class FollowActivity extends BaseActivity {


    private TextView titleText;
    private ImageButton backBtn;

    ViewPager viewpager;

    /**
     * Parallel lists: index i in both belongs to the same page. They are filled only through
     * Adapter.addFragment and read by getItem, getCount and getPageTitle, so a second Adapter
     * would append to the same lists.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_follow);

        initViewPager();
        initView();
        initListener();
    }

    @Override
    protected void initView() {


        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("我的关注");

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 on each side of the current page is more than the three other pages, so no
        // page is destroyed while swiping.
        viewpager.setOffscreenPageLimit(4);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // The order of these calls fixes the tab order: the user tab is position 0 and the album
        // tab is position 3.
        adapter.addFragment(new FollowUserTabFragment(), "用户");
        adapter.addFragment(new FollowBusinessTabFragment(), "商家");
        adapter.addFragment(new FollowTagTabFragment(), "标签");
        adapter.addFragment(new FollowAlbumTabFragment(), "专辑");
        viewpager.setAdapter(adapter);

        TabLayout questionTab = (TabLayout) findViewById(R.id.questionTab);
        AutoUtils.autoSize(questionTab);
        // setupWithViewPager takes the tab labels from getPageTitle, so the titles must already be
        // in mFragmentTitles at this point.
        questionTab.setupWithViewPager(viewpager);

        questionTab.setTabsFromPagerAdapter(adapter);
        setTabLayoutText(adapter, questionTab, viewpager, mFragmentTitles);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private void initViewPager() {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.common_ibtn_titlebar_back:
                finish();
                break;

        }

    }


    /**
     * Non-static so that it can write to the activity's lists. Every read uses the same index for
     * both lists.
     */
    public class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager passes positions from 0 to getCount() - 1, so each one has a matching
            // fragment.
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

}

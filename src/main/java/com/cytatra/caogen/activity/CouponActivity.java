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
import com.cytatra.caogen.fragment.CouponAlreadyUseFragment;
import com.cytatra.caogen.fragment.CouponBackUseFragment;
import com.cytatra.caogen.fragment.CouponWaitUseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券: coupons to use, used and expired, one tab each.
 */
public class CouponActivity extends BaseActivity {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aali_order_list);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("我的卡券");
        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        // 3 pages: keep all alive, a recreated tab would append its page again
        viewpager.setOffscreenPageLimit(2);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new CouponWaitUseFragment(), "待使用");
        adapter.addFragment(new CouponAlreadyUseFragment(), "已使用");
        adapter.addFragment(new CouponBackUseFragment(), "已过期");
        viewpager.setAdapter(adapter);

        TabLayout questionTab = (TabLayout) findViewById(R.id.questionTab);
        questionTab.setupWithViewPager(viewpager);
        setTabLayoutText(adapter, questionTab, viewpager, mFragmentTitles);
    }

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

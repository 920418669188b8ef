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
import com.cytatra.caogen.fragment.MyOrderListAllFragment;
import com.cytatra.caogen.fragment.MyOrderListFinishFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitCollectFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitPayFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitSendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: one tab per order status, each tab pages its own list.
 */
public class MyOrderListActivity extends BaseActivity {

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
        titleText.setText("我的订单");
        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        // 5 pages: keep all alive, a recreated tab would append its page again
        viewpager.setOffscreenPageLimit(4);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new MyOrderListAllFragment(), "全部");
        adapter.addFragment(new MyOrderListWaitPayFragment(), "待付款");
        adapter.addFragment(new MyOrderListWaitSendFragment(), "待发货");
        adapter.addFragment(new MyOrderListWaitCollectFragment(), "待收货");
        adapter.addFragment(new MyOrderListFinishFragment(), "已完成");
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

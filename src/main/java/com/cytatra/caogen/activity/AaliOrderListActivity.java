/*
 * Shows a titled screen that pages between four order-list fragments, with a tab strip kept in
 * sync with the pager. initView fills the activity's parallel fragment and title lists through the
 * adapter, attaches the adapter, links the TabLayout, and then swaps every tab to a custom text
 * view scaled to the screen width. The first tab is styled as selected by hand, because the
 * selection listener that styles later taps is only installed after the tabs exist.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.fragment.AaLiOrderAlreadySettlementFragment;
import com.cytatra.caogen.fragment.AaLiOrderInvalidFragment;
import com.cytatra.caogen.fragment.AaLiOrderNotSettlementFragment;
import com.cytatra.caogen.fragment.AiliOrderAllFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class AaliOrderListActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton backBtn;
    ViewPager viewpager;
    /**
     * These two lists run in parallel: index i of the titles belongs to index i of the fragments.
     * Adapter.addFragment is what fills them.
     */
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
        WindowManager wm = this.getWindowManager();
        // This is the display width in pixels. The tab text size is scaled against a 1080-pixel
        // baseline.
        final int width  =wm.getDefaultDisplay().getWidth();

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("订单明细");

        backBtn = (ImageButton) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AutoUtils.autoSize(titleText);
        AutoUtils.autoSize(backBtn);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With a limit of 4 and only four pages, every page stays loaded, so switching tabs does
        // not recreate fragments.
        viewpager.setOffscreenPageLimit(4);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // The order of the addFragment calls sets both the page order and the tab order.
        adapter.addFragment(new AiliOrderAllFragment(), "所有订单");
        adapter.addFragment(new AaLiOrderNotSettlementFragment(), "未结算");
        adapter.addFragment(new AaLiOrderAlreadySettlementFragment(), "已结算");
        adapter.addFragment(new AaLiOrderInvalidFragment(), "已失效");
        viewpager.setAdapter(adapter);

        final TabLayout questionTab = (TabLayout) findViewById(R.id.questionTab);
        // The tabs must already exist before setTabLayoutText runs, because getTabAt(i) would
        // otherwise give nothing to put a custom view on.
        questionTab.setupWithViewPager(viewpager);
        questionTab.setTabsFromPagerAdapter(adapter);
        setTabLayoutText(adapter, questionTab, width);
    }
    /**
     * This inner class holds no lists of its own and writes straight into the activity's lists.
     * getCount is therefore whatever has been added so far.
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

    /**
     * The text size 24*width/1080 uses integer division. A width of 720 gives 17280/1080 = 16,
     * 1080 gives 24, and 800 gives 19200/1080 = 17 after truncation.
     */
    public void setTabLayoutText(Adapter adapter, final TabLayout questionTab, final int width) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop assumes the TabLayout has exactly as many tabs as the adapter has pages, so
            // getTabAt never runs past the end.
            TabLayout.Tab tab = questionTab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setTextSize(24*width/1080);
            textView.setText(mFragmentTitles.get(i));
            // Tab 0 starts selected, but the listener below is not yet attached, so its selected
            // styling is applied directly here.
            if (i == 0) {
                textView.setTextSize(24*width/1080);
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                // The colors are opaque ARGB values: this red marks the selected tab and
                // 0xff666666 grey marks unselected tabs.
                textView.setTextColor(0xffff344b);
            }
        }

        questionTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(0xffff344b);
                textView.setTextSize(24*width/1080);
                // Moving the pager here keeps it in step with taps on the tab strip, since this
                // listener is set on the TabLayout.
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextSize(24*width/1080);
                textView.setTextColor(0xff666666);
            }

            // Tapping the tab that is already selected changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

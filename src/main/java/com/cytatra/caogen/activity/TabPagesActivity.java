/*
 * Base for screens made of tabbed fragment pages: a subclass gives the title and adds its
 * fragments through addPages, and initView builds the pager and the tabs from them. The inner
 * Adapter stores fragments and titles in the activity's two parallel lists, so index i in each
 * belongs to the same tab. addPages runs before the offscreen limit and the adapter are set,
 * because both read the page count.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A titled screen of tabs, one fragment a tab; every page is kept alive, since a recreated tab would
 * append its page again.
 */
public abstract class TabPagesActivity extends BaseActivity {

    /**
     * Parallel to mFragmentTitles; both grow only through Adapter.addFragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    protected abstract String title();

    /** Adds the tabs' fragments with their titles. */
    protected abstract void addPages(Adapter adapter);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aali_order_list);
        // initView is called by hand after the layout is set, because it looks up views in that
        // layout.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(title());
        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // Pages have to be in place before getCount is read for the limit and before the adapter
        // is attached.
        addPages(adapter);
        // With five tabs the limit is 4, so from any tab the other four stay attached.
        viewpager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewpager.setAdapter(adapter);

        TabLayout questionTab = (TabLayout) findViewById(R.id.questionTab);
        questionTab.setupWithViewPager(viewpager);
        // The inherited setTabLayoutText gets the same title list that the adapter reads.
        setTabLayoutText(adapter, questionTab, viewpager, mFragmentTitles);
    }

    public class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Both lists grow together, which keeps each fragment and its title at the same position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of building a new one.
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

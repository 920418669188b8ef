/*
 * Pager adapter over a fixed list of views that already exist: each page is the list's view
 * itself, added to the container when the pager asks for it and removed when the pager drops it.
 */
package com.cytatra.caogen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页: one page per given view.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private List<View> lists;

    public GuideViewPagerAdapter(List<View> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = lists.get(position);
        // Each view is one instance, so destroyItem must have removed it before it can be added
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

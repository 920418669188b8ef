/*
 * Fills GuideActivity's open button and page ViewPager from the inflated views by resource id and
 * hands back an unbinder that nulls both fields again. The lookups fail when an id is missing from
 * the layout, so binding must come after setContentView.
 */
package com.cytatra.caogen.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.guide_btn_open, "field 'guide_btn_open'");
    target.guide_btn_open = finder.castView(view, R.id.guide_btn_open, "field 'guide_btn_open'");
    view = finder.findRequiredView(source, R.id.guid_vp_pics, "field 'guid_vp_pics'");
    target.guid_vp_pics = finder.castView(view, R.id.guid_vp_pics, "field 'guid_vp_pics'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Single use: after the first call target is null, so any later call throws rather than
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.guide_btn_open = null;
      target.guid_vp_pics = null;
    }
  }
}

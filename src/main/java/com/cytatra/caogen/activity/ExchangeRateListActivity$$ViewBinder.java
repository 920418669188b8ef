/*
 * Finds the back button, title and content list of an ExchangeRateListActivity and assigns them to
 * its public fields. It returns an unbinder that later nulls the same three fields. Every view is
 * required, and castView converts it to the declared field type.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class ExchangeRateListActivity$$ViewBinder<T extends ExchangeRateListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created through an overridable factory so a subclass can clear extra bindings of its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    // The list is bound from rlv_content, and the activity fills it in its initView.
    view = finder.findRequiredView(source, R.id.rlv_content, "field 'rlv_content'");
    target.rlv_content = finder.castView(view, R.id.rlv_content, "field 'rlv_content'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExchangeRateListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Only one unbind is allowed: a repeat call throws, because target is nulled right after the
      // fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields cleared here must stay in step with those assigned in bind.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.rlv_content = null;
    }
  }
}

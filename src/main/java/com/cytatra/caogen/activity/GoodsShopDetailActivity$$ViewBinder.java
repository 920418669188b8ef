/*
 * Looks up the back button and the goods RecyclerView in the source by resource id and stores them
 * on the activity's fields, returning an unbinder that later clears both. ButterKnife's
 * findRequiredView fails when an id is absent, so bind only works after the activity's layout is
 * inflated, and the returned unbinder can be used once.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class GoodsShopDetailActivity$$ViewBinder<T extends GoodsShopDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.rlv_goods, "field 'rlv_goods'");
    target.rlv_goods = finder.castView(view, R.id.rlv_goods, "field 'rlv_goods'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GoodsShopDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: once it is nulled below, a second unbind
      // throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.rlv_goods = null;
    }
  }
}

/*
 * Binds MallGoodCategoryActivity's back button, title text and category list fields to their
 * layout ids. It returns an InnerUnbinder that sets all three back to null. The fields are
 * assigned directly, so they need at least package visibility, and unbind may run only once per
 * bind.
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

public class MallGoodCategoryActivity$$ViewBinder<T extends MallGoodCategoryActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    // A missing rlv_category id fails here at bind time, rather than at the list's first use.
    view = finder.findRequiredView(source, R.id.rlv_category, "field 'rlv_category'");
    target.rlv_category = finder.castView(view, R.id.rlv_category, "field 'rlv_category'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MallGoodCategoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes any later unbind call throw IllegalStateException.
      target = null;
    }

    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.rlv_category = null;
    }
  }
}

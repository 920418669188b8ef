/*
 * Fills the five @BindView fields of PersonInfoActivity from a view source and returns an Unbinder
 * that clears them again. bind looks up each id, casts the view to the field's type and assigns it
 * straight into the field, which is why those fields cannot be private. The InnerUnbinder holds
 * the target until unbind, which nulls every field once and then drops its reference.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so every bound
    // id must exist in the layout in use.
    view = finder.findRequiredView(source, R.id.tv_see_detail, "field 'tv_see_detail'");
    target.tv_see_detail = finder.castView(view, R.id.tv_see_detail, "field 'tv_see_detail'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip'");
    target.tv_vip = finder.castView(view, R.id.tv_vip, "field 'tv_vip'");
    view = finder.findRequiredView(source, R.id.iv_set, "field 'iv_set'");
    target.iv_set = finder.castView(view, R.id.iv_set, "field 'iv_set'");
    view = finder.findRequiredView(source, R.id.ll_rate, "field 'll_rate'");
    target.ll_rate = finder.castView(view, R.id.ll_rate, "field 'll_rate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so each Unbinder can clear the
      // bindings only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_see_detail = null;
      target.iv_back = null;
      target.tv_vip = null;
      target.iv_set = null;
      target.ll_rate = null;
    }
  }
}

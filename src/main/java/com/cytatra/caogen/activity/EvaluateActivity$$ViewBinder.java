/*
 * Looks up the three views that an EvaluateActivity needs and stores them in its public fields,
 * then hands back an unbinder that clears those same fields. bind looks up each id with
 * findRequiredView, casts the result to the field's type with castView and assigns it. The
 * unbinder keeps the activity until unbind is called, and only the first call succeeds.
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

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can return its own
    // InnerUnbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error Butter Knife reports when the id is
    // missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.rlv_evaluate, "field 'rlv_evaluate'");
    target.rlv_evaluate = finder.castView(view, R.id.rlv_evaluate, "field 'rlv_evaluate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EvaluateActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of clearing the fields again, and nulling target afterwards
      // drops the reference to the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * These fields must match the ones assigned in bind, or a view stays referenced after
     * unbinding.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.rlv_evaluate = null;
    }
  }
}

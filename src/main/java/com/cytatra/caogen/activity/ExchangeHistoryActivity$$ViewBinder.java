/*
 * Binds the back button and history list of an ExchangeHistoryActivity into its public fields and
 * returns an unbinder that nulls them again. Each id is looked up as a required view and cast to
 * its field type. The unbinder holds the activity until its single allowed unbind call.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class ExchangeHistoryActivity$$ViewBinder<T extends ExchangeHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Made through createUnbinder so a subclass can supply an unbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.rlv_history, "field 'rlv_history'");
    target.rlv_history = finder.castView(view, R.id.rlv_history, "field 'rlv_history'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExchangeHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws, and target is nulled afterwards so the activity is no longer
      // held.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the two fields that bind assigns.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.rlv_history = null;
    }
  }
}

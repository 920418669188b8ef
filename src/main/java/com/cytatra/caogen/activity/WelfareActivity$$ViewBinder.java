/*
 * Binds the sign-in TextView from the activity's view tree into the target's welfare_btn_signin
 * field and returns an unbinder that sets that field back to null. The view is looked up as
 * required, and the unbinder works once; a second unbind throws.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class WelfareActivity$$ViewBinder<T extends WelfareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.welfare_btn_signin, "field 'welfare_btn_signin'");
    target.welfare_btn_signin = finder.castView(view, R.id.welfare_btn_signin, "field 'welfare_btn_signin'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WelfareActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is cleared after the first unbind, so a repeated call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.welfare_btn_signin = null;
    }
  }
}

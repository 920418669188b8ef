/*
 * Wires the views of AccountBindActivity's layout into that activity's public fields, and clears
 * them again later. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. bind then returns an InnerUnbinder that holds the target. Calling
 * unbind on it nulls the same fields and drops the target, so it can be called only once.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class AccountBindActivity$$ViewBinder<T extends com.cytatra.caogen.activity.AccountBindActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target by the time the bound
    // fields are returned to the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error; castView then converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.forgetpwd_et_code, "field 'forgetpwd_et_code'");
    target.forgetpwd_et_code = finder.castView(view, R.id.forgetpwd_et_code, "field 'forgetpwd_et_code'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_showCode, "field 'iv_showCode'");
    target.iv_showCode = finder.castView(view, R.id.iv_showCode, "field 'iv_showCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.iv_pwd, "field 'iv_pwd'");
    target.iv_pwd = finder.castView(view, R.id.iv_pwd, "field 'iv_pwd'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder subclass while reusing
   * bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.cytatra.caogen.activity.AccountBindActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes unbinding single-use: after the first call target is null, so a second call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Clears the same nine fields that bind assigned, leaving the activity holding no view
     * references.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.et_phone = null;
      target.forgetpwd_et_code = null;
      target.et_code = null;
      target.et_pwd = null;
      target.iv_showCode = null;
      target.tv_code = null;
      target.iv_pwd = null;
    }
  }
}

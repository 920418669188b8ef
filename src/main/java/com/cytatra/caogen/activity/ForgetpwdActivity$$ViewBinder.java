/*
 * Looks up six views of a ForgetpwdActivity by resource id and stores them in its public fields.
 * It returns an Unbinder that later nulls those same fields. Binding fails if any of the ids is
 * missing from source. The unbinder can be used once: after its first unbind it holds no target
 * and throws on a second call.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

/**
 * T is bounded to ForgetpwdActivity so that bind can assign that class's public view fields
 * directly.
 */
public class ForgetpwdActivity$$ViewBinder<T extends ForgetpwdActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView insists the view exists, and the quoted field name is used in its error
    // message. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.iv_showCode, "field 'iv_showCode'");
    target.iv_showCode = finder.castView(view, R.id.iv_showCode, "field 'iv_showCode'");
    view = finder.findRequiredView(source, R.id.forgetpwd_et_code, "field 'forgetpwd_et_code'");
    target.forgetpwd_et_code = finder.castView(view, R.id.forgetpwd_et_code, "field 'forgetpwd_et_code'");
    view = finder.findRequiredView(source, R.id.forgetpwd_btn_enter, "field 'forgetpwd_btn_enter'");
    target.forgetpwd_btn_enter = finder.castView(view, R.id.forgetpwd_btn_enter, "field 'forgetpwd_btn_enter'");
    view = finder.findRequiredView(source, R.id.forgetpwd_tv_nosms, "field 'forgetpwd_tv_nosms'");
    target.forgetpwd_tv_nosms = finder.castView(view, R.id.forgetpwd_tv_nosms, "field 'forgetpwd_tv_nosms'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForgetpwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same six fields that bind sets. A field assigned in bind but missing here
     * would keep its view reference after unbinding.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.iv_showCode = null;
      target.forgetpwd_et_code = null;
      target.forgetpwd_btn_enter = null;
      target.forgetpwd_tv_nosms = null;
    }
  }
}

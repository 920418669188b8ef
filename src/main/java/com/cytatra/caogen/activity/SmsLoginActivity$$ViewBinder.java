/*
 * Binds the seven view fields of SmsLoginActivity from the given source by resource id, and
 * returns an Unbinder that clears them again. bind looks up each required view through the Finder,
 * casts it to the field's type and stores it on the target. The InnerUnbinder created first keeps
 * that target until unbind nulls the same seven fields. The quoted description passed with each
 * lookup and cast names the field if that step fails.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class SmsLoginActivity$$ViewBinder<T extends SmsLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so the returned Unbinder holds the same target whose fields are
    // filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_ll_close, "field 'login_ll_close'");
    target.login_ll_close = finder.castView(view, R.id.login_ll_close, "field 'login_ll_close'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'login_tv_register'");
    target.login_tv_register = finder.castView(view, R.id.login_tv_register, "field 'login_tv_register'");
    view = finder.findRequiredView(source, R.id.login_bt_login, "field 'login_bt_login'");
    target.login_bt_login = finder.castView(view, R.id.login_bt_login, "field 'login_bt_login'");
    view = finder.findRequiredView(source, R.id.tv_getsms, "field 'tv_getsms'");
    target.tv_getsms = finder.castView(view, R.id.tv_getsms, "field 'tv_getsms'");
    view = finder.findRequiredView(source, R.id.login_et_num, "field 'login_et_num'");
    target.login_et_num = finder.castView(view, R.id.login_et_num, "field 'login_et_num'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'login_et_pwd'");
    target.login_et_pwd = finder.castView(view, R.id.login_et_pwd, "field 'login_et_pwd'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return its own InnerUnbinder that also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SmsLoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; a second call finds target already null and throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings as cleared and stops this object from keeping
      // the activity alive.
      target = null;
    }

    /**
     * Overridable hook that nulls exactly the fields set in bind, in the same order.
     */
    protected void unbind(T target) {
      target.login_ll_close = null;
      target.tv_title = null;
      target.login_tv_register = null;
      target.login_bt_login = null;
      target.tv_getsms = null;
      target.login_et_num = null;
      target.login_et_pwd = null;
    }
  }
}

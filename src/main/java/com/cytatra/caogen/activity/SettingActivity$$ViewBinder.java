/*
 * Binds the eleven view fields of SettingActivity, which are the title bar, the settings rows and
 * the logout control, and returns an unbinder that resets them. bind walks the ids in a fixed
 * order, finding each view in the source and casting it to its field's declared type, then returns
 * the InnerUnbinder made at the start. That unbinder keeps the target until unbind is called,
 * clears every bound field and then drops the target so it cannot run twice.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Created before the lookups; createUnbinder is protected so a subclass can return a
    // specialised InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description if the id is absent, so each id
    // below must exist in the inflated layout; a failure stops binding partway and leaves the
    // later fields unset.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.setting_ll_usermsg, "field 'setting_ll_usermsg'");
    target.setting_ll_usermsg = finder.castView(view, R.id.setting_ll_usermsg, "field 'setting_ll_usermsg'");
    view = finder.findRequiredView(source, R.id.setting_ll_account_security, "field 'setting_ll_account_security'");
    target.setting_ll_account_security = finder.castView(view, R.id.setting_ll_account_security, "field 'setting_ll_account_security'");
    view = finder.findRequiredView(source, R.id.setting_ll_secret, "field 'setting_ll_secret'");
    target.setting_ll_secret = finder.castView(view, R.id.setting_ll_secret, "field 'setting_ll_secret'");
    view = finder.findRequiredView(source, R.id.setting_ll_newmsg, "field 'setting_ll_newmsg'");
    target.setting_ll_newmsg = finder.castView(view, R.id.setting_ll_newmsg, "field 'setting_ll_newmsg'");
    view = finder.findRequiredView(source, R.id.setting_ll_clear, "field 'setting_ll_clear'");
    target.setting_ll_clear = finder.castView(view, R.id.setting_ll_clear, "field 'setting_ll_clear'");
    view = finder.findRequiredView(source, R.id.setting_ll_encourage, "field 'setting_ll_encourage'");
    target.setting_ll_encourage = finder.castView(view, R.id.setting_ll_encourage, "field 'setting_ll_encourage'");
    view = finder.findRequiredView(source, R.id.setting_ll_aboutus, "field 'setting_ll_aboutus'");
    target.setting_ll_aboutus = finder.castView(view, R.id.setting_ll_aboutus, "field 'setting_ll_aboutus'");
    view = finder.findRequiredView(source, R.id.setting_ll_advice, "field 'setting_ll_advice'");
    target.setting_ll_advice = finder.castView(view, R.id.setting_ll_advice, "field 'setting_ll_advice'");
    view = finder.findRequiredView(source, R.id.setting_btn_logout, "field 'setting_btn_logout'");
    // castView turns the found view into the field's declared type, TextView for the logout
    // control, so the layout view must be compatible with it.
    target.setting_btn_logout = finder.castView(view, R.id.setting_btn_logout, "field 'setting_btn_logout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, because target is nulled below after the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields that bind sets; a field added to bind but not here keeps its view
     * reference after unbinding.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.setting_ll_usermsg = null;
      target.setting_ll_account_security = null;
      target.setting_ll_secret = null;
      target.setting_ll_newmsg = null;
      target.setting_ll_clear = null;
      target.setting_ll_encourage = null;
      target.setting_ll_aboutus = null;
      target.setting_ll_advice = null;
      target.setting_btn_logout = null;
    }
  }
}

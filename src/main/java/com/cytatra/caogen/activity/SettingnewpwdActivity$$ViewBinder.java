/*
 * Binds SettingnewpwdActivity's five view fields, which are the title bar, the code image, the
 * code input and the confirm button, and returns an unbinder that nulls them. bind finds each id
 * in the source, casts the view to its field type and stores it. The InnerUnbinder made first
 * keeps the target until its single allowed unbind call.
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

public class SettingnewpwdActivity$$ViewBinder<T extends SettingnewpwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the bound
    // layout must define all five ids.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.iv_showCode, "field 'iv_showCode'");
    target.iv_showCode = finder.castView(view, R.id.iv_showCode, "field 'iv_showCode'");
    view = finder.findRequiredView(source, R.id.forgetpwd_et_code, "field 'forgetpwd_et_code'");
    target.forgetpwd_et_code = finder.castView(view, R.id.forgetpwd_et_code, "field 'forgetpwd_et_code'");
    // castView casts to the field's declared Button type, so the view with this id must be a
    // Button or a subclass of it.
    view = finder.findRequiredView(source, R.id.settingnewpwd_btn_enter, "field 'settingnewpwd_btn_enter'");
    target.settingnewpwd_btn_enter = finder.castView(view, R.id.settingnewpwd_btn_enter, "field 'settingnewpwd_btn_enter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingnewpwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeat call because target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.iv_showCode = null;
      target.forgetpwd_et_code = null;
      target.settingnewpwd_btn_enter = null;
    }
  }
}

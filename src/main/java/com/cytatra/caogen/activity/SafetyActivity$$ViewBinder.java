/*
 * Binds the four view fields of SafetyActivity, the title-bar back button, the title text and two
 * option rows, to their layout views. It returns an unbinder that clears those fields again. bind
 * looks up each id in the source, casts the view to the field's type and stores it on the target.
 * The returned InnerUnbinder holds the target until unbind is called once.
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

public class SafetyActivity$$ViewBinder<T extends SafetyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any lookup; createUnbinder is protected so a subclass can
    // supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout must hold every id bound here.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.safe_pwd_change, "field 'safe_pwd_change'");
    target.safe_pwd_change = finder.castView(view, R.id.safe_pwd_change, "field 'safe_pwd_change'");
    view = finder.findRequiredView(source, R.id.safe_phone, "field 'safe_phone'");
    target.safe_phone = finder.castView(view, R.id.safe_phone, "field 'safe_phone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SafetyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.safe_pwd_change = null;
      target.safe_phone = null;
    }
  }
}

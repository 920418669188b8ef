/*
 * Connects the five view fields of MsgActivity to views looked up by id in a source, and returns
 * an Unbinder that later clears them. The pager and the two buttons are cast to their field types,
 * while the two indicator views are stored as plain views. The Unbinder keeps the target until
 * unbind runs once, then nulls every field it set.
 */
package com.cytatra.caogen.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that it holds the target that bind returns. Subclasses can
    // replace it through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is what the required lookup reports when the id is missing from
    // the source.
    view = finder.findRequiredView(source, R.id.msg_vp_tabs, "field 'msg_vp_tabs'");
    target.msg_vp_tabs = finder.castView(view, R.id.msg_vp_tabs, "field 'msg_vp_tabs'");
    view = finder.findRequiredView(source, R.id.msg_btn_tab_notice, "field 'msg_btn_tab_notice'");
    target.msg_btn_tab_notice = finder.castView(view, R.id.msg_btn_tab_notice, "field 'msg_btn_tab_notice'");
    view = finder.findRequiredView(source, R.id.msg_btn_tab_announcement, "field 'msg_btn_tab_announcement'");
    target.msg_btn_tab_announcement = finder.castView(view, R.id.msg_btn_tab_announcement, "field 'msg_btn_tab_announcement'");
    view = finder.findRequiredView(source, R.id.msg_view_tab_notice, "field 'msg_view_tab_notice'");
    // No cast is needed here because the field is declared as View.
    target.msg_view_tab_notice = view;
    view = finder.findRequiredView(source, R.id.msg_view_tab_announcement, "field 'msg_view_tab_announcement'");
    target.msg_view_tab_announcement = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MsgActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first call, so calling unbind again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind assigns. A newly bound field must also be cleared
     * here.
     */
    protected void unbind(T target) {
      target.msg_vp_tabs = null;
      target.msg_btn_tab_notice = null;
      target.msg_btn_tab_announcement = null;
      target.msg_view_tab_notice = null;
      target.msg_view_tab_announcement = null;
    }
  }
}

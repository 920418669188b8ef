/*
 * Connects the five view fields of MallWebviewActivity to views looked up by id in a source, and
 * returns an Unbinder that later clears them. bind looks up each required view, casts it to the
 * field's type and assigns it straight to the target. The Unbinder keeps the target until unbind
 * runs once, then nulls every field it set.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class MallWebviewActivity$$ViewBinder<T extends MallWebviewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it holds the same target that is returned.
    // Subclasses can supply their own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the required view is missing, the lookup reports the quoted field description. Each field
    // is therefore set only when its id exists in the source.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'iv_header'");
    target.iv_header = finder.castView(view, R.id.iv_header, "field 'iv_header'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.wv_mall, "field 'wv_mall'");
    target.wv_mall = finder.castView(view, R.id.wv_mall, "field 'wv_mall'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MallWebviewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first call, so a second unbind on the same unbinder throws
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields assigned in bind. Any field added there must also be nulled here,
     * or the activity's views stay referenced.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.iv_header = null;
      target.tv_name = null;
      target.tv_share = null;
      target.wv_mall = null;
    }
  }
}

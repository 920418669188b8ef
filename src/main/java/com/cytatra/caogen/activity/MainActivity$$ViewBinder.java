/*
 * Binds twelve MainActivity view fields to views found by resource id, and returns an Unbinder
 * that later clears them. bind looks up each id in the given source, casts the view to the field's
 * type and assigns it on the target. The InnerUnbinder it returns holds the target until unbind
 * nulls every one of those fields and drops its reference, so a binding can be cleared only once.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id, then casts it. findRequiredView fails with an error
   * naming the quoted field when the id is absent from source, so a layout missing any of these
   * ids stops binding at that field and leaves later fields unset.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any field is assigned and already holds the target it will
    // later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_iv, "field 'main_iv'");
    target.main_iv = finder.castView(view, R.id.main_iv, "field 'main_iv'");
    view = finder.findRequiredView(source, R.id.main_tv_username, "field 'main_tv_username'");
    target.main_tv_username = finder.castView(view, R.id.main_tv_username, "field 'main_tv_username'");
    view = finder.findRequiredView(source, R.id.main_tv_desc, "field 'main_tv_desc'");
    target.main_tv_desc = finder.castView(view, R.id.main_tv_desc, "field 'main_tv_desc'");
    view = finder.findRequiredView(source, R.id.main_left_ll_follow, "field 'main_left_ll_follow'");
    target.main_left_ll_follow = finder.castView(view, R.id.main_left_ll_follow, "field 'main_left_ll_follow'");
    view = finder.findRequiredView(source, R.id.main_left_ll_collection, "field 'main_left_ll_collection'");
    target.main_left_ll_collection = finder.castView(view, R.id.main_left_ll_collection, "field 'main_left_ll_collection'");
    view = finder.findRequiredView(source, R.id.main_left_ll_msg, "field 'main_left_ll_msg'");
    target.main_left_ll_msg = finder.castView(view, R.id.main_left_ll_msg, "field 'main_left_ll_msg'");
    view = finder.findRequiredView(source, R.id.main_left_ll_shopcar, "field 'main_left_ll_shopcar'");
    target.main_left_ll_shopcar = finder.castView(view, R.id.main_left_ll_shopcar, "field 'main_left_ll_shopcar'");
    view = finder.findRequiredView(source, R.id.main_left_ll_order, "field 'main_left_ll_order'");
    target.main_left_ll_order = finder.castView(view, R.id.main_left_ll_order, "field 'main_left_ll_order'");
    view = finder.findRequiredView(source, R.id.main_left_ll_aliOrder, "field 'main_left_ll_aliOrder'");
    target.main_left_ll_aliOrder = finder.castView(view, R.id.main_left_ll_aliOrder, "field 'main_left_ll_aliOrder'");
    view = finder.findRequiredView(source, R.id.main_left_ll_card, "field 'main_left_ll_card'");
    target.main_left_ll_card = finder.castView(view, R.id.main_left_ll_card, "field 'main_left_ll_card'");
    view = finder.findRequiredView(source, R.id.main_left_ll_vip, "field 'main_left_ll_vip'");
    target.main_left_ll_vip = finder.castView(view, R.id.main_left_ll_vip, "field 'main_left_ll_vip'");
    view = finder.findRequiredView(source, R.id.main_left_ll_setting, "field 'main_left_ll_setting'");
    target.main_left_ll_setting = finder.castView(view, R.id.main_left_ll_setting, "field 'main_left_ll_setting'");
    // The caller must keep this object and call unbind on it to release the bound views.
    return unbinder;
  }

  /**
   * Overridable hook: a subclass of this binder can return its own InnerUnbinder subclass that
   * clears additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null until the first unbind; null marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same twelve fields that bind assigns, so a field added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.main_iv = null;
      target.main_tv_username = null;
      target.main_tv_desc = null;
      target.main_left_ll_follow = null;
      target.main_left_ll_collection = null;
      target.main_left_ll_msg = null;
      target.main_left_ll_shopcar = null;
      target.main_left_ll_order = null;
      target.main_left_ll_aliOrder = null;
      target.main_left_ll_card = null;
      target.main_left_ll_vip = null;
      target.main_left_ll_setting = null;
    }
  }
}

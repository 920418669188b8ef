/*
 * Binds the views of the order-confirmation screen into the public fields of
 * GoodsOrderConfirmActivity and clears them again. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. It then returns an
 * InnerUnbinder that holds that target. Calling unbind on that object nulls the same fields and
 * drops the target, and it may be called only once. Subclasses can change the clearing step by
 * overriding createUnbinder to return their own InnerUnbinder subclass.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class GoodsOrderConfirmActivity$$ViewBinder<T extends com.cytatra.caogen.activity.GoodsOrderConfirmActivity>
  implements ViewBinder<T>
{
  /**
   * The unbinder is created before any lookup but is returned only when every lookup succeeds.
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * and castView fails the same way when the view is not of the field's type. So removing or
   * retyping any of these seventeen ids in the layout breaks binding for the whole screen.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.iv_address_select, "field 'iv_address_select'");
    target.iv_address_select = finder.castView(view, R.id.iv_address_select, "field 'iv_address_select'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.rl_add_location, "field 'rl_add_location'");
    target.rl_add_location = finder.castView(view, R.id.rl_add_location, "field 'rl_add_location'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rl_location'");
    target.rl_location = finder.castView(view, R.id.rl_location, "field 'rl_location'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.iv_pics, "field 'iv_pics'");
    target.iv_pics = finder.castView(view, R.id.iv_pics, "field 'iv_pics'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tv_color'");
    target.tv_color = finder.castView(view, R.id.tv_color, "field 'tv_color'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.tv_remove, "field 'tv_remove'");
    target.tv_remove = finder.castView(view, R.id.tv_remove, "field 'tv_remove'");
    view = finder.findRequiredView(source, R.id.tv_num_buy, "field 'tv_num_buy'");
    target.tv_num_buy = finder.castView(view, R.id.tv_num_buy, "field 'tv_num_buy'");
    return unbinder;
  }

  /**
   * Hook for subclasses: the returned unbinder decides which fields are cleared later, and it
   * holds a reference to the target until unbind runs.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GoodsOrderConfirmActivity> implements Unbinder {
      /**
       * Non-null until the first unbind; the null value is what marks the bindings as cleared.
       */
      private T target;

      protected InnerUnbinder(T target)
      {
          this.target = target;
      }

      /**
       * Final so the guard and the clearing of target always run around the overridable unbind(T).
       * A second call finds target null and throws IllegalStateException instead of touching the
       * activity again.
       */
      @Override
      public final void unbind()
      {
          if (this.target == null)
              throw new IllegalStateException("Bindings already cleared.");
          unbind(this.target);
          this.target = null;
      }

      /**
       * Sets each field assigned in bind back to null, in the same order, so the activity no
       * longer refers to its views; listeners already set on those views are left as they are.
       */
      protected void unbind(T target)
      {
          target.common_ibtn_titlebar_back = null;
          target.common_tv_title = null;
          target.iv_address_select = null;
          target.tv_pay = null;
          target.tv_sum = null;
          target.rl_add_location = null;
          target.rl_location = null;
          target.tv_name = null;
          target.tv_phone = null;
          target.tv_address = null;
          target.iv_pics = null;
          target.tv_content = null;
          target.tv_color = null;
          target.tv_price = null;
          target.tv_add = null;
          target.tv_remove = null;
          target.tv_num_buy = null;
      }
  }
}

/*
 * Binds the view fields of a UsermsgActivity to the views with matching resource ids, and later
 * clears them. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on the target. It then returns an InnerUnbinder that holds that target;
 * calling unbind nulls the same twenty fields. An unbinder can be used once, because a second
 * unbind throws.
 */
package com.cytatra.caogen.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

/**
 * The type bound lets one binder serve UsermsgActivity and any subclass of it.
 */
public class UsermsgActivity$$ViewBinder<T extends UsermsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. If a lookup below throws, the exception leaves
    // bind, this unbinder is never returned, and fields assigned earlier in the sequence stay set.
    UsermsgActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source has no view with this id, and its message uses the quoted
    // description. A layout missing any of these twenty views therefore stops binding at that
    // view.
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    // castView converts the found view to the field's declared type, here ImageButton. A view of
    // an incompatible class under this id fails with the same description.
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
    target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
    view = finder.findRequiredView(source, R.id.usermsg_iv_photo, "field 'usermsg_iv_photo'");
    target.usermsg_iv_photo = finder.castView(view, R.id.usermsg_iv_photo, "field 'usermsg_iv_photo'");
    view = finder.findRequiredView(source, R.id.usermsg_tv_interest, "field 'usermsg_tv_interest'");
    target.usermsg_tv_interest = finder.castView(view, R.id.usermsg_tv_interest, "field 'usermsg_tv_interest'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_gander, "field 'tv_gander'");
    target.tv_gander = finder.castView(view, R.id.tv_gander, "field 'tv_gander'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname'");
    target.ll_nickname = finder.castView(view, R.id.ll_nickname, "field 'll_nickname'");
    view = finder.findRequiredView(source, R.id.ll_caogenid, "field 'll_caogenid'");
    target.ll_caogenid = finder.castView(view, R.id.ll_caogenid, "field 'll_caogenid'");
    view = finder.findRequiredView(source, R.id.ll_gender, "field 'll_gender'");
    target.ll_gender = finder.castView(view, R.id.ll_gender, "field 'll_gender'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday'");
    target.ll_birthday = finder.castView(view, R.id.ll_birthday, "field 'll_birthday'");
    view = finder.findRequiredView(source, R.id.ll_inter, "field 'll_inter'");
    target.ll_inter = finder.castView(view, R.id.ll_inter, "field 'll_inter'");
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'll_sign'");
    target.ll_sign = finder.castView(view, R.id.ll_sign, "field 'll_sign'");
    view = finder.findRequiredView(source, R.id.ib_cancle, "field 'ib_cancle'");
    target.ib_cancle = finder.castView(view, R.id.ib_cancle, "field 'ib_cancle'");
    view = finder.findRequiredView(source, R.id.iv_man, "field 'iv_man'");
    target.iv_man = finder.castView(view, R.id.iv_man, "field 'iv_man'");
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'iv_woman'");
    target.iv_woman = finder.castView(view, R.id.iv_woman, "field 'iv_woman'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own InnerUnbinder that also
   * clears fields the subclass adds.
   */
  protected UsermsgActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new UsermsgActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target only until unbind runs; after that the activity is no longer reachable
   * from here.
   */
  protected static class InnerUnbinder<T extends UsermsgActivity> implements Unbinder {
    /**
     * A null value marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Repeating an unbind is treated as a usage error instead of being silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared while the reference is still held, and the target is dropped only
      // afterwards.
      unbind(target);
      target = null;
    }

    /**
     * This overridable hook receives the target explicitly. A subclass override that does not call
     * super leaves these twenty views referenced by the activity.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.common_tv_title = null;
      target.usermsg_iv_photo = null;
      target.usermsg_tv_interest = null;
      target.tv_name = null;
      target.tv_id = null;
      target.tv_gander = null;
      target.tv_address = null;
      target.tv_date = null;
      target.tv_sign = null;
      target.ll_nickname = null;
      target.ll_caogenid = null;
      target.ll_gender = null;
      target.ll_address = null;
      target.ll_birthday = null;
      target.ll_inter = null;
      target.ll_sign = null;
      target.ib_cancle = null;
      target.iv_man = null;
      target.iv_woman = null;
    }
  }
}

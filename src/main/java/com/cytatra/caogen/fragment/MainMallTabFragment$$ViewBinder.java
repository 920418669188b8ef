/*
 * Connects the ten header view fields of MainMallTabFragment to views found in a layout, and
 * clears them again. bind looks up each id in source, casts the view to its field's type and
 * stores it on the target. It then returns an InnerUnbinder that holds the target. Its unbind sets
 * the same ten fields to null and drops the target, and a second call throws.
 */
package com.cytatra.caogen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;
import com.youth.banner.Banner;

public class MainMallTabFragment$$ViewBinder<T extends MainMallTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // source is the root the fragment passes in. Each id must exist under it, or findRequiredView
    // throws and no unbinder is returned.
    view = finder.findRequiredView(source, R.id.bn_header, "field 'bn_header'");
    target.bn_header = finder.castView(view, R.id.bn_header, "field 'bn_header'");
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");
    target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'll_discount'");
    target.ll_discount = finder.castView(view, R.id.ll_discount, "field 'll_discount'");
    view = finder.findRequiredView(source, R.id.ll_range, "field 'll_range'");
    target.ll_range = finder.castView(view, R.id.ll_range, "field 'll_range'");
    view = finder.findRequiredView(source, R.id.ll_etc, "field 'll_etc'");
    target.ll_etc = finder.castView(view, R.id.ll_etc, "field 'll_etc'");
    view = finder.findRequiredView(source, R.id.rlv_mall_buy, "field 'rlv_mall_buy'");
    target.rlv_mall_buy = finder.castView(view, R.id.rlv_mall_buy, "field 'rlv_mall_buy'");
    view = finder.findRequiredView(source, R.id.iv_pic_one, "field 'iv_pic_one'");
    target.iv_pic_one = finder.castView(view, R.id.iv_pic_one, "field 'iv_pic_one'");
    view = finder.findRequiredView(source, R.id.iv_pic_two, "field 'iv_pic_two'");
    target.iv_pic_two = finder.castView(view, R.id.iv_pic_two, "field 'iv_pic_two'");
    view = finder.findRequiredView(source, R.id.iv_pic_three, "field 'iv_pic_three'");
    target.iv_pic_three = finder.castView(view, R.id.iv_pic_three, "field 'iv_pic_three'");
    view = finder.findRequiredView(source, R.id.info_et_search, "field 'info_et_search'");
    target.info_et_search = finder.castView(view, R.id.info_et_search, "field 'info_et_search'");
    return unbinder;
  }

  /**
   * Kept overridable so that a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainMallTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * rlv_goods is not cleared here because bind never sets it.
     */
    protected void unbind(T target) {
      target.bn_header = null;
      target.ll_all = null;
      target.ll_discount = null;
      target.ll_range = null;
      target.ll_etc = null;
      target.rlv_mall_buy = null;
      target.iv_pic_one = null;
      target.iv_pic_two = null;
      target.iv_pic_three = null;
      target.info_et_search = null;
    }
  }
}

/*
 * Looks up fifteen views of the activity by resource id, casts each to its declared field type and
 * stores it in the matching public field of the target. bind returns an unbinder that holds the
 * same target and later sets exactly those fields back to null. bind must run before any of these
 * fields is read. The label passed with each lookup names the field in the error raised when a
 * required view is not found in the source.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class MallGoodsListActivity$$ViewBinder<T extends com.cytatra.caogen.activity.MallGoodsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that it holds the same target whose fields are
    // filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local variable is reused for every lookup. Each found view is cast and assigned before
    // the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ib_down, "field 'ib_down'");
    target.ib_down = finder.castView(view, R.id.ib_down, "field 'ib_down'");
    view = finder.findRequiredView(source, R.id.ib_price_ud, "field 'ib_price_ud'");
    target.ib_price_ud = finder.castView(view, R.id.ib_price_ud, "field 'ib_price_ud'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
    target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rl_area'");
    target.rl_area = finder.castView(view, R.id.rl_area, "field 'rl_area'");
    view = finder.findRequiredView(source, R.id.iv_area, "field 'iv_area'");
    target.iv_area = finder.castView(view, R.id.iv_area, "field 'iv_area'");
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rl_price'");
    target.rl_price = finder.castView(view, R.id.rl_price, "field 'rl_price'");
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rl_select'");
    target.rl_select = finder.castView(view, R.id.rl_select, "field 'rl_select'");
    view = finder.findRequiredView(source, R.id.rlv_goods_list, "field 'rlv_goods_list'");
    target.rlv_goods_list = finder.castView(view, R.id.rlv_goods_list, "field 'rlv_goods_list'");
    // ll_four is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.ll_four, "field 'll_four'");
    target.ll_four = view;
    view = finder.findRequiredView(source, R.id.tv_content_search, "field 'tv_content_search'");
    target.tv_content_search = finder.castView(view, R.id.tv_content_search, "field 'tv_content_search'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return an unbinder that also clears fields
   * of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the target until unbind is called. A null target means the bindings have already been
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.cytatra.caogen.activity.MallGoodsListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of quietly doing nothing, which exposes a double unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference frees the activity from this object and marks the unbinder as
      // spent.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity keeps no references
     * to its views after unbinding.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.et_search = null;
      target.ib_down = null;
      target.ib_price_ud = null;
      target.tv_all = null;
      target.tv_hot = null;
      target.tv_price = null;
      target.tv_select = null;
      target.rl_area = null;
      target.iv_area = null;
      target.rl_price = null;
      target.rl_select = null;
      target.rlv_goods_list = null;
      target.ll_four = null;
      target.tv_content_search = null;
    }
  }
}

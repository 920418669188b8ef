/*
 * Binds eight views of IncomeDetailActivity by resource id: the back button, income text, detail
 * RecyclerView, the gold and exchange text views, and the two tappable rows. It returns an
 * unbinder that nulls all eight fields. Each lookup fails on a missing id, so the activity's
 * layout must already be set. bind and unbind touch the same field set, so adding a bound field
 * means editing both.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and returned only after every lookup; if any lookup throws, no
    // unbinder reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
    target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
    view = finder.findRequiredView(source, R.id.rlv_detail, "field 'rlv_detail'");
    target.rlv_detail = finder.castView(view, R.id.rlv_detail, "field 'rlv_detail'");
    view = finder.findRequiredView(source, R.id.tv_gold_show, "field 'tv_gold_show'");
    target.tv_gold_show = finder.castView(view, R.id.tv_gold_show, "field 'tv_gold_show'");
    view = finder.findRequiredView(source, R.id.tv_gold_balance, "field 'tv_gold_balance'");
    target.tv_gold_balance = finder.castView(view, R.id.tv_gold_balance, "field 'tv_gold_balance'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange'");
    target.tv_exchange = finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
    view = finder.findRequiredView(source, R.id.rl_earn, "field 'rl_earn'");
    target.rl_earn = finder.castView(view, R.id.rl_earn, "field 'rl_earn'");
    view = finder.findRequiredView(source, R.id.rl_gold, "field 'rl_gold'");
    target.rl_gold = finder.castView(view, R.id.rl_gold, "field 'rl_gold'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IncomeDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Single use: the first call clears the fields and drops target, and any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the eight fields that bind assigned, in the same order, so the activity no
     * longer holds those views.
     */
    protected void unbind(T target) {
      target.common_ibtn_titlebar_back = null;
      target.tv_income = null;
      target.rlv_detail = null;
      target.tv_gold_show = null;
      target.tv_gold_balance = null;
      target.tv_exchange = null;
      target.rl_earn = null;
      target.rl_gold = null;
    }
  }
}

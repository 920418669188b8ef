/*
 * Connects AdviceActivity's four public view fields to the views of its layout and returns an
 * Unbinder that later clears them. bind looks up each id in source through the Finder, casts the
 * view to the field's type and stores it on the target, while InnerUnbinder holds the target until
 * unbind nulls those same fields.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class AdviceActivity$$ViewBinder<T extends AdviceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AdviceActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each required id must be present in source, or the lookup fails before any later field
        // is bound.
        view = finder.findRequiredView(source, R.id.advice_ll_close, "field 'advice_ll_close'");
        target.advice_ll_close = finder.castView(view, R.id.advice_ll_close, "field 'advice_ll_close'");
        view = finder.findRequiredView(source, R.id.advice_tv_send, "field 'advice_tv_send'");
        target.advice_tv_send = finder.castView(view, R.id.advice_tv_send, "field 'advice_tv_send'");
        view = finder.findRequiredView(source, R.id.editSms, "field 'editSms'");
        target.editSms = finder.castView(view, R.id.editSms, "field 'editSms'");
        view = finder.findRequiredView(source, R.id.rlv_pic, "field 'rlv_pic'");
        target.rlv_pic = finder.castView(view, R.id.rlv_pic, "field 'rlv_pic'");
        return unbinder;
    }

    protected AdviceActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new AdviceActivity$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends AdviceActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, so unbinding twice throws.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.unbind(this.target);
            this.target = null;
        }

        /**
         * Nulls the same four fields that bind assigned.
         */
        protected void unbind(T target) {
            target.advice_ll_close = null;
            target.advice_tv_send = null;
            target.editSms = null;
            target.rlv_pic = null;
        }
    }
}

/*
 * Connects AddressSelectActivity's four public view fields to the views of its layout and returns
 * an Unbinder that later clears them. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it on the target, while InnerUnbinder holds the target
 * until unbind nulls those same fields.
 */
package com.cytatra.caogen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class AddressSelectActivity$$ViewBinder<T extends AddressSelectActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		AddressSelectActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails when the id is absent from source, so every view listed here must
		// exist in the layout.
		view = finder.findRequiredView(source, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
		target.common_ibtn_titlebar_back = finder.castView(view, R.id.common_ibtn_titlebar_back, "field 'common_ibtn_titlebar_back'");
		view = finder.findRequiredView(source, R.id.common_tv_title, "field 'common_tv_title'");
		target.common_tv_title = finder.castView(view, R.id.common_tv_title, "field 'common_tv_title'");
		view = finder.findRequiredView(source, R.id.rlv_address, "field 'rlv_address'");
		target.rlv_address = finder.castView(view, R.id.rlv_address, "field 'rlv_address'");
		view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
		target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
		return unbinder;
	}
	
	protected AddressSelectActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
		return new AddressSelectActivity$$ViewBinder.InnerUnbinder<T>(target);
	}
	
	protected static class InnerUnbinder<T extends AddressSelectActivity> implements Unbinder {
		private T target;
		protected InnerUnbinder(T target) {
			this.target = target;
		}
		@Override
		public final void unbind() {
			// The target reference is dropped after the first unbind, so calling unbind a second
			// time throws.
			if (this.target == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			this.unbind(this.target);
			this.target = null;
		}
		/**
		 * Must null exactly the fields assigned in bind; a field set there but left out here would
		 * keep its view referenced after unbinding.
		 */
		protected void unbind(T target) {
			target.common_ibtn_titlebar_back = null;
			target.common_tv_title = null;
			target.rlv_address = null;
			target.tv_add = null;
		}
	}
}

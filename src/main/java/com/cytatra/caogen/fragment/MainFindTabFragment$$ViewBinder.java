/*
 * Binds MainFindTabFragment's tab_fd and fl_fd_content fields from the inflated source by id and
 * returns an unbinder that later nulls both fields. Binding throws if either view is missing or
 * has the wrong type.
 */
package com.cytatra.caogen.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cytatra.caogen.R;

public class MainFindTabFragment$$ViewBinder<T extends MainFindTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, and the quoted field description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tab_fd, "field 'tab_fd'");
    target.tab_fd = finder.castView(view, R.id.tab_fd, "field 'tab_fd'");
    view = finder.findRequiredView(source, R.id.fl_fd_content, "field 'fl_fd_content'");
    target.fl_fd_content = finder.castView(view, R.id.fl_fd_content, "field 'fl_fd_content'");
    return unbinder;
  }

  /** Creates the unbinder. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** The unbinder for the bindings. Subclasses may override to implement unbinding in a different way. */
  @SuppressWarnings("WeakerAccess")
  protected static class InnerUnbinder<T extends MainFindTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once; the first call nulls target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tab_fd = null;
      target.fl_fd_content = null;
    }
  }
}

/*
 * Binds StatsActivity's content TextView and ad container from the window's decor view, failing if
 * either id is missing from the layout. unbind nulls both fields and may be called only once,
 * since the cleared target makes a second call throw IllegalStateException.
 */
package com.selravo.countdownsolver.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravo.countdownsolver.R;

public class StatsActivity_ViewBinding implements Unbinder {
  private StatsActivity target;

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatsActivity_ViewBinding(StatsActivity target, View source) {
    this.target = target;

    // Both views are required and must be a TextView and a RelativeLayout respectively, or the
    // typed lookup fails.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.adLayout = null;
  }
}

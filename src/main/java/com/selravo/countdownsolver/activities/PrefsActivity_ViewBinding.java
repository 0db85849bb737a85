/*
 * Copies the prefs layout's main view and ad container into PrefsActivity's fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and each
 * lookup fails if its id is not in the layout. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.selravo.countdownsolver.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravo.countdownsolver.R;

public class PrefsActivity_ViewBinding implements Unbinder {
  private PrefsActivity target;

  @UiThread
  public PrefsActivity_ViewBinding(PrefsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrefsActivity_ViewBinding(PrefsActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.adLayout = null;
  }
}

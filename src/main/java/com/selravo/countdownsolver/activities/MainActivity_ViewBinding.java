/*
 * Binds MainActivity's three navigation buttons and its ad container, and routes clicks on all
 * three buttons to onClickBtn, as ButterKnife's generated binding. Lookups are required, so if the
 * layout lacks an id the constructor throws. The clicked views are kept so that unbind can detach
 * their listeners. unbind also nulls the activity's fields, and a second call throws.
 */
package com.selravo.countdownsolver.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravo.countdownsolver.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * This and the next two fields keep the button views only so that unbind can clear their
   * listeners.
   */
  private View view7f0b0055;

  private View view7f0b0057;

  private View view7f0b0056;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so setContentView must run before this, as
    // MainActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_play, "field 'btnPlay' and method 'onClickBtn'");
    target.btnPlay = Utils.castView(view, R.id.button_play, "field 'btnPlay'", Button.class);
    view7f0b0055 = view;
    // The debouncing listener ignores a click that follows another right away, so quick double
    // taps do not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClickBtn can pick the target screen from its id.
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_stats, "field 'btnStats' and method 'onClickBtn'");
    target.btnStats = Utils.castView(view, R.id.button_stats, "field 'btnStats'", Button.class);
    view7f0b0057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_prefs, "field 'btnPrefs' and method 'onClickBtn'");
    target.btnPrefs = Utils.castView(view, R.id.button_prefs, "field 'btnPrefs'", Button.class);
    view7f0b0056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran; calling it again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.btnStats = null;
    target.btnPrefs = null;
    target.adLayout = null;

    // Removing the listeners drops the references they hold to the activity.
    view7f0b0055.setOnClickListener(null);
    view7f0b0055 = null;
    view7f0b0057.setOnClickListener(null);
    view7f0b0057 = null;
    view7f0b0056.setOnClickListener(null);
    view7f0b0056 = null;
  }
}

/*
 * Binds SolverActivity's title, description, numbers button and ad container, and routes button
 * clicks to clickNumbers through ButterKnife's debouncing listener. The one-argument constructor
 * searches the window's decor view, and each required lookup fails if its id is absent from the
 * layout. The button view is kept so that unbind can remove its click listener as well as clear
 * the activity's fields.
 */
package com.selravo.countdownsolver.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravo.countdownsolver.R;

public class SolverActivity_ViewBinding implements Unbinder {
  private SolverActivity target;

  /**
   * Held only so unbind can detach the click listener from this same view.
   */
  private View numbersButtonView;

  @UiThread
  public SolverActivity_ViewBinding(SolverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolverActivity_ViewBinding(final SolverActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_numbers, "field 'btnNumbers' and method 'clickNumbers'");
    target.btnNumbers = Utils.castView(view, R.id.button_numbers, "field 'btnNumbers'", Button.class);
    numbersButtonView = view;
    // The debouncing listener ignores a click that follows another too closely, which keeps a
    // quick double tap from opening two input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNumbers(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolverActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNumbers = null;
    target.title = null;
    target.description = null;
    target.adLayout = null;

    numbersButtonView.setOnClickListener(null);
    numbersButtonView = null;
  }
}

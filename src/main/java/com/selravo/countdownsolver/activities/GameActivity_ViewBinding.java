/*
 * Binds GameActivity's fields to the views in its layout and wires its four operator image buttons
 * to onImageClick, as ButterKnife's generated binding. The constructor finds each view by id, and
 * a required view that is missing makes it throw with the description string given. Each of the
 * four clickable views is also kept in a private field, so that unbind can remove its listener.
 * unbind nulls every bound field on the activity; it may be called once only.
 */
package com.selravo.countdownsolver.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravo.countdownsolver.R;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private GameActivity target;

  /**
   * This and the three fields after it hold the clickable views only so that unbind can detach the
   * listeners set on them.
   */
  private View view7f0b0052;

  private View view7f0b0051;

  private View view7f0b005c;

  private View view7f0b0095;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, with no cast, from the layout's main container.
    target.snackbarPosition = Utils.findRequiredView(source, R.id.main, "field 'snackbarPosition'");
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", Button.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", Button.class);
    target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn5, "field 'btn5'", Button.class);
    target.btn6 = Utils.findRequiredViewAsType(source, R.id.btn6, "field 'btn6'", Button.class);
    // The description string names both the field and the method, so a missing id shows which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onImageClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageButton.class);
    view7f0b0052 = view;
    // DebouncingOnClickListener suppresses a click that comes right after another, so quick
    // repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onImageClick, the one handler shared by all four operator
        // buttons, can tell them apart.
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onImageClick'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", ImageButton.class);
    view7f0b0051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiply, "field 'multiply' and method 'onImageClick'");
    target.multiply = Utils.castView(view, R.id.multiply, "field 'multiply'", ImageButton.class);
    view7f0b0095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.divide, "field 'divide' and method 'onImageClick'");
    target.divide = Utils.castView(view, R.id.divide, "field 'divide'", ImageButton.class);
    view7f0b005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.tvSolution = Utils.findRequiredViewAsType(source, R.id.solution, "field 'tvSolution'", TextView.class);
    // The ad container is a required view, so the game layout must always contain R.id.adView.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snackbarPosition = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.add = null;
    target.minus = null;
    target.multiply = null;
    target.divide = null;
    target.number = null;
    target.timer = null;
    target.tvSolution = null;
    target.adLayout = null;

    // Each anonymous listener holds the activity, so clearing it breaks that reference once the
    // binding is gone.
    view7f0b0052.setOnClickListener(null);
    view7f0b0052 = null;
    view7f0b0051.setOnClickListener(null);
    view7f0b0051 = null;
    view7f0b0095.setOnClickListener(null);
    view7f0b0095 = null;
    view7f0b005c.setOnClickListener(null);
    view7f0b005c = null;
  }
}

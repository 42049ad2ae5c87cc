/*
 * Binds Splashscreen's logo, splash image, title, button and two text views. It wires the store
 * button to redirectToPlayStore and the later text to onLaterClick through debounced listeners.
 * The one-argument constructor searches from the window's decor view. unbind nulls every bound
 * field, detaches both listeners and throws if the bindings were already cleared.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Splashscreen_ViewBinding implements Unbinder {

  private Splashscreen target;
  private View view2131361834;
  private View view2131362180;

  @UiThread
  public Splashscreen_ViewBinding(Splashscreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Splashscreen_ViewBinding(final Splashscreen target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has another type, naming the field in
    // the message.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mSplashImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mSplashImage'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    // Clickable views are found once, cast to their field type and kept in a field, so unbind can
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.b_new_get_rules_app, "field 'bGetNewApp' and method 'redirectToPlayStore'");
    target.bGetNewApp = Utils.castView(view, R.id.b_new_get_rules_app, "field 'bGetNewApp'", Button.class);
    view2131361834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToPlayStore();
      }
    });
    target.tvNewAppText = Utils.findRequiredViewAsType(source, R.id.tv_new_app_text, "field 'tvNewAppText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_later, "field 'tvLater' and method 'onLaterClick'");
    target.tvLater = Utils.castView(view, R.id.tv_later, "field 'tvLater'", TextView.class);
    view2131362180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Splashscreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mSplashImage = null;
    target.mAppName = null;
    target.bGetNewApp = null;
    target.tvNewAppText = null;
    target.tvLater = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners, which capture target.
    view2131361834.setOnClickListener(null);
    view2131361834 = null;
    view2131362180.setOnClickListener(null);
    view2131362180 = null;
  }
}

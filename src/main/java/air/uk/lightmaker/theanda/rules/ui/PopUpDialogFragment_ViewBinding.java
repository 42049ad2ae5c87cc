/*
 * Connects PopUpDialogFragment's annotated fields and click handlers to views under a given root,
 * and undoes this in unbind. The constructor finds the title, content and back views and casts
 * each to its field type. It attaches debounced listeners that call onBackClicked and
 * onDialogCloseClick, and keeps both clickable views in fields for unbind.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PopUpDialogFragment_ViewBinding implements Unbinder {

  private PopUpDialogFragment target;
  private View view2131361879;
  private View view2131361835;

  @UiThread
  public PopUpDialogFragment_ViewBinding(final PopUpDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'mDialogContent'", WebView.class);
    // The back view is both a field and a click target, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", ImageView.class);
    view2131361835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // The close view has no field on the fragment; only its listener is attached, and the view is
    // kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onDialogCloseClick'");
    view2131361879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUpDialogFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogTitle = null;
    target.mDialogContent = null;
    target.mBackButton = null;

    view2131361835.setOnClickListener(null);
    view2131361835 = null;
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
  }
}

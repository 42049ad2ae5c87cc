/*
 * Binds RolexActivity's advert image field and its click handler, and clears both in unbind. The
 * one-argument constructor searches from the window's decor view, and the clicked view is passed
 * on to onRolexAdvertClick.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RolexActivity_ViewBinding implements Unbinder {

  private RolexActivity target;
  private View view2131362101;

  @UiThread
  public RolexActivity_ViewBinding(RolexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RolexActivity_ViewBinding(final RolexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rolex_advert_image, "field 'mImageView' and method 'onRolexAdvertClick'");
    target.mImageView = Utils.castView(view, R.id.rolex_advert_image, "field 'mImageView'", ImageView.class);
    view2131362101 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // limits duplicate advert openings from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRolexAdvertClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RolexActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    view2131362101.setOnClickListener(null);
    view2131362101 = null;
  }
}

/*
 * Binds the five annotated view fields of a BaseHtmlFragment to views found by id in a given root
 * view, and nulls them again on unbind. Each lookup throws if its id is missing or the view has
 * the wrong type, so a completed binding leaves none of the five fields null.
 */
package air.uk.lightmaker.theanda.rules.commons;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseHtmlFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that are already cleared.
   */
  private BaseHtmlFragment target;

  @UiThread
  public BaseHtmlFragment_ViewBinding(BaseHtmlFragment target, View source) {
    this.target = target;

    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'mScrollContainer'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mGalleryContainer = Utils.findRequiredViewAsType(source, R.id.gallery_container, "field 'mGalleryContainer'", HorizontalScrollView.class);
    target.mGalleryLayout = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'mGalleryLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHtmlFragment target = this.target;
    // unbind can succeed only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollContainer = null;
    target.mTitleView = null;
    target.mWebView = null;
    target.mGalleryContainer = null;
    target.mGalleryLayout = null;
  }
}

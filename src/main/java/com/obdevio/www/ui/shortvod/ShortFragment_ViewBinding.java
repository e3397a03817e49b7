/*
 * A ButterKnife binder. Its UI-thread constructor finds R.id.awv_shortvod in source and stores it
 * in the target's webView. unbind sets that field and the target to null, and a second unbind
 * throws IllegalStateException.
 */
package com.obdevio.www.ui.shortvod;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevio.www.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ShortFragment_ViewBinding implements Unbinder {
  public ShortFragment target;

  @UiThread
  public ShortFragment_ViewBinding(ShortFragment target, View source) {
    this.target = target;

    // This throws if the id is missing from source or the view there is not a shortVodWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.awv_shortvod, "field 'webView'", shortVodWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

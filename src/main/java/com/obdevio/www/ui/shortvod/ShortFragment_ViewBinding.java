package com.obdevio.www.ui.shortvod;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevio.www.R;

import e.b.i_2;
import e.b.w0;

public class ShortFragment_ViewBinding implements Unbinder {
  public ShortFragment target;

  @w0
  public ShortFragment_ViewBinding(ShortFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.awv_shortvod, "field 'webView'", shortVodWebView.class);
  }

  @Override
  @i_2
  public void unbind() {
    ShortFragment target = this.target;
    // A second unbind throws; target is cleared before the field so only one call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

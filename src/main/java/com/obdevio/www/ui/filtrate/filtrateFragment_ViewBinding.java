/*
 * Binds filtrateFragment's view fields and the search icon's click to the inflated layout. The
 * constructor looks up each view by id, assigns it to the target's field and routes the icon's
 * clicks to seek(). unbind clears those fields and the listener.
 */
package com.obdevio.www.ui.filtrate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevio.www.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class filtrateFragment_ViewBinding implements Unbinder {
  public filtrateFragment target;

  public View seekView;

  @UiThread
  public filtrateFragment_ViewBinding(final filtrateFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the message.
    target.rv_screen_result = Utils.findRequiredViewAsType(source, R.id.rv_screen_result, "field 'rv_screen_result'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_home_other_child, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_screen_title = Utils.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tv_screen_title'", TextView.class);
    target.uuddhh = Utils.findRequiredViewAsType(source, R.id.uuddhh, "field 'uuddhh'", LinearLayout.class);
    target.screenbj = Utils.findRequiredViewAsType(source, R.id.screenbj, "field 'screenbj'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_seek, "method 'seek'");
    seekView = view;
    // The debouncing listener drops a click that arrives right after another bound click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seek();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    filtrateFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_screen_result = null;
    target.refreshLayout = null;
    target.tv_screen_title = null;
    target.uuddhh = null;
    target.screenbj = null;

    seekView.setOnClickListener(null);
    seekView = null;
  }
}

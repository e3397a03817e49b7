/*
 * Binds three views of a SpecialtTopicFragment from its root view in the constructor and clears
 * them again in unbind. Each lookup is required, so a missing id or a view of the wrong class
 * fails at bind time with the quoted field name in the message.
 */
package com.obdevio.www.ui.specialtopic;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevio.www.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpecialtTopicFragment_ViewBinding implements Unbinder {
  public SpecialtTopicFragment target;

  @UiThread
  public SpecialtTopicFragment_ViewBinding(SpecialtTopicFragment target, View source) {
    this.target = target;

    target.topicListView = Utils.findRequiredViewAsType(source, R.id.topic_listview, "field 'topicListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.uuu = Utils.findRequiredView(source, R.id.uuu, "field 'uuu'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialtTopicFragment target = this.target;
    // target is cleared right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicListView = null;
    target.refreshLayout = null;
    target.uuu = null;
  }
}

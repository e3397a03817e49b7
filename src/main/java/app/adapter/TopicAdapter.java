/*
 * Feeds a list of SpecialtTopicBean items to an AdapterView, showing each topic's name in a view
 * inflated from item_topic. The adapter reads the list it was given directly, so later changes to
 * that list show only after the owner calls notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdevio.www.R;
import com.obdevio.www.bean.SpecialtTopicBean;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<SpecialtTopicBean> topics;

    public TopicAdapter(Activity activity, List<SpecialtTopicBean> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires item_topic's root to be a TextView; a recycled view is reused and only
        // its text is reset.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) activity.getLayoutInflater().inflate(R.layout.item_topic, parent, false);
        }
        view.setText(topics.get(position).getName());
        return view;
    }
}

/*
 * Puts filter rows and a vod grid in one RecyclerView: the first filters.length positions are
 * filter rows drawn here, and every later position is handed to an inner MainRecyclerViewAdapter
 * with that count subtracted. setFilters and setVodList must both be called before the list lays
 * out, because the span lookup, view type and item count read filters and vodAdapter without null
 * checks.
 */
package com.obdevio.www.ui.screen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdevio.www.R;
import com.obdevio.www.bean.RefreshEvent;
import com.obdevio.www.bean.VodBean;

import java.util.List;

import app.vod.core.ui.filter.FilterGroup;
import app.vod.core.ui.filter.FilterItem;
import org.greenrobot.eventbus.EventBus;
import ui.base.BaseRecyclerAdapter;

/**
 * One row of choices per filter (each spanning the grid), then the vod grid. Picking a choice
 * selects it and posts a RefreshEvent.
 */
public class FiltrateRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    private final Activity activity;
    private FilterGroup[] filters;
    private MainRecyclerViewAdapter vodAdapter;

    /**
     * The recycler view must already hold a GridLayoutManager, or the cast on the next line
     * throws.
     */
    public FiltrateRecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Filter rows take 3 spans, a full row in the three-column grid, and each vod
                // takes 1; with 5 filters, position 4 spans 3 and position 5 spans 1.
                return position < filters.length ? 3 : 1;
            }
        });
    }

    public void setFilters(FilterGroup type, FilterGroup area, FilterGroup category, FilterGroup year, FilterGroup sort) {
        // Row order follows this array, not the parameter order: category is placed before area.
        filters = new FilterGroup[]{type, category, area, year, sort};
    }

    public void setVodList(List<VodBean> list) {
        // Each call builds a new inner adapter over the given list; the outer adapter is not
        // notified here.
        vodAdapter = new MainRecyclerViewAdapter(activity, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist: 0 for any filter row and 1 for any vod.
        return position < filters.length ? 0 : 1;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inner adapter ignores viewType and inflates its single vod layout.
        if (viewType == 1) return vodAdapter.onCreateViewHolder(parent, viewType);
        return new BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_screen_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerAdapter.BaseViewHolder holder, final int position) {
        if (position >= filters.length) {
            // Subtracting the filter count gives the vod index: position 7 with 5 filters binds
            // vod 2.
            vodAdapter.onBindViewHolder(holder, position - filters.length);
            return;
        }
        final FilterGroup group = filters[position];
        LinearLayout row = holder.getView(R.id.ll_filter);
        // Holders are recycled, so the previous row's choice views are removed before rebuilding.
        row.removeAllViews();
        for (final FilterItem item : group.getItems()) {
            TextView tv = new TextView(activity);
            tv.setPadding(24, 16, 24, 16);
            tv.setText(item.getName());
            // Selection is matched by identity, so only the exact object stored as selected is
            // highlighted.
            if (item == group.getSelected()) tv.setTextColor(ContextCompat.getColor(activity, R.color.ls));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.setSelected(item);
                    // Only this row is redrawn, which moves the highlight to the picked choice.
                    notifyItemChanged(position);
                    // Not sticky, so the fragment reloads once per pick.
                    EventBus.getDefault().post(new RefreshEvent());
                }
            });
            row.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        // 5 filters and 12 vods give 17 positions.
        return filters.length + vodAdapter.getItemCount();
    }
}

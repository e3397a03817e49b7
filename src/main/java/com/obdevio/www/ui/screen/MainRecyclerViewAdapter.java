/*
 * Binds each VodBean into item_screen_vod by loading its picture with Glide and setting its name;
 * rows are not clickable because the base is built with clickable false.
 */
package com.obdevio.www.ui.screen;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdevio.www.R;
import com.obdevio.www.bean.VodBean;

import java.util.List;

import ui.base.BaseRecyclerAdapter;

/**
 * Vod grid: picture and name of each vod.
 */
public class MainRecyclerViewAdapter extends BaseRecyclerAdapter<VodBean> {

    public MainRecyclerViewAdapter(Context context, List<VodBean> list) {
        super(context, R.layout.item_screen_vod, list, false);
    }

    @Override
    public void convert(BaseViewHolder holder, VodBean item, int position) {
        ImageView iv = holder.getView(R.id.iv_vod_pic);
        // Glide ties the load to context and cancels any earlier request on this recycled image
        // view.
        Glide.with(context).load(item.getVodPic()).into(iv);
        holder.setText(R.id.tv_vod_name, item.getVodName());
    }

    /**
     * Three columns.
     */
    public static class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
        public GridLayoutManager(Context context) {
            // The span count is fixed at 3, which the 3-span filter rows in
            // FiltrateRecyclerViewAdapter rely on to fill a whole row.
            super(context, 3);
        }
    }
}

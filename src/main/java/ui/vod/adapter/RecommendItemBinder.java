/*
 * Binds each recommendation section in a MultiType list. A section has an optional ad web view on
 * top, a title and icon, and a nested horizontal list of videos shown through
 * HorizontalVodAdapter. setListener must be called before rows are bound, because it both stores
 * the click target and reads the ad from the cached startup data. Each row's nested adapter
 * forwards item taps to that listener along with the tapped video.
 */
package ui.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.obdevio.www.R;
import com.obdevio.www.ad.AdWebView;
import com.obdevio.www.bean.NewRecommendBean2;
import com.obdevio.www.bean.RecommendBean2;
import com.obdevio.www.bean.StartBean;
import com.obdevio.www.bean.VodBean;

import app.ui.AppConfig;
import app.util2.AppCache;
import io.reactivex.disposables.Disposable;
import ui.base.BaseRecyclerAdapter;
import ui.base.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendItemBinder extends ItemViewBinder<NewRecommendBean2.DataBean, RecommendItemBinder.ViewHolder> {

    private ItemClickCallback listener;

    /**
     * Returns this so calls can be chained. If the cache has no start data, ads or recommend ad,
     * ad keeps its previous value.
     */
    public RecommendItemBinder setListener(ItemClickCallback listener) {
        this.listener = listener;
        StartBean startBean = AppCache.Companion.getInstance().getStartBean("");
        if(startBean!=null && startBean.getAds()!=null && startBean.getAds().getRecommendAd()!=null){
            ad = startBean.getAds().getRecommendAd();
        }
        return this;
    }

    /**
     * Stays null until setListener finds a recommend ad, and is shared by every row this binder
     * binds.
     */
    private StartBean.Ad ad;
    private Disposable disposable;

    /**
     * Set up once for each inflated row. It installs a horizontal LinearLayoutManager, 3 dp
     * spacing through SpacingItemDecoration, and its own HorizontalVodAdapter, so each row scrolls
     * and updates on its own.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adWebView = itemView.findViewById(R.id.adWebView);
            recyclerView = itemView.findViewById(R.id.recycle_view);
            titleView = itemView.findViewById(R.id.item_tv_top_title);
            iconView = itemView.findViewById(R.id.type_icon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(3,itemView.getContext()));
            adapter = new HorizontalVodAdapter(itemView.getContext(), items);
            recyclerView.setAdapter(adapter);

            // The title colour is set once, when the holder is created, not on each bind; only the
            // two names tested here change it.
            if(AppConfig.getThemeName().equals("暗夜紫")){
                titleView.setTextColor(ColorUtils.getColor(R.color.white));
            }
            else if(AppConfig.getThemeName().equals("原始蓝")){
                titleView.setTextColor(ColorUtils.getColor(R.color.black));
            }


        }

        /**
         * Clears the adapter before adding, so videos from a section this holder showed earlier do
         * not stay in the row.
         */
        public void setItems(List<VodBean> list) {
            adapter.clear();
            adapter.addAll(list);
        }

        @NonNull
        private final AdWebView adWebView;
        private RecyclerView recyclerView;
        private TextView titleView;
        private ImageView iconView;
        private List<VodBean> items = new ArrayList<>();
        private HorizontalVodAdapter adapter;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_scroller, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewRecommendBean2.DataBean item) {
        // The ad shows only when it exists, has non-empty content and has status 1. Otherwise the
        // view is hidden, which also resets a holder that showed an ad before.
        if (ad != null && !StringUtils.isEmpty(ad.getContent()) && ad.getStatus() == 1) {
            holder.adWebView.setVisibility(View.VISIBLE);
            holder.adWebView.loadAd(ad.getContent());

        } else {
            holder.adWebView.setVisibility(View.GONE);
        }


        // Only the first entry of the section's list is used; an empty list throws
        // IndexOutOfBoundsException here.
        RecommendBean2 recommendBean=item.getList().get(0);

        holder.titleView.setText(recommendBean.getName());

        holder.setItems(recommendBean.getVodList());
        Glide.with(holder.itemView.getContext()).load(recommendBean.getIcon()).into(holder.iconView);

        // A new click listener is set on every bind and replaces the one from the holder's
        // previous item. The position is looked up in the holder's adapter when the tap happens.
        holder.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(view, holder.adapter.getItem(position));
            }
        });

    }

}

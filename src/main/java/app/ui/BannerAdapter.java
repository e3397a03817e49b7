/*
 * Binds a BannerBean as a list row that holds an auto-playing BlurBanner of videos plus an
 * optional web ad beneath it. setAdSlot stores the outer listener and picks which of five start-up
 * banner ads this binder shows, reading them from the cached StartBean. The binder registers
 * itself as each banner's listener and forwards bitmap and object events to that outer listener.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.obdevio.www.R;
import com.obdevio.www.ad.AdWebView;
import com.obdevio.www.banner.BlurBanner;
import com.obdevio.www.bean.BannerBean;
import com.obdevio.www.bean.StartBean;
import com.obdevio.www.bean.VodBean;

import androidx.annotation.NonNull;

import app.util2.AppCache;

import me.drakeet.multitype.ItemViewBinder;

public class BannerAdapter extends ItemViewBinder<BannerBean, BannerAdapter.BannerViewHolder> implements BlurBanner.OnBannerActionListener {
    public BlurBanner.OnBannerActionListener listener;
    /**
     * Shared by every row this binder binds; stays null until setAdSlot finds an ad for its slot.
     */
    public StartBean.Ad ad;

    /**
     * Slots 0 to 4 map to the first through fifth banner ad, and -1 only sets the listener. Any
     * other slot, a missing StartBean or a missing ad leaves ad as it was. The method returns this
     * so calls can be chained.
     */
    public BannerAdapter setAdSlot(BlurBanner.OnBannerActionListener listener, int slot) {
        this.listener = listener;
        // Returning before the cache lookup means slot -1 never reads AppCache.
        if (slot == -1) {
            return this;
        }
        StartBean startBean = AppCache.Companion.getInstance().getStartBean("");
        if (startBean != null) {
            if (slot == 0) {
                if (startBean.getAds() != null && startBean.getAds().getFirstBannerAd() != null) {
                    ad = startBean.getAds().getFirstBannerAd();
                }
            } else if (slot == 1) {
                if (startBean.getAds() != null && startBean.getAds().getSecondBannerAd() != null) {
                    ad = startBean.getAds().getSecondBannerAd();
                }
            } else if (slot == 2) {
                if (startBean.getAds() != null && startBean.getAds().getThirdBannerAd() != null) {
                    ad = startBean.getAds().getThirdBannerAd();
                }
            } else if (slot == 3) {
                if (startBean.getAds() != null && startBean.getAds().getFourthBannerAd() != null) {
                    ad = startBean.getAds().getFourthBannerAd();
                }
            } else if (slot == 4) {
                if (startBean.getAds() != null && startBean.getAds().getFifthBannerAd() != null) {
                    ad = startBean.getAds().getFifthBannerAd();
                }
            }
        }


        return this;
    }

    @Override
    @NonNull
    public BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerBean bannerBean) {
        // Registering again on every bind points recycled holders back at this binder.
        holder.banner.setOnBannerActionListener(this);
        holder.banner.setDataList(bannerBean.getVodList());
        holder.banner.start();
        // Example: an ad with status 1 and non-empty content loads into the web view; status 0 or
        // a null ad hides it, which also clears a recycled row.
        if (ad != null && !StringUtils.isEmpty(ad.getContent()) && ad.getStatus() == 1) {
            holder.adView.setVisibility(View.VISIBLE);
            holder.adView.loadAd(ad.getContent());
        } else {
            holder.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerBitmap(int position, Bitmap bitmap) {
        // Events are dropped when no outer listener was supplied.
        if (listener != null) {
            listener.onBannerBitmap(position, bitmap);
        }
    }

    @Override
    public void onBannerObject(int position, Object obj) {
        if (listener != null) {
            listener.onBannerObject(position, obj);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final BlurBanner<VodBean> banner;
        @NonNull public final AdWebView adView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_banner);
            adView = itemView.findViewById(R.id.adWebView);
        }
    }


}

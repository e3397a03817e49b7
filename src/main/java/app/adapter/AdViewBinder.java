/*
 * Renders a StartBean.Ad as a row in a multitype RecyclerView list. It inflates item_ads and shows
 * the row's AdWebView only for an ad that is switched on and has content.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.obdevio.www.R;
import com.obdevio.www.ad.AdWebView;
import com.obdevio.www.bean.StartBean;

import androidx.annotation.NonNull;

import me.drakeet.multitype.ItemViewBinder;

public class AdViewBinder extends ItemViewBinder<StartBean.Ad, AdViewBinder.AdViewHolder> {

    @Override
    @NonNull
    public AdViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AdViewHolder(inflater.inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, @NonNull StartBean.Ad ad) {
        // Status 1 with non-empty content is the only case that loads the ad; any other status, or
        // empty or null content, hides the web view instead.
        if (!StringUtils.isEmpty(ad.getContent()) && ad.getStatus() == 1) {
            holder.webView.setVisibility(View.VISIBLE);
            holder.webView.loadAd(ad.getContent());
        } else {
            // Hiding the view explicitly matters because holders are recycled, so a row that once
            // showed an ad would otherwise keep it visible for a different item.
            holder.webView.setVisibility(View.GONE);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        @NonNull public final AdWebView webView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.adWebView);
        }
    }

}

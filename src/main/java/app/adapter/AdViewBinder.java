package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdevio.www.R;
import com.obdevio.www.ad.AdWebView;
import com.obdevio.www.bean.StartBean;

import e.b.h0;

import me.drakeet.multitype.ItemViewBinder;

public class AdViewBinder extends ItemViewBinder<StartBean.Ad, AdViewBinder.AdViewHolder> {

    @Override
    @h0
    public AdViewHolder onCreateViewHolder(@h0 LayoutInflater inflater, @h0 ViewGroup parent) {
        return new AdViewHolder(inflater.inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(@h0 AdViewHolder holder, @h0 StartBean.Ad ad) {
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        @h0 public final AdWebView webView;

        public AdViewHolder(@h0 View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.adWebView);
        }
    }

}

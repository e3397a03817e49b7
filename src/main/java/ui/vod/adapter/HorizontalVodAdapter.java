/*
 * Binds video items to horizontal cards. Each card loads its poster through Glide, center-cropped
 * with rounded corners. It fills in the title and blurb, then recolours both texts when the
 * current theme name matches one of two known names.
 */
package ui.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obdevio.www.R;
import com.obdevio.www.bean.VodBean;

import app.ui.AppConfig;
import ui.base.BaseRecyclerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HorizontalVodAdapter extends BaseRecyclerAdapter<VodBean> {

    private Context context;

    public HorizontalVodAdapter(@NonNull Context context, List<VodBean> list) {
        super(context, R.layout.item_horizontal, list, true);
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerAdapter.BaseViewHolder holder, VodBean item, int position) {
        AppCompatImageView iv = holder.getView(R.id.item_iv_card_child_icon);
        // Uses the thumbnail when it is non-null and non-empty; otherwise it falls back to the
        // full picture.
        String url = (item.getVodPicThumb() != null && !item.getVodPicThumb().isEmpty()) ? item.getVodPicThumb() : item.getVodPic();

        // The center crop runs first, then RoundedCornersTransformation with radius 20 and margin
        // 0 on all four corners. The chain is built again on every bind.
        MultiTransformation<Bitmap> roundedCornersTransform = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk;
        // thumbnail(1f) asks for a thumbnail pass at full size.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(1f).apply(RequestOptions.bitmapTransform(roundedCornersTransform)).into(iv);
        TextView item_tv_card_child_vod_blurb = holder.itemView.findViewById(R.id.item_tv_card_child_vod_blurb);
        TextView item_tv_card_child_title= holder.itemView.findViewById(R.id.item_tv_card_child_title);

        holder.setText(R.id.item_tv_card_child_title, item.getVodName())
                .setText(R.id.item_tv_card_child_vod_blurb, item.getVodBlurb());
        // Only these two theme names change the colours. Under any other name, the texts keep
        // whatever colour the layout or the holder's previous bind left them.
        if(AppConfig.getThemeName().equals("暗夜紫")){
            item_tv_card_child_title.setTextColor(ColorUtils.getColor(R.color.white));
            item_tv_card_child_vod_blurb.setTextColor(ColorUtils.getColor(R.color.white));

        }
        else if(AppConfig.getThemeName().equals("原版蓝")){
            item_tv_card_child_title.setTextColor(ColorUtils.getColor(R.color.black));
            item_tv_card_child_vod_blurb.setTextColor(ColorUtils.getColor(R.color.ls));
        }
    }
}

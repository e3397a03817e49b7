/*
 * Image loader for a banner widget. It loads a BannerItem's image URL into an ImageView through
 * Glide as a bitmap that is centre-cropped, given rounded corners and cached on disk, with a
 * placeholder shown while it loads. Whether loading succeeds or fails, it reports a bitmap and the
 * request model as a string to an optional listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.obdevio.www.R;
import com.youth.banner.loader.ImageLoader;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerImageLoader extends ImageLoader {

    public static final long serialVersionUID = 7338929115611451024L;
    public OnImageLoadedListener listener;
    /**
     * Drawable shown while loading, and reported as the bitmap when loading fails.
     */
    public int placeholderResId = R.drawable.blur_bg; // 默认的图片

    public BannerImageLoader setListener(OnImageLoadedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        // The cast throws ClassCastException for any object that is not a BannerItem; only null
        // returns quietly.
        final BannerItem item = (BannerItem) o;
        if (item == null) {
            return;
        }
        // Crops first, then rounds every corner with radius 1 and margin 0.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(1, 0, RoundedCornersTransformation.CornerType.ALL));
        RequestBuilder<Bitmap> build = Glide.with(context).asBitmap().load(item.getImageUrl()).thumbnail(1f);
        build.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholderResId).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    // On failure the listener gets the placeholder resource turned into a bitmap,
                    // so callers receive the fallback image instead of no callback at all.
                    listener.onImageLoaded(ImageUtils.getBitmap(placeholderResId), String.valueOf(model));
                }
                // Returning false lets Glide carry on with its normal handling, such as showing
                // the placeholder or placing the loaded bitmap in the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoaded(resource, String.valueOf(model));
                }
                return false;
            }
        }).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
    }

    /**
     * url is String.valueOf of the Glide model, which is the value passed to load(), or "null"
     * when that value was null.
     */
    public interface OnImageLoadedListener {

        void onImageLoaded(Bitmap bitmap, String url);
    }

}

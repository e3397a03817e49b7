package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.obdevio.www.R;
import com.youth.banner.loader.ImageLoader;

import e.b.i0;

import i.a.a.k_2;
import i.a.a.q.h_2;
import i.a.a.q.o.q_2;
import i.a.a.q.q.c.j_2;
import i.a.a.u.g_2;
import i.a.a.u.l.p_2;

import n.a.a.a.l_2;

public class BannerImageLoader extends ImageLoader {

    public static final long serialVersionUID = 7338929115611451024L;
    public OnImageLoadedListener listener;
    public int placeholderResId = R.drawable.blur_bg; // 默认的图片

    public BannerImageLoader setListener(OnImageLoadedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        final BannerItem item = (BannerItem) o;
        if (item == null) {
            return;
        }
        h_2<Bitmap> transformation = new h_2<>(new j_2(), new l_2(1, 0, l_2.b.ALL));
        k_2<Bitmap> build = i.a.a.c.f(context).a().load(item.getImageUrl()).b(1f);
        build.a(i.a.a.q.o.j_2.a_4).b(placeholderResId).b(new g_2<Bitmap>() {
            @Override
            public boolean onLoadFailed(@i0 q_2 e, Object model, p_2<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoaded(ImageUtils.getBitmap(placeholderResId), String.valueOf(model));
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, p_2<Bitmap> target, i.a.a.q.a dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoaded(resource, String.valueOf(model));
                }
                return false;
            }
        }).a(i.a.a.u.h_2.c(transformation)).a(imageView);
    }

    public interface OnImageLoadedListener {

        void onImageLoaded(Bitmap bitmap, String url);
    }

}

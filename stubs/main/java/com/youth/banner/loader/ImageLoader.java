// Stand-in for the banner library's ImageLoader (com.youth.banner 1.x is not served): the one
// member that BannerImageLoader overrides and BlurBanner calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class ImageLoader implements Serializable {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

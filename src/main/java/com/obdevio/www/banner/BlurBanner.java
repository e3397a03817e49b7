/*
 * A FrameLayout with one full-size, center-cropped ImageView that shows one item of dataList at a
 * time. The turn runnable advances current by one, wrapping with modulo, and reposts itself every
 * DELAY ms. start restarts from item 0, attaching to a window resumes turning, and detaching stops
 * it. Clicks report the current position and item, and each loaded picture is reported with the
 * position it was loaded for.
 */
package com.obdevio.www.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.ui.BannerImageLoader;
import app.ui.BannerItem;

/**
 * Shows the items' pictures one at a time; start() turns the pages every DELAY ms.
 */
public class BlurBanner<T extends BannerItem> extends FrameLayout {
    public static final long DELAY = 3000;
    public final ImageView imageView;
    public List<T> dataList = new ArrayList<>();
    public int current;
    public OnBannerActionListener listener;

    /**
     * Each run schedules the next, so only one pending turn should exist; start and
     * onAttachedToWindow remove any pending turn before posting.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, DELAY);
        }
    };

    public BlurBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !dataList.isEmpty()) {
                    listener.onBannerObject(current, dataList.get(current));
                }
            }
        });
    }

    public void setOnBannerActionListener(OnBannerActionListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<T> list) {
        // The list is held, not copied, and current keeps its old value; call start to show the
        // new items from index 0.
        dataList = list;
    }

    public void start() {
        removeCallbacks(turn);
        show(0);
        postDelayed(turn, DELAY);
    }

    private void show(int position) {
        if (dataList.isEmpty()) return;
        // Modulo wraps past the end: with 3 items, show(3) shows index 0.
        current = position % dataList.size();
        // The loader answers later, when current may have moved on, so the position is captured
        // here.
        final int shown = current;
        new BannerImageLoader().setListener(new BannerImageLoader.OnImageLoadedListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String url) {
                if (listener != null) {
                    listener.onBannerBitmap(shown, bitmap);
                }
            }
        }).displayImage(getContext(), dataList.get(current), imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        // Resumes turning after reattach without going back to item 0.
        postDelayed(turn, DELAY);
    }

    // 离开窗口后停止翻页（Activity 销毁后不再加载图片）
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface OnBannerActionListener {
        void onBannerBitmap(int position, Bitmap bitmap);

        void onBannerObject(int position, Object obj);
    }
}

package ui.vod.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal gap for one row: the first item has no left gap and the last no right gap, and each
 * neighbouring pair shares spacing as two halves.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing,   Context context) {
        // spacing is given in dp and stored in pixels.
        this.spacing = dpToPx(spacing, context);
    }
    /**
     * Converts dp to pixels, should be used to set pixel values in
     * code, for example when building a layout programmatically.
     *
     * @param dp      A value in dp (Device independent pixels). Unit to convert to
     *                pixels.
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent Pixels equivalent to dp according to
     * device
     */
    public int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to nearest; e.g. 3dp at density 2.75 gives 8.25 +
        // 0.5 = 8.75, so 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        //得到  当前滚动到的view的  在adapter里面的位置
        int position = parent.getChildAdapterPosition(view);
        //适配器有多少个元素
        int size = parent.getAdapter().getItemCount();
        if (position == 0) {//位置在第一个 则左间距为0
            outRect.left =0;
            // An odd pixel count loses one pixel: spacing 9 gives 4 on each side, so the visible
            // gap is 8. A single-item row takes this branch only.
            outRect.right = spacing / 2;
        } else if (position == size - 1) {//位置在最后一个 则右间距为0
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            //每个item的左右间距为spacing/2
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}

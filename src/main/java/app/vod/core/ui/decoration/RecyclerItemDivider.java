/*
 * Only context and orientation reach DividerItemDecoration, which draws its default divider until
 * setDrawable is called.
 */
package app.vod.core.ui.decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider between items, drawn from the drawable given by setDrawable; the flag is not used.
 */
public class RecyclerItemDivider extends DividerItemDecoration {
    public RecyclerItemDivider(Context context, int orientation, boolean flag) {
        super(context, orientation);
    }
}

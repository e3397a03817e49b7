/*
 * A click callback that hands over the clicked view together with its data item instead of a
 * position.
 */
package ui.base;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, Object item);
}

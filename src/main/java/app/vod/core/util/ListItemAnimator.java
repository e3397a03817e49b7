package app.vod.core.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the lists; the default animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}

/*
 * A mutable holder pairing a filter's choices with the current pick. Nothing checks that selected
 * is one of items, and both fields are null until set.
 */
package app.vod.core.ui.filter;

import java.util.List;

/**
 * The choices of one filter and the one selected.
 */
public class FilterGroup {
    private List<FilterItem> items;
    private FilterItem selected;

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public FilterItem getSelected() {
        return selected;
    }

    public void setSelected(FilterItem selected) {
        this.selected = selected;
    }
}

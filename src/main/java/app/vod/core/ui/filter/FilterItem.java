/*
 * An immutable pair of display name and request value, both fixed at construction.
 */
package app.vod.core.ui.filter;

/**
 * One choice of a filter: the name shown and the value sent.
 */
public class FilterItem {
    private final String name;
    private final String value;

    public FilterItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

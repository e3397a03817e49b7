/*
 * Contract for a banner entry: supplies its title and its image URL.
 */
package app.ui;

public interface BannerItem {

    /**
     * 返回标题
     */
    String getTitle();

    /**
     * 返回url
     */
    String getImageUrl();

}

/*
 * One vod as the server sends it, usable directly as a banner entry: getTitle returns vod_name,
 * and getImageUrl returns the full vod_pic, not the thumbnail. Many JSON fields have no getters;
 * missing numbers read 0 and missing strings null.
 */
package com.obdevio.www.bean;

import app.ui.BannerItem;

public class VodBean implements BannerItem {
    private int vod_id, type_id, vod_level, vod_hits, vod_store_num;
    private TypeBean type;
    private String vod_name, vod_pic, vod_pic_thumb, vod_blurb, vod_class, vod_area, vod_year, vod_actor, vod_score;
    private long vod_time;

    public int getVodId() {
        return vod_id;
    }

    public int getTypeId() {
        return type_id;
    }

    public TypeBean getType() {
        return type;
    }

    public String getVodName() {
        return vod_name;
    }

    public String getVodPic() {
        return vod_pic;
    }

    public String getVodPicThumb() {
        return vod_pic_thumb;
    }

    public String getVodBlurb() {
        return vod_blurb;
    }

    @Override
    public String getTitle() {
        return vod_name;
    }

    @Override
    public String getImageUrl() {
        return vod_pic;
    }
}

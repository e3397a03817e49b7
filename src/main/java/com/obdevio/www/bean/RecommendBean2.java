/*
 * One recommendation group of name, icon address and vods; each is null when absent from the JSON.
 */
package com.obdevio.www.bean;

import java.util.List;

public class RecommendBean2 {
    private int id;
    private String name, icon;
    private List<VodBean> vod_list;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<VodBean> getVodList() {
        return vod_list;
    }
}

/*
 * One topic with its vods; id has no getter, and the list may be null.
 */
package com.obdevio.www.bean;

import java.util.List;

public class TopicDetailBean {
    private String id, name;
    private List<VodBean> vod_list;

    public String getName() {
        return name;
    }

    public List<VodBean> getVodList() {
        return vod_list;
    }
}

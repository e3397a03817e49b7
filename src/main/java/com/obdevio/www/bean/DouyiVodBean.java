/*
 * An immutable pair of vod id and video url, set once by the constructor and only read afterwards.
 */
package com.obdevio.www.bean;

/**
 * A short vod waiting in the prefetch queue.
 */
public class DouyiVodBean {
    private final String id, url;

    public DouyiVodBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * One play-log entry from JSON; only its log id and vod name are readable.
 */
package com.obdevio.www.bean;

public class PlayLogBean {
    private int ulog_id, vod_id;
    private String vod_name;
    private long ulog_time;

    public int getUlogId() {
        return ulog_id;
    }

    public String getVodName() {
        return vod_name;
    }
}

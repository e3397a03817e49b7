/*
 * Filled from snake_case JSON; vod_list has no getter here, and a missing type_id reads as 0.
 */
package com.obdevio.www.bean;

import java.util.List;

/**
 * A category card: one type and, when asked for, its vods.
 */
public class CardBean {
    private int type_id;
    private String type_name;
    private List<VodBean> vod_list;

    public int getTypeId() {
        return type_id;
    }

    public String getTypeName() {
        return type_name;
    }
}

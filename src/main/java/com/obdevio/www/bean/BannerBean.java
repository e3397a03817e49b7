/*
 * Holds the banner's VodBean list as given, without copying; it may be null.
 */
package com.obdevio.www.bean;

import java.util.List;

public class BannerBean {
    private final List<VodBean> vodList;

    public BannerBean(List<VodBean> vodList) {
        this.vodList = vodList;
    }

    public List<VodBean> getVodList() {
        return vodList;
    }
}

/*
 * Models a response whose data object wraps a list of RecommendBean2. code and msg have no
 * getters, so callers reach the items through getData().getList(), and either step may return
 * null.
 */
package com.obdevio.www.bean;

import java.util.List;

public class NewRecommendBean2 {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecommendBean2> list;

        public List<RecommendBean2> getList() {
            return list;
        }

        public void setList(List<RecommendBean2> list) {
            this.list = list;
        }
    }
}

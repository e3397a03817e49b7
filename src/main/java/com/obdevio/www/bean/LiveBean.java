/*
 * A deserialized entry; id and name are readable, while pic and url have no getters.
 */
package com.obdevio.www.bean;

public class LiveBean {
    private int id;
    private String name, pic, url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * A deserialized record; only id and name are readable.
 */
package com.obdevio.www.bean;

public class GameBean {
    private int id;
    private String name, pic, url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

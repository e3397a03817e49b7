/*
 * One page of a list result; only the list is readable, not page, limit or total.
 */
package com.obdevio.www.bean;

import java.util.List;

public class Page<T> {
    private List<T> list;
    private int page, limit, total;

    public List<T> getList() {
        return list;
    }
}

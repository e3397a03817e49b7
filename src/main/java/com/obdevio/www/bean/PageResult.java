/*
 * A BaseResult whose data is a Page, so getData().getList() gives the items.
 */
package com.obdevio.www.bean;

public class PageResult<T> extends BaseResult<Page<T>> {
}

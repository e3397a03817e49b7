/*
 * One vod category with its sort key and filter choices. Both this class and TypeExtend are
 * Serializable, so the whole object can travel in a Bundle or Intent extra. A missing type_sort
 * reads as 0.
 */
package com.obdevio.www.bean;

import java.io.Serializable;

public class TypeBean implements Serializable {
    private int type_id;
    private String type_name;
    private int type_sort;
    private TypeExtend type_extend;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public int getType_sort() {
        return type_sort;
    }

    public TypeExtend getType_extend() {
        return type_extend;
    }

    /**
     * Filter choices, each a comma-separated list.
     */
    public static class TypeExtend implements Serializable {
        /**
         * Callers split each string on commas; null means the JSON had no such list.
         */
        private String category, area, year;

        public String getCategory() {
            return category;
        }

        public String getArea() {
            return area;
        }

        public String getYear() {
            return year;
        }
    }
}

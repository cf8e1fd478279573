package com.zaltanor.androidnative.model.cdn.config;

import unnamed.anf;
import unnamed.anh;

/**
 * The key Visible is capitalised, unlike every other key, and must match exactly. A missing key
 * leaves the category not visible.
 */
public class PopularCategory {
    @anf
    @anh(a = "name")
    private String name;

    @anf
    @anh(a = "color")
    private String color;

    @anf
    @anh(a = "order_index")
    private int orderIndex;

    @anf
    @anh(a = "Visible")
    private boolean visible;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}

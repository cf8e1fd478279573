/*
 * Gson model describing one category by display name, colour string, ordering index and visibility
 * flag; missing string keys give null and missing numeric or flag keys give 0 or false.
 */
package com.zaltanor.androidnative.model.cdn.config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class PopularCategory {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("order_index")
    private int orderIndex;

    /**
     * The key is capitalized "Visible", unlike the snake_case keys, and Gson matches names
     * case-sensitively, so a lowercase "visible" key leaves this false.
     */
    @Expose
    @SerializedName("Visible")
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

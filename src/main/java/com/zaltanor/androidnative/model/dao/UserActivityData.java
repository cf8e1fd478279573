package com.zaltanor.androidnative.model.dao;

/**
 * Entity mapped to table USER_ACTIVITY_DATA. Nothing reads or writes rows yet; the table is kept
 * in the schema.
 */
public class UserActivityData {

    /**
     * The only column. Null until insert, when the DAO sets it from the new row id.
     */
    private Long id;

    public UserActivityData() {
    }

    public UserActivityData(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

/*
 * Plain data holder that greenDAO reads and writes through SearchDataDao, one instance per history
 * row.
 */
package com.zaltanor.androidnative.model.dao;

import java.util.Date;

/**
 * Entity mapped to table SEARCH_DATA: one entry of the search history. Type 1 is a game (kept by
 * its string uid), type 2 a category (kept by its integer id and colour).
 */
public class SearchData {

    private Long id;
    /**
     * Must be non-null before insert: SearchDataDao calls getTime() on it and stores the
     * milliseconds in a NOT NULL column.
     */
    private Date timestamp;
    /**
     * A primitive, so an entry whose type was never set is stored as 0.
     */
    private int type;
    private String stringId;
    /**
     * Boxed Integers, so null can mean the value does not apply, which the DAO stores as SQL NULL.
     */
    private Integer integerId;
    private Integer color;
    private String title;

    public SearchData() {
    }

    /**
     * Argument order matches the column order SearchDataDao.readEntity reads, id at offset 0
     * through title at offset 6.
     */
    public SearchData(Long id, Date timestamp, int type, String stringId, Integer integerId,
                      Integer color, String title) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.stringId = stringId;
        this.integerId = integerId;
        this.color = color;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public Integer getIntegerId() {
        return integerId;
    }

    public void setIntegerId(Integer integerId) {
        this.integerId = integerId;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

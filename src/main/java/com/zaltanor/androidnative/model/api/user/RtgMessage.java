/*
 * Holds one message as Gson maps it from the JSON keys Id, Title, Text and IsRead, with setters
 * that let the client fill in the text and read state afterwards.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One player message (inbox, entry or exit message); the text may be loaded later.
 */
public class RtgMessage {

    @Expose @SerializedName("Id")       private int id;
    @Expose @SerializedName("Title")    private String title;
    @Expose @SerializedName("Text")     private String text;
    @Expose @SerializedName("IsRead")   private boolean isRead;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Changes only this local copy; nothing here tells the server the message was read.
     */
    public void setRead(boolean read) {
        isRead = read;
    }
}

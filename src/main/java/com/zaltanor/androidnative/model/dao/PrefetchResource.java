/*
 * Plain data holder that greenDAO reads and writes through PrefetchResourceDao, one instance per
 * row.
 */
package com.zaltanor.androidnative.model.dao;

/**
 * Entity mapped to table PREFETCH_RESOURCE: one resource URL of a pre-cached game and, once
 * downloaded, the local file and its mime type.
 */
public class PrefetchResource {

    /**
     * Null for a row not yet inserted; PrefetchResourceDao fills it with the new row id after
     * insert.
     */
    private Long id;
    private String gameUid;
    private String url;
    /**
     * This field and mimeType stay null until the resource has a local copy, matching the nullable
     * FILE_URI and MIME_TYPE columns.
     */
    private String fileUri;
    private String mimeType;

    public PrefetchResource() {
    }

    /**
     * Argument order matches the column order that PrefetchResourceDao.readEntity reads, from id
     * at offset 0 to mimeType at offset 4.
     */
    public PrefetchResource(Long id, String gameUid, String url, String fileUri, String mimeType) {
        this.id = id;
        this.gameUid = gameUid;
        this.url = url;
        this.fileUri = fileUri;
        this.mimeType = mimeType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}

/*
 * Holds the e-Gopala app's title, description, manual path and download path exactly as set, with
 * no checks or conversion; a field that is never set reads back null.
 */
package com.cyrovex.maahimember.model;

/**
 * Details of the e-Gopala app: title, description and the two links as sent by the server.
 */
public class EGopalaAppModel {

    private String title;
    private String description;
    /**
     * Path or link for the user manual, kept exactly as the server sent it.
     */
    private String userManualPath;
    private String downloadPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserManualPath() {
        return userManualPath;
    }

    public void setUserManualPath(String userManualPath) {
        this.userManualPath = userManualPath;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}

/*
 * Holds a date string and an image URL string for one entry; both stay null until set and are
 * never checked.
 */
package com.cyrovex.maahimember.model;

public class DailyQuotesModel {
    String TodayDate;
    String ImageUrl;

    public String getTodayDate() {
        return TodayDate;
    }

    public void setTodayDate(String todayDate) {
        TodayDate = todayDate;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }
}

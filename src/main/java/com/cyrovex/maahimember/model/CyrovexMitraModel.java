package com.cyrovex.maahimember.model;

/**
 * One magazine issue: year, month, volume name and file path, all as text. A missing file comes
 * as the text "null".
 */
public class CyrovexMitraModel {

    private String year;
    private String month;
    private String fileName;
    private String filePath;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

/*
 * Plain holder for one category's id and name, filled through setters and read back unchanged; any
 * field that is never set stays null.
 */
package com.cyrovex.maahimember.model;

/**
 * One order category. Id and name are plain text.
 */
public class CategoryModel {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}

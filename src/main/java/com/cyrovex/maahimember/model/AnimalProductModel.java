package com.cyrovex.maahimember.model;

/**
 * One feed product from the product list. Every field is the server's text as read, and the image
 * field holds a path relative to the product image folder, not a full URL.
 */
public class AnimalProductModel {

    private String productName;
    private String productCharacteristic;
    private String productDescription;
    private String productBenefit;
    private String productPackingSize;
    private String productImageUrl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCharacteristic() {
        return productCharacteristic;
    }

    public void setProductCharacteristic(String productCharacteristic) {
        this.productCharacteristic = productCharacteristic;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductBenefit() {
        return productBenefit;
    }

    public void setProductBenefit(String productBenefit) {
        this.productBenefit = productBenefit;
    }

    public String getProductPackingSize() {
        return productPackingSize;
    }

    public void setProductPackingSize(String productPackingSize) {
        this.productPackingSize = productPackingSize;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }
}

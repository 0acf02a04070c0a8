/*
 * Holds an order item's id, name and price exactly as set.
 */
package com.cyrovex.maahimember.model;

/**
 * One order item. Id, name and price are plain text.
 */
public class ItemModel {

    private String itemId;
    private String itemName;
    /**
     * Kept as text, so a price such as 120.50 keeps its written decimals, and callers must parse
     * it before multiplying it by a quantity.
     */
    private String itemPrice;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }
}

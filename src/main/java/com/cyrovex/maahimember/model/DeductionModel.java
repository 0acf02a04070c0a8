package com.cyrovex.maahimember.model;

/**
 * One deduction row. Quantity and amount are kept as text, so callers parse them before adding
 * them up.
 */
public class DeductionModel {

    private String date;
    private String item_name;
    private String quantity;
    private String amount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

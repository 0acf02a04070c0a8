/*
 * Holds one day-and-shift pouring record, whose fields are set one at a time and read back
 * unchanged. Because every row carries the same current-cycle totals, reading them from any one
 * row gives the whole cycle's figures. The per-row amount is that row's own value, while
 * total_amount belongs to the cycle.
 */
package com.cyrovex.maahimember.model;

/**
 * One milk pouring row. parseMilkData also copies the current cycle's totals onto every row. All
 * values are kept as text.
 */
public class MemberPouringModel {

    private String date;
    private String shift;
    private String ctype;
    private String milkQuality;
    /**
     * Fat and SNF stay text, so callers parse them before any arithmetic.
     */
    private String fat;
    private String snf;
    /**
     * Amount for this row only, separate from the cycle's total_amount.
     */
    private String amount;
    /**
     * This and the three totals below are the same on every row of one response.
     */
    private String current_cycle;
    private String total_milk_qty;
    private String total_amount;
    private String total_days;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getMilkQuality() {
        return milkQuality;
    }

    public void setMilkQuality(String milkQuality) {
        this.milkQuality = milkQuality;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getSnf() {
        return snf;
    }

    public void setSnf(String snf) {
        this.snf = snf;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrent_cycle() {
        return current_cycle;
    }

    public void setCurrent_cycle(String current_cycle) {
        this.current_cycle = current_cycle;
    }

    public String getTotal_milk_qty() {
        return total_milk_qty;
    }

    public void setTotal_milk_qty(String total_milk_qty) {
        this.total_milk_qty = total_milk_qty;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_days() {
        return total_days;
    }

    public void setTotal_days(String total_days) {
        this.total_days = total_days;
    }
}

package com.cyrovex.maahimember.model;

/**
 * One month of the year-wise data. Quantity, amount and days are kept as text, so callers parse
 * them before adding them up.
 */
public class YearWiseDetailsModel {

    private String year;
    private String month;
    private String total_qty;
    private String amount;
    private String days;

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

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}

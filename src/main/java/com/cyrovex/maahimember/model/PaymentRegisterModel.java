/*
 * Holds one payment register row as text fields: milk quantities and quality, the milk amount,
 * several deduction and refund lines, and the deduction, earning and net payable totals. No
 * arithmetic happens here; the class only stores strings, so any total read back is whatever the
 * caller set, not one computed from the other fields. Every field starts as null, and each getter
 * returns the last value stored by its setter.
 */
package com.cyrovex.maahimember.model;

public class PaymentRegisterModel {

    /**
     * Quantity and quality figures for the period: day and shift counts, litres, fat and snf
     * percentages, the rate and the resulting milk amount, all unparsed.
     */
    private String noOfDays=null;
    private String noOfShift=null;
    private String qtyLtrs=null;
    private String fatPer=null;
    private String snfPer=null;
    private String rate=null;
    private String milkAmount=null;

    /**
     * A deduction and its refund counterpart are kept as separate strings; nothing here nets one
     * against the other.
     */
    private String patShareDed=null;
    private String refundPatShare=null;

    private String otherDed=null;
    private String licDed=null;

    /**
     * Stored as given; nothing links it to holdPayment or to the totals below.
     */
    private String releaseUnPaidAmnt=null;

    private String holdPayment=null;
    private String eiDed=null;

    /**
     * The three totals are set independently, so a caller reading netPayable gets exactly the
     * string it was given, even if it does not equal earning minus deduction.
     */
    private String deduction=null;
    private String earning=null;
    private String netPayable=null;

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getNoOfShift() {
        return noOfShift;
    }

    public void setNoOfShift(String noOfShift) {
        this.noOfShift = noOfShift;
    }

    public String getQtyLtrs() {
        return qtyLtrs;
    }

    public void setQtyLtrs(String qtyLtrs) {
        this.qtyLtrs = qtyLtrs;
    }

    public String getFatPer() {
        return fatPer;
    }

    public void setFatPer(String fatPer) {
        this.fatPer = fatPer;
    }

    public String getSnfPer() {
        return snfPer;
    }

    public void setSnfPer(String snfPer) {
        this.snfPer = snfPer;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMilkAmount() {
        return milkAmount;
    }

    public void setMilkAmount(String milkAmount) {
        this.milkAmount = milkAmount;
    }

    public String getPatShareDed() {
        return patShareDed;
    }

    public void setPatShareDed(String patShareDed) {
        this.patShareDed = patShareDed;
    }

    public String getRefundPatShare() {
        return refundPatShare;
    }

    public void setRefundPatShare(String refundPatShare) {
        this.refundPatShare = refundPatShare;
    }

    public String getOtherDed() {
        return otherDed;
    }

    public void setOtherDed(String otherDed) {
        this.otherDed = otherDed;
    }

    public String getLicDed() {
        return licDed;
    }

    public void setLicDed(String licDed) {
        this.licDed = licDed;
    }

    public String getReleaseUnPaidAmnt() {
        return releaseUnPaidAmnt;
    }

    public void setReleaseUnPaidAmnt(String releaseUnPaidAmnt) {
        this.releaseUnPaidAmnt = releaseUnPaidAmnt;
    }

    public String getHoldPayment() {
        return holdPayment;
    }

    public void setHoldPayment(String holdPayment) {
        this.holdPayment = holdPayment;
    }

    public String getEiDed() {
        return eiDed;
    }

    public void setEiDed(String eiDed) {
        this.eiDed = eiDed;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public String getNetPayable() {
        return netPayable;
    }

    public void setNetPayable(String netPayable) {
        this.netPayable = netPayable;
    }
}

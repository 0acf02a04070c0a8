/*
 * Holds one payment cycle as text: its cycle value plus a from date and a to date. Dates are kept
 * unparsed, so ordering or range checks must be done by the caller.
 */
package com.cyrovex.maahimember.model;

public class PaymentCycleModel {
	
	private String paymentCycle;
	private String pcFromDate;
	private String pcToDate;
	
	public String getPaymentCycle() {
		return paymentCycle;
	}
	public void setPaymentCycle(String paymentCycle) {
		this.paymentCycle = paymentCycle;
	}
	public String getPcFromDate() {
		return pcFromDate;
	}
	public void setPcFromDate(String pcFromDate) {
		this.pcFromDate = pcFromDate;
	}
	public String getPcToDate() {
		return pcToDate;
	}
	public void setPcToDate(String pcToDate) {
		this.pcToDate = pcToDate;
	}

}

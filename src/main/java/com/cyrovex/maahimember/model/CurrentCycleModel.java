/*
 * Carries the figures for one cycle as text: a day count, a current cycle value, a milk total and
 * an amount total. Nothing is parsed or computed here, so callers must convert the strings before
 * doing any arithmetic.
 */
package com.cyrovex.maahimember.model;

public class CurrentCycleModel {

	private String total_days;
	private String current_cycle;
	private String total_milk;
	private String total_amount;

	public String getTotal_days() {
		return total_days;
	}

	public void setTotal_days(String total_days) {
		this.total_days = total_days;
	}

	public String getCurrent_cycle() {
		return current_cycle;
	}

	public void setCurrent_cycle(String current_cycle) {
		this.current_cycle = current_cycle;
	}

	public String getTotal_milk() {
		return total_milk;
	}

	public void setTotal_milk(String total_milk) {
		this.total_milk = total_milk;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

}

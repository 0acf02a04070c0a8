/*
 * Holds one news item as three plain text fields, a link, a title and a message, set and read
 * through matching getters and setters with no checks.
 */
package com.cyrovex.maahimember.model;

public class CompanyNewsModel {
	
	private String cnLink;
	private String cnTitle;
	private String cnMessage;
	
	
	public String getCnLink() {
		return cnLink;
	}
	public void setCnLink(String cnLink) {
		this.cnLink = cnLink;
	}
	public String getCnTitle() {
		return cnTitle;
	}
	public void setCnTitle(String cnTitle) {
		this.cnTitle = cnTitle;
	}
	public String getCnMessage() {
		return cnMessage;
	}
	public void setCnMessage(String cnMessage) {
		this.cnMessage = cnMessage;
	}
	

}

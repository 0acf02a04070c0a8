/*
 * Holds a share count and a board meeting date, both as unparsed strings that stay null until set.
 */
package com.cyrovex.maahimember.model;

public class ShareDetailsModel {

	private String noOfShare;
	private String boardMeetingDate;

	public String getNoOfShare() {
		return noOfShare;
	}

	public void setNoOfShare(String noOfShare) {
		this.noOfShare = noOfShare;
	}

	public String getBoardMeetingDate() {
		return boardMeetingDate;
	}

	public void setBoardMeetingDate(String boardMeetingDate) {
		this.boardMeetingDate = boardMeetingDate;
	}

}

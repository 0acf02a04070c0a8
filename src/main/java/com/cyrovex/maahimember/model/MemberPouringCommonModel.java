/*
 * Bundles two lists that travel together, pouring records and current cycle summaries, into one
 * object.
 */
package com.cyrovex.maahimember.model;

import java.util.List;

public class MemberPouringCommonModel {

	/**
	 * Both lists stay null until set, and the setters keep the caller's list reference, so later
	 * changes to that list show through the getter.
	 */
	private List<MemberPouringModel> memberPouringModelList;

	public List<MemberPouringModel> getMemberPouringModelList() {
		return memberPouringModelList;
	}

	public void setMemberPouringModelList(
			List<MemberPouringModel> memberPouringModelList) {
		this.memberPouringModelList = memberPouringModelList;
	}
	
	private List<CurrentCycleModel> currentCycleModelList;

	public List<CurrentCycleModel> getCurrentCycleModelList() {
		return currentCycleModelList;
	}

	public void setCurrentCycleModelList(
			List<CurrentCycleModel> currentCycleModelList) {
		this.currentCycleModelList = currentCycleModelList;
	}

}

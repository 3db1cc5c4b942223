/*
 * Plain mutable bean holding one study plan's fields, written through setters and read through
 * getters; nothing is computed or checked here.
 */
package com.quanotia.bean;

/**
 * 课程信息: one of the learner's plans from the home data, the tag of its row's views.
 */
public final class CourseInfo {

	/**
	 * All String fields stay null until their setters run.
	 */
	private String personPlanId;

	private String notes;

	private String lastChapterName;

	private String lastCourseName;

	private String planName;

	/**
	 * All int fields stay 0 until set, so a 0 may mean the value was never filled.
	 */
	private int lastChapterId;

	private int isFace;

	private String nowStudyTime;

	private String targetStudyTime;

	private int lastPlanCode;

	private int faceTime;

	public String getPersonPlanId() {
		return personPlanId;
	}

	/**
	 * The setters do no validation; any value, including null, is stored as given.
	 */
	public void setPersonPlanId(String personPlanId) {
		this.personPlanId = personPlanId;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getLastChapterName() {
		return lastChapterName;
	}

	public void setLastChapterName(String lastChapterName) {
		this.lastChapterName = lastChapterName;
	}

	public String getLastCourseName() {
		return lastCourseName;
	}

	public void setLastCourseName(String lastCourseName) {
		this.lastCourseName = lastCourseName;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public int getLastChapterId() {
		return lastChapterId;
	}

	public void setLastChapterId(int lastChapterId) {
		this.lastChapterId = lastChapterId;
	}

	public int getIsFace() {
		return isFace;
	}

	public void setIsFace(int isFace) {
		this.isFace = isFace;
	}

	public String getNowStudyTime() {
		return nowStudyTime;
	}

	public void setNowStudyTime(String nowStudyTime) {
		this.nowStudyTime = nowStudyTime;
	}

	public String getTargetStudyTime() {
		return targetStudyTime;
	}

	public void setTargetStudyTime(String targetStudyTime) {
		this.targetStudyTime = targetStudyTime;
	}

	public int getLastPlanCode() {
		return lastPlanCode;
	}

	public void setLastPlanCode(int lastPlanCode) {
		this.lastPlanCode = lastPlanCode;
	}

	public int getFaceTime() {
		return faceTime;
	}

	public void setFaceTime(int faceTime) {
		this.faceTime = faceTime;
	}
}

/*
 * Holds one entry as plain strings with getters and setters. There is no parsing or validation,
 * and every field stays null until it is set.
 */
package com.talravio.publicData;

/**
 * One study-history entry of the resume (学习经历).
 */
public class PersonStudyVO {
	
	/**
	 * Start and end are split into separate year and month strings, so a caller that sorts or
	 * compares entries must combine and parse them itself.
	 */
	private String studystartyear;
	private String studystartmonth;
	private String studyendyear;
	private String studyendmonth;
	private String school;
	private String xueli;
	private String major;
	
	public String getStudystartyear() {
		return studystartyear;
	}
	public void setStudystartyear(String studystartyear) {
		this.studystartyear = studystartyear;
	}
	public String getStudystartmonth() {
		return studystartmonth;
	}
	public void setStudystartmonth(String studystartmonth) {
		this.studystartmonth = studystartmonth;
	}
	public String getStudyendyear() {
		return studyendyear;
	}
	public void setStudyendyear(String studyendyear) {
		this.studyendyear = studyendyear;
	}
	public String getStudyendmonth() {
		return studyendmonth;
	}
	public void setStudyendmonth(String studyendmonth) {
		this.studyendmonth = studyendmonth;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getXueli() {
		return xueli;
	}
	public void setXueli(String xueli) {
		this.xueli = xueli;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
}

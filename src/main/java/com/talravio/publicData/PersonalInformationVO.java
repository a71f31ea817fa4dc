/*
 * Holds the resume's personal and contact fields as plain strings with getters and setters.
 * Nothing is validated or converted, so gongzuoyear and the phone numbers stay text, and any field
 * is null until set.
 */
package com.talravio.publicData;

/**
 * 个人基本信息 and contact details of the resume, as GeRenJianliPullService reads them.
 */
public class PersonalInformationVO {
	
	private String name;
	private String gender;
	private String culture;
	private String zhengzhi;
	private String address;
	private String tele;
	/**
	 * tele, mobile and othertele are three independent fields; none is derived from another.
	 */
	private String mobile;
	private String othertele;
	private String email;
	/**
	 * Kept as a string, so a caller needing a number must parse it and handle a null or
	 * non-numeric value.
	 */
	private String gongzuoyear;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCulture() {
		return culture;
	}
	public void setCulture(String culture) {
		this.culture = culture;
	}
	public String getZhengzhi() {
		return zhengzhi;
	}
	public void setZhengzhi(String zhengzhi) {
		this.zhengzhi = zhengzhi;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTele() {
		return tele;
	}
	public void setTele(String tele) {
		this.tele = tele;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOthertele() {
		return othertele;
	}
	public void setOthertele(String othertele) {
		this.othertele = othertele;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getGongzuoyear() {
		return gongzuoyear;
	}
	public void setGongzuoyear(String gongzuoyear) {
		this.gongzuoyear = gongzuoyear;
	}
}

/*
 * Holds the parsed login answer as plain strings. LoginActivity treats zt "1" as a successful
 * login and parses birthday as yyyy-MM-dd.
 */
package com.talravio.publicData;

/**
 * The login answer: its status zt and the user's name, birthday and education (whcd).
 */
public class PersonVO {
	
	private String zt;
	private String name;
	private String birthday;
	private String whcd;
	
	public String getZt() {
		return zt;
	}
	public void setZt(String zt) {
		this.zt = zt;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getWhcd() {
		return whcd;
	}
	public void setWhcd(String whcd) {
		this.whcd = whcd;
	}
}

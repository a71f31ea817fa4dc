/*
 * Mutable holder of seven string fields, each read and written through a plain getter and setter
 * that store and return the reference unchanged; every field is null until its setter runs.
 */
package com.talravio.publicData;

public class MianShiVO {
	
	private String miantitle;
	private String miancompany;
	private String mianjob;
	/**
	 * Kept as free text; nothing in this class parses the value or checks its format, so callers
	 * must agree on one.
	 */
	private String miantime;
	private String mianaddress;
	private String miantraffic;
	private String other;
	
	
	public String getMiantitle() {
		return miantitle;
	}
	public void setMiantitle(String miantitle) {
		this.miantitle = miantitle;
	}
	public String getMiancompany() {
		return miancompany;
	}
	public void setMiancompany(String miancompany) {
		this.miancompany = miancompany;
	}
	public String getMianjob() {
		return mianjob;
	}
	public void setMianjob(String mianjob) {
		this.mianjob = mianjob;
	}
	public String getMiantime() {
		return miantime;
	}
	public void setMiantime(String miantime) {
		this.miantime = miantime;
	}
	public String getMianaddress() {
		return mianaddress;
	}
	public void setMianaddress(String mianaddress) {
		this.mianaddress = mianaddress;
	}
	public String getMiantraffic() {
		return miantraffic;
	}
	public void setMiantraffic(String miantraffic) {
		this.miantraffic = miantraffic;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	
	

}

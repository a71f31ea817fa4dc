/*
 * Mutable holder for one work-history entry: seven string fields with plain getters and setters
 * that store and return references unchanged, all null until set.
 */
package com.talravio.publicData;

public class PersonWorkVO {
	
	private String company;
	private String zhuyaoyeji;
	/**
	 * Start and end are split into separate year and month strings; nothing here checks that
	 * months fall in 1 to 12, that values are numeric or that the end comes after the start.
	 */
	private String workstartyear;
	private String workstartmonth;
	private String workendyear;
	private String workendmonth;
	private String carceer;
	
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getZhuyaoyeji() {
		return zhuyaoyeji;
	}
	public void setZhuyaoyeji(String zhuyaoyeji) {
		this.zhuyaoyeji = zhuyaoyeji;
	}
	public String getWorkstartyear() {
		return workstartyear;
	}
	public void setWorkstartyear(String workstartyear) {
		this.workstartyear = workstartyear;
	}
	public String getWorkstartmonth() {
		return workstartmonth;
	}
	public void setWorkstartmonth(String workstartmonth) {
		this.workstartmonth = workstartmonth;
	}
	public String getWorkendyear() {
		return workendyear;
	}
	public void setWorkendyear(String workendyear) {
		this.workendyear = workendyear;
	}
	public String getWorkendmonth() {
		return workendmonth;
	}
	public void setWorkendmonth(String workendmonth) {
		this.workendmonth = workendmonth;
	}
	public String getCarceer() {
		return carceer;
	}
	public void setCarceer(String carceer) {
		this.carceer = carceer;
	}
	
			
	
	
	
}

package com.talravio.publicData;

/**
 * One recruitment notice: main title, title, time, address, traffic, three company strings, job,
 * other notes and a phone number. All of them are plain strings with no checks.
 */
public class ZhaoPingVO {
	
	private String zhaomainTitle;
	private String zhaotitle;
	private String zhaotime;
	private String zhaoadd;
	private String zhaotraffic;
	/**
	 * The three company slots are independent. Unset ones stay null, and nothing here requires
	 * them to be filled in order.
	 */
	private String zhaocompany1;
	private String zhaocompany2;
	private String zhaocompany3;
	private String zhaojob;
	private String zhaoother;
	/**
	 * Kept as a string so leading zeros and separators in the number are preserved.
	 */
	private String zhaotele;
	
	
	/**
	 * @return the zhaomainTitle
	 */
	public String getZhaomainTitle() {
		return zhaomainTitle;
	}
	/**
	 * @param zhaomainTitle the zhaomainTitle to set
	 */
	public void setZhaomainTitle(String zhaomainTitle) {
		this.zhaomainTitle = zhaomainTitle;
	}
	/**
	 * @return the zhaotitle
	 */
	public String getZhaotitle() {
		return zhaotitle;
	}
	/**
	 * @param zhaotitle the zhaotitle to set
	 */
	public void setZhaotitle(String zhaotitle) {
		this.zhaotitle = zhaotitle;
	}
	/**
	 * @return the zhaotime
	 */
	public String getZhaotime() {
		return zhaotime;
	}
	/**
	 * @param zhaotime the zhaotime to set
	 */
	public void setZhaotime(String zhaotime) {
		this.zhaotime = zhaotime;
	}
	/**
	 * @return the zhaoadd
	 */
	public String getZhaoadd() {
		return zhaoadd;
	}
	/**
	 * @param zhaoadd the zhaoadd to set
	 */
	public void setZhaoadd(String zhaoadd) {
		this.zhaoadd = zhaoadd;
	}
	/**
	 * @return the zhaotraffic
	 */
	public String getZhaotraffic() {
		return zhaotraffic;
	}
	/**
	 * @param zhaotraffic the zhaotraffic to set
	 */
	public void setZhaotraffic(String zhaotraffic) {
		this.zhaotraffic = zhaotraffic;
	}
	/**
	 * @return the zhaocompany1
	 */
	public String getZhaocompany1() {
		return zhaocompany1;
	}
	/**
	 * @param zhaocompany1 the zhaocompany1 to set
	 */
	public void setZhaocompany1(String zhaocompany1) {
		this.zhaocompany1 = zhaocompany1;
	}
	/**
	 * @return the zhaocompany2
	 */
	public String getZhaocompany2() {
		return zhaocompany2;
	}
	/**
	 * @param zhaocompany2 the zhaocompany2 to set
	 */
	public void setZhaocompany2(String zhaocompany2) {
		this.zhaocompany2 = zhaocompany2;
	}
	/**
	 * @return the zhaocompany3
	 */
	public String getZhaocompany3() {
		return zhaocompany3;
	}
	/**
	 * @param zhaocompany3 the zhaocompany3 to set
	 */
	public void setZhaocompany3(String zhaocompany3) {
		this.zhaocompany3 = zhaocompany3;
	}
	/**
	 * @return the zhaojob
	 */
	public String getZhaojob() {
		return zhaojob;
	}
	/**
	 * @param zhaojob the zhaojob to set
	 */
	public void setZhaojob(String zhaojob) {
		this.zhaojob = zhaojob;
	}
	/**
	 * @return the zhaoother
	 */
	public String getZhaoother() {
		return zhaoother;
	}
	/**
	 * @param zhaoother the zhaoother to set
	 */
	public void setZhaoother(String zhaoother) {
		this.zhaoother = zhaoother;
	}
	/**
	 * @return the zhaotele
	 */
	public String getZhaotele() {
		return zhaotele;
	}
	/**
	 * @param zhaotele the zhaotele to set
	 */
	public void setZhaotele(String zhaotele) {
		this.zhaotele = zhaotele;
	}
	
	
	

}

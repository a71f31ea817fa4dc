/*
 * Mutable holder of four strings and two string lists, each with a plain getter and setter and no
 * validation; all fields are null until set.
 */
package com.talravio.publicData;

import java.util.List;

public class PersonJiNengVO {
	
	private String guojiazhengshu;
	private String computer;
	private String computerzhengshu;
	/**
	 * The setters keep the caller's list reference, so later edits to that list show through the
	 * getters; the two lists are set independently, and nothing keeps their lengths or order
	 * matched.
	 */
	private List<String> language=null;
	private List<String> languagechengdu=null;
	private String qitazhengshu;
	
	public String getGuojiazhengshu() {
		return guojiazhengshu;
	}
	public void setGuojiazhengshu(String guojiazhengshu) {
		this.guojiazhengshu = guojiazhengshu;
	}
	public String getComputer() {
		return computer;
	}
	public void setComputer(String computer) {
		this.computer = computer;
	}
	public String getComputerzhengshu() {
		return computerzhengshu;
	}
	public void setComputerzhengshu(String computerzhengshu) {
		this.computerzhengshu = computerzhengshu;
	}	
	
	public List<String> getLanguage() {
		return language;
	}
	public void setLanguage(List<String> language) {
		this.language = language;
	}
	public List<String> getLanguagechengdu() {
		return languagechengdu;
	}
	public void setLanguagechengdu(List<String> languagechengdu) {
		this.languagechengdu = languagechengdu;
	}
	public String getQitazhengshu() {
		return qitazhengshu;
	}
	public void setQitazhengshu(String qitazhengshu) {
		this.qitazhengshu = qitazhengshu;
	}
	
	
	
	

}

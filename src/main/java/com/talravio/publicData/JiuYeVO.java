/*
 * Mutable holder for two strings, each with a plain getter and setter; both stay null until set.
 */
package com.talravio.publicData;

public class JiuYeVO {
	
private String jiuyetitle;
private String jiuyecontent;

public String getJiuyetitle() {
	return jiuyetitle;
}
public void setJiuyetitle(String jiuyetitle) {
	this.jiuyetitle = jiuyetitle;
}
public String getJiuyecontent() {
	return jiuyecontent;
}
public void setJiuyecontent(String jiuyecontent) {
	this.jiuyecontent = jiuyecontent;
}



}

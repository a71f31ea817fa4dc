/*
 * Holds the int id and the name of one guide page, each written by its own setter.
 */
package com.talravio.publicjob;

/**
 * One page of the operation guide in CaoZuoActivity.
 */
public class Silent {
	
	private int id;
	private String name;
	
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}

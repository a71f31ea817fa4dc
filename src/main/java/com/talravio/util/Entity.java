/*
 * Holds the character encoding name as a shared global constant.
 */
package com.talravio.util;

public class Entity {
		// 全局变量
		 public final static String CODING = "gbk";
}

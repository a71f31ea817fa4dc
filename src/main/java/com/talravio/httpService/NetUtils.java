/*
 * Reads an input stream to its end into memory and returns the bytes, or a string decoded with the
 * platform default charset; a failed read prints a stack trace and yields null.
 */
package com.talravio.httpService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class NetUtils {

	
	public static byte[] readBytes(InputStream is){
		try {
			byte[] buffer=new byte[1024];
			int len=-1;
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			// Copies up to 1024 bytes per read until read returns -1; the stream passed in is left
			// open.
			while ((len=is.read(buffer))!=-1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			return baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	
	/**
	 * Uses the platform default charset. If the read fails, it returns null.
	 */
	public static String readString(InputStream is){
		byte[] bytes=readBytes(is);
		return bytes==null?null:new String(bytes);
	}
	
}

/*
 * Sends GET requests and keeps the last answer's body in memory for the caller to read afterwards.
 * connectHttp and loginHttp both go through get, which applies an optional server override, sends
 * the stored session cookie and fills body; getInput then hands that body out. connect runs the
 * same path on a worker thread and blocks until it ends. The session id lives in the static
 * StaticData.JSESSIONID, so every instance shares it.
 */
package com.talravio.httpService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talravio.publicData.StaticData;
import com.talravio.util.Entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one way the app talks to its server: plain HTTP GET, with the session cookie JSESSIONID.
 * connectHttp and loginHttp answer "success" (a 200 answer, whose body getInput() then gives),
 * "failed" (another status) or "error" (no connection).
 */
public class HttpGetService {
	/**
	 * Java system property that points every request at another server: its value, e.g.
	 * http://127.0.0.1:8080, replaces the scheme and host of each URL.
	 */
	public static final String SERVER_SETTING = "publicjob.server";
	
	/**
	 * Body of the latest 200 answer. It is replaced on each successful get and left alone on a
	 * non-200 answer or exception, so getInput can still return an earlier answer's bytes.
	 */
	private byte[] body;
	
	public String connectHttp(String strurl) {
		return get(strurl, false);
	}
	
	/**
	 * Like connectHttp, and keeps the JSESSIONID that the answer sets in StaticData.JSESSIONID.
	 */
	public String loginHttp(String strurl) {
		return get(strurl, true);
	}
	
	public InputStream getInput() {
		// Wraps the bytes in a new stream on every call, so the same body can be read more than
		// once.
		return body == null ? null : new ByteArrayInputStream(body);
	}
	
	/**
	 * The whole body as text, "" when the request fails. The request runs on a worker thread,
	 * since callers may be on the main thread.
	 */
	public String connect(final String strurl) {
		// The one-element array lets the anonymous thread hand back its result, since it may only
		// capture final locals; join makes the thread's write visible here.
		final String[] text = { "" };
		Thread worker = new Thread() {
			public void run() {
				try {
					if (get(strurl, false).equals("success")) {
						text[0] = new String(body, Entity.CODING);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			// On interrupt the flag is restored and whatever text holds, usually "", is returned
			// at once.
			Thread.currentThread().interrupt();
		}
		return text[0];
	}
	
	/**
	 * The ConnectivityManager.TYPE_* of the active network, or -1 when none is connected.
	 */
	public static int getConnectedType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return info.getType();
		}
		return -1;
	}
	
	private String get(String strurl, boolean keepSession) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(strurl)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (StaticData.JSESSIONID != null && StaticData.JSESSIONID.length() > 0) {
				conn.setRequestProperty("Cookie", "JSESSIONID=" + StaticData.JSESSIONID);
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return "failed";
			}
			if (keepSession) {
				// header names are case-insensitive
				for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
					// Keeps only the name=value part before the first ';', so "JSESSIONID=abc;
					// Path=/" stores "abc" below. Index 0 is skipped because HttpURLConnection
					// gives the status line a null key there, which would end the loop at once. If
					// several cookies match, the last one wins.
					String cookie = conn.getHeaderField(i).split(";")[0].trim();
					if (conn.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")
							&& cookie.startsWith("JSESSIONID=")) {
						StaticData.JSESSIONID = cookie.substring("JSESSIONID=".length());
					}
				}
			}
			InputStream in = conn.getInputStream();
			body = NetUtils.readBytes(in);
			in.close();
			conn.disconnect();
			return body == null ? "error" : "success";
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}
	
	private static String serverUrl(String strurl) {
		String server = System.getProperty(SERVER_SETTING);
		if (server == null || server.length() == 0) {
			return strurl;
		}
		int path = strurl.indexOf('/', strurl.indexOf("://") + 3);
		return server + (path < 0 ? "" : strurl.substring(path));
	}
}

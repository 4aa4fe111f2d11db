/*
 * Performs one blocking HTTP request with 15-second connect and read timeouts, optionally posting
 * the params as a form, and reads the whole response body into a UTF-8 string. Any exception,
 * including an error status or a timeout, is printed and turned into an empty string, and the
 * connection is disconnected on every path.
 */
package com.braretix.history.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request and returns the response body as text; a request that fails returns "".
 */
public class HttpConnection {

	public static String sendRequest(String url, HashMap<String, String> params, int method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any other method value sends no body and keeps HttpURLConnection's default GET;
			// params is not read then, so it may be null.
			if (method == Constant.WebserviceCallMethod.POST) {
				// The params are sent as a URL-encoded form.
				StringBuilder form = new StringBuilder();
				// Example: params {a=1, b=x y} give a=1&b=x+y; the ampersand goes only between
				// pairs, in the HashMap's iteration order.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (form.length() > 0) form.append('&');
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at end of stream; n is the count of bytes
			// actually read.
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Callers cannot tell a failed request from an empty body, since both give "".
			return "";
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}

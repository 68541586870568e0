package com.sellerel.android.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class contains common network functions to perform Google account
 * network tasks like signing into Google and retrieving Calendar feed URLs
 * 
 */
public final class NetworkUtils {
	public static int responseCode;

	/**
	 * Post the given form data to the given url and return the response
	 */
	public static String postForm(String strURL, String strParameters) {
		// Collects the lines of the response
		String returnString = "";

		try {
			// Create a URLConnection object from the URL
			URLConnection conn = new URL(strURL).openConnection();

			// Set the DoOutput flag to true since we'll be writing to the URL
			conn.setDoOutput(true);

			// Set the content-type header to URL encoded
			conn.addRequestProperty("Content-type",
					"application/x-www-form-urlencoded");

			// Write the data to the URL
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(conn
					.getOutputStream()));
			wr.write(strParameters);
			wr.flush();
			wr.close();

			// Read the response from Google
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String strLine = "";
			while ((strLine = rd.readLine()) != null)
				returnString += strLine;

			rd.close();
		} catch (MalformedURLException e) {
			returnString = null;
		} catch (IOException e) {
			returnString = null;
		}

		return returnString;
	}

	/**
	 * Get the calendar feed from Google
	 */
	public static String fetchCalendarFeed(String urlString,
			String postRequestString, String authToken) {
		String reply = null;
		StringBuffer strResponse = null;
		boolean isPostRequest = urlString.startsWith("http://") || urlString.startsWith("https://");
		if (isPostRequest) {
			try {
				if (postRequestString != null
						&& postRequestString.length() > 0) {
					urlString = urlString + "?" + postRequestString;
				}

				// The feed is read from the given URL and query
				URL url = new URL(urlString);

				URLConnection conn = null;

				// just open the connection
				conn = url.openConnection();

				conn.setRequestProperty("Content-type", "application/atom+xml");
				conn.setRequestProperty("Authorization", "GoogleLogin auth="
						+ authToken);

				BufferedReader rd = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line;
				strResponse = new StringBuffer();
				while ((line = rd.readLine()) != null)
					strResponse.append(line + "\n");

				rd.close();

				reply = strResponse.toString();
			} catch (Exception e) {
			}
		}

		return reply;
	}

	/**
	 * Convert an XML string into an XML document
	 * 
	 * @throws IOException
	 */
	public static Document parseXml(String xml) throws IOException,
			ParserConfigurationException, SAXException {
		Document xmlDoc;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder docBuilder = null;
		docBuilder = docBuilderFactory.newDocumentBuilder();

		InputStream stringInput = new ByteArrayInputStream(xml.getBytes("UTF-8"));

		xmlDoc = docBuilder.parse(stringInput);

		return xmlDoc;
	}

	/**
	 * Get the redirect location that contains the google session id
	 * 
	 * @throws IOException
	 */
	public static String getRedirectLocation(String authToken)
			throws IOException {
		URL url;
		HttpURLConnection httpConn = null;
		String location = null;

		try {	
			// if the protocol is http
			url = new URL(
					XmlRequestBuilder.config.get("google_url") + "/calendar/feeds/default/owncalendars/full");

			URLConnection conn = null;

			// just open the connection
			conn = url.openConnection();

			if (!(conn instanceof HttpURLConnection))
				throw new IllegalArgumentException(
						"URL protocol must be HTTP.");

			httpConn = (HttpURLConnection) conn;
			httpConn.setConnectTimeout(30000);
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setRequestProperty("Content-type",
					"application/atom+xml");
			httpConn.setRequestProperty("Authorization", "GoogleLogin auth="
					+ authToken);
			httpConn.setRequestProperty("X-If-No-Redirect", "true");

			responseCode = httpConn.getResponseCode();
			location = httpConn.getHeaderField("X-Redirect-Location");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (httpConn != null)
				httpConn.disconnect();
		}

		return location;
	}

	/**
	 * Post the given xml string to the given url string
	 * 
	 * @throws IOException
	 */
	public static String postXml(String urlString, String authToken, String xml)
			throws IOException {
		StringBuffer strResponse;
		String reply = "";

		HttpURLConnection httpConn = null;

		try {
			// if the protocol is http
			URL url = new URL(urlString);

			URLConnection conn = null;
			// just open the connection
			conn = url.openConnection();
			if (!(conn instanceof HttpURLConnection))
				throw new IllegalArgumentException(
						"URL protocol must be HTTP.");

			httpConn = (HttpURLConnection) conn;
			httpConn.setConnectTimeout(30000);
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-type", "application/atom+xml");
			httpConn.setRequestProperty("Authorization", "GoogleLogin auth="
					+ authToken);

			// Write the data to the URL
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(httpConn.getOutputStream()));
			wr.write(xml);
			wr.flush();
			wr.close();

			responseCode = httpConn.getResponseCode();
		
			// Read the response from Google
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					httpConn.getInputStream()));
			String strLine = "";
			while ((strLine = rd.readLine()) != null) {
				strResponse = new StringBuffer();
				strResponse.append(strLine);
				reply += strResponse.toString();
			}
			rd.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}

		return reply;
	}
}

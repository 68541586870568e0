package com.sellerel.android.utils;

import android.content.Context;
import android.net.Uri;

import com.winndixie.rx.android.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class CalendarSync {
	private Context context;
	private String action;
	private String authToken;
	private String gsessionId;
	private String eventFeedUrl;
	private String account;
	private String calendarUrl;
	
	public CalendarSync(Context context, String action) {
		this.context = context;
		this.action = action;
	}
	
	private Boolean findGoogleCalendar() throws IOException, ParserConfigurationException, SAXException {
	    try {	  	
	      	// Get the XML string from the server for the calendar
	    	String url = XmlRequestBuilder.config.get("google_url") + "/calendar/feeds/default/owncalendars/full";
	    	String followAuthToken = authToken;
	    	String postData = "";
	    	String xmlString = NetworkUtils.fetchCalendarFeed(url, postData, followAuthToken);
			Document xmlDoc = NetworkUtils.parseXml(xmlString);
	    	
			// Normalize the xml
			xmlDoc.normalize();
			
			// Get the entry nodes
			NodeList entries = xmlDoc.getElementsByTagName("entry");
			
			// Loop through and execute the requests
			Element entry;
			Element title;
			Element id;
			
			for (int i = 0; i < entries.getLength(); i++) {
				// Get the required nodes
				entry = (Element) entries.item(i);
				title = (Element) entry.getElementsByTagName("title").item(0);
				id = (Element) entry.getElementsByTagName("id").item(0);
				
				// Get the title and id
				StringBuffer titleString = new StringBuffer();
				NodeList titleChildNodes = title.getChildNodes();
				for (int j = 0; j < titleChildNodes.getLength(); j++) {
					Node kid = titleChildNodes.item(j);
					if (kid.getNodeType() == Node.TEXT_NODE)
						titleString.append("" + kid.getNodeValue());
				}
				
				StringBuffer idString = new StringBuffer();
				NodeList idChildNodes = id.getChildNodes();
				for (int j=0; j < idChildNodes.getLength(); j++) {
					Node kid = idChildNodes.item(j);
					if (kid.getNodeType() == Node.TEXT_NODE)
						idString.append("" + kid.getNodeValue());
				}
				
				// Delete every existing calendar of the application
				if(titleString.toString().equals(context.getString(R.string.titleGoogleCalendar))) {
					calendarUrl = idString.toString();
					
					URLConnection conn = null;
					try {
						URL _url = new URL(toHttps(calendarUrl) + "?" + gsessionId);
						conn = _url.openConnection();
						if (!(conn instanceof HttpURLConnection))
							throw new IllegalArgumentException("URL protocol must be HTTP.");
						
						HttpURLConnection httpConn = (HttpURLConnection) conn;
						httpConn.setConnectTimeout(30000);
						httpConn.setRequestMethod("DELETE");
						httpConn.setRequestProperty("Content-type", "application/atom+xml");
						httpConn.setRequestProperty("Authorization", "GoogleLogin auth=" + authToken);
						httpConn.connect();
						 
						NetworkUtils.responseCode = ((HttpURLConnection) conn).getResponseCode();
					} catch(Exception e) {
						e.printStackTrace();
						XmlRequestBuilder.config.put("calendar_save_statusmessage", context.getString(R.string.alertClearCalendarFailed));
						throw e;
					}finally {
						if (conn instanceof HttpURLConnection) {
							((HttpURLConnection) conn).disconnect();
						}
					}
				}
			}
			
			// Create a new calendar when syncing
			if(action.equalsIgnoreCase("sync"))
				createCalendar();
	    } catch(Exception e) {
	    	// Update the Sync Status in the Configuration Bundle
			XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
					context.getString(R.string.alertClearCalendarFailed):context.getString(R.string.alertSyncCalendarFailed)));
			e.printStackTrace();
			throw e;
	    }
	    
	    // If the user wants to clear their Google Calendar
	    if(action.equalsIgnoreCase("clear"))
	    	return true;
	    
	    // Return a success or failure status depending on NetworkUtils.responseCode
	    if(NetworkUtils.responseCode != HttpURLConnection.HTTP_CREATED)
			return false;
		else
			return true;
	}
	
	private Boolean authenticate(String username, String password) {
	    try {  	
	    	String url = XmlRequestBuilder.config.get("google_url") + "/accounts/ClientLogin";
	    	String postData = "Email=" + Uri.encode(username) + "&Passwd=" + Uri.encode(password) + "&source=examplecorp-exampleapp-1&service=cl";
	    	String returnString = NetworkUtils.postForm(url, postData);
	    	returnString = returnString.replaceAll("\n", "");
	    	returnString = returnString.replaceAll("\r", "");
	    	returnString = returnString.replaceAll(" ", "");
	    	
	    	int authIndex = returnString.indexOf("Auth=") + 5;
	    	authToken = returnString.substring(authIndex);
	    } catch(Exception e) {
			 // Update the Sync Status in the Configuration Bundle
			XmlRequestBuilder.config.put("calendar_save_statusmessage", context.getString(R.string.errorGoogleAuthentication));
			e.printStackTrace();
			throw e;
	    }
	    
	    // Return a success or failure status depending on NetworkUtils.responseCode
	    if(NetworkUtils.responseCode != HttpURLConnection.HTTP_CREATED)
			return false;
		else
			return true;
	}
	
	private Boolean fetchSessionId() throws IOException {
	    try {
	    	// Get the Google Calendar URL
	    	String location = NetworkUtils.getRedirectLocation(authToken);
	    	
	    	// Store the GSession Id
	    	int sessionIdIndex = location.indexOf("gsessionid");
	    	gsessionId = location.substring(sessionIdIndex);
	    } catch(Exception e) {
			// Update the Sync Status in the Configuration Bundle
			XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
					context.getString(R.string.alertClearCalendarFailed):context.getString(R.string.alertSyncCalendarFailed)));
			e.printStackTrace();
			throw e;
	    }
	    
	    // Return a success or failure status depending on NetworkUtils.responseCode
	    if(NetworkUtils.responseCode != HttpURLConnection.HTTP_CREATED && NetworkUtils.responseCode != HttpURLConnection.HTTP_PRECON_FAILED)
			return false;
		else
			return true;
	}
	
	private void createCalendar() throws IOException, ParserConfigurationException, SAXException {
 		try {
	    	// Construct the URL
	    	String url = XmlRequestBuilder.config.get("google_url") + "/calendar/feeds/" + account + "@gmail.com/owncalendars/full?"+ gsessionId;
	    	
	    	// Construct the XML
	    	String xml = "<?xml version ='1.0' encoding ='UTF-8'?>" +
	    			"<entry xmlns='http://www.w3.org/2005/Atom' xmlns:gd='http://schemas.google.com/g/2005' xmlns:gCal='http://schemas.google.com/gCal/2005'>" +
	    			"<title type='text'>" + context.getString(R.string.titleGoogleCalendar) + "</title>" +
	    			"<summary type='text'>This calendar contains the examplecorp application Refill, Dosage and Doctor appointment reminders.</summary>" +
	    			"<gCal:hidden value='false'></gCal:hidden>" +
	    			"<gCal:color value='#2952A3'></gCal:color>" +
	    			"</entry>";
	    	
	    	// Get the XML from the server
	    	String xmlString = NetworkUtils.postXml(url, authToken, xml);
			Document xmlDoc = NetworkUtils.parseXml(xmlString);
			
			// Normalize the xml
			xmlDoc.normalize();
			
			// Get the calendar's event feed url
			Element entry, id;
			entry = (Element) xmlDoc.getElementsByTagName("entry").item(0);
			NodeList links = entry.getElementsByTagName("link");
			id = (Element) entry.getElementsByTagName("id").item(0);
			
			StringBuffer idString = new StringBuffer();
			NodeList idChildNodes = id.getChildNodes();
			for (int j=0; j < idChildNodes.getLength(); j++) {
				Node kid = idChildNodes.item(j);
				if (kid.getNodeType() == Node.TEXT_NODE)
					idString.append("" + kid.getNodeValue());
			}
			
			if(!idString.toString().equals(""))
				calendarUrl = idString.toString();
					
			for (int j=0; j < links.getLength(); j++) {
				if(links.item(j).getAttributes().getNamedItem("rel").getNodeValue().contains("eventFeed"))
					eventFeedUrl = links.item(j).getAttributes().getNamedItem("href").getNodeValue();
			}
	    } catch(Exception e) {
			// Update the Sync Status in the Configuration Bundle
			XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
					context.getString(R.string.alertClearCalendarFailed):context.getString(R.string.alertSyncCalendarFailed)));
			e.printStackTrace();
			throw e;
	    }
	}
	
	public final Boolean save(String username, String password) throws IOException, ParserConfigurationException, SAXException {
		Boolean calendarSaved = true;
		
		try {
			// Set the passed in account
			account = username;
			
			// Reset the network response code to HTTP_CREATED
			NetworkUtils.responseCode = HttpURLConnection.HTTP_CREATED;
			
			// Launch the CalendarSync
			calendarSaved = authenticate(username,password);
 			if(calendarSaved) {
    			calendarSaved = fetchSessionId();
    			if(calendarSaved) {
	    			calendarSaved = findGoogleCalendar();
	    			if(!calendarSaved) {
	    				// Update the Sync Status in the Configuration Bundle
	    				XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
	    						context.getString(R.string.alertClearCalendarFailed):context.getString(R.string.alertSyncCalendarFailed)));
	    			} else {
	    				// Update the Sync Status in the Configuration Bundle
	    				XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
	    						context.getString(R.string.alertClearCalenderSuccess):context.getString(R.string.alertSyncCalenderSuccess)));
	    			}
    			} else {
    				// Update the Sync Status in the Configuration Bundle
    				XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
    						context.getString(R.string.alertClearCalendarFailed):context.getString(R.string.alertSyncCalendarFailed)));
    			}
 			} else {
 				// Update the Sync Status in the Configuration Bundle
				XmlRequestBuilder.config.put("calendar_save_statusmessage", context.getString(R.string.errorGoogleAuthentication));
 			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return calendarSaved;
	}
	
	public final String getEventFeedUrl() {
		return eventFeedUrl;
	}
	
	/** An http address given by the calendar service, in the scheme of the configured google_url (https for Google's). */
	private static String toHttps(String url) {
		if (url != null && url.regionMatches(true, 0, "http://", 0, 7))
			return XmlRequestBuilder.config.get("google_url").replaceAll(":.*", "") + "://" + url.substring(7);
		return url;
	}
	
	public final void sendBatch(String xml) throws IOException {
		try {
	    	// Construct the URL
			String url = toHttps(eventFeedUrl) + "/batch?" + gsessionId;
			
			// Get the XML from the server
	    	NetworkUtils.postXml(url, authToken, xml);
	    } catch(Exception e) {
			// Update the Sync Status in the Configuration Bundle
			XmlRequestBuilder.config.put("calendar_save_statusmessage", ((action.equalsIgnoreCase("clear")) ?
					context.getString(R.string.alertClearCalendarFailed):context.getString(R.string.alertSyncCalendarFailed)));
			e.printStackTrace();
			throw e;
	    }
	}
}

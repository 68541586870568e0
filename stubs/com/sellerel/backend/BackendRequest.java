// Stand-in for the pharmacy backend's request reader: one decrypted request to the backend stand-in.
package com.sellerel.backend;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.Headers;

/**
 * One request as the app sent it: the action, its headers, the request XML, and the customer of
 * its session (null without one).
 */
final class BackendRequest {

	final String action;
	/** The path the request was posted to. */
	final String path;
	final Headers headers;
	final Document xml;
	/** The session id of the header, "" without one. */
	final String sessionId;
	/** The customer the session acts for, or null. */
	Rec customer;

	BackendRequest(String action, String path, Headers headers, String body) throws Exception {
		this.action = action;
		this.path = path;
		this.headers = headers;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		this.xml = body.trim().length() == 0 ? null
				: factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
		String session = headers.getFirst("sessionid");
		this.sessionId = session == null ? "" : session;
	}

	/** The text of the first element of that name, "" when missing. */
	String get(String tag) {
		List<String> all = all(tag);
		return all.isEmpty() ? "" : all.get(0);
	}

	/** The texts of every element of that name, in order. */
	List<String> all(String tag) {
		List<String> texts = new ArrayList<String>();
		if (xml != null) {
			NodeList list = xml.getElementsByTagName(tag);
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				texts.add(node.getTextContent().trim());
			}
		}
		return texts;
	}

	/** The value of the header whose name ends with the given text, "" when none. */
	String headerEndingWith(String end) {
		for (String name : headers.keySet()) {
			if (name != null && name.toLowerCase().endsWith(end)) {
				return headers.getFirst(name);
			}
		}
		return "";
	}
}

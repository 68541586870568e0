// Stand-in for Google's ClientLogin sign-in and its Calendar Data API feeds (owncalendars, event
// batch), as utils/CalendarSync and utils/NetworkUtils call them; written from those callers.
package com.sellerel.backend;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

/**
 * Signs in the seeded calendar accounts (googleaccount user/password) and keeps their calendars and
 * the events posted to them in BackendState.calendars.
 */
final class GoogleCalendar {

	private final BackendState state;
	/** Sign-in token → user. */
	private final Map<String, String> tokens = new HashMap<String, String>();

	GoogleCalendar(BackendState state) {
		this.state = state;
	}

	/** Answers one call: sign-in, session redirect, calendar list, new calendar, delete, event batch. */
	void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (path.equals("/accounts/ClientLogin")) {
			Map<String, String> form = form(body);
			Rec account = state.data.find("googleaccount", "user", form.get("Email"));
			if (account == null || !account.get("password").equals(form.get("Passwd"))) {
				send(exchange, 403, "Error=BadAuthentication\n");
				return;
			}
			String token = "T" + state.newId();
			tokens.put(token, account.get("user"));
			// This stub ignores the accountType and service fields of the form, which Google's
			// ClientLogin reads to choose the account kind and the service the Auth token is for;
			// here any token it has issued is accepted for every calendar call.
			send(exchange, 200, "SID=s" + token + "\nLSID=l" + token + "\nAuth=" + token + "\n");
			return;
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String user = auth == null ? null : tokens.get(auth.replace("GoogleLogin auth=", "").trim());
		if (user == null) {
			send(exchange, 401, "Token invalid");
			return;
		}
		String list = state.origin + "/calendar/feeds/default/owncalendars/full";
		if ("DELETE".equalsIgnoreCase(exchange.getRequestMethod())) {
			String id = state.origin + path;
			for (Rec calendar : state.calendars) {
				if (calendar.get("user").equals(user) && calendar.get("id").equals(id)) {
					state.calendars.remove(calendar);
					send(exchange, 200, "");
					return;
				}
			}
			send(exchange, 404, "Not found");
		} else if (exchange.getRequestHeaders().getFirst("X-If-No-Redirect") != null) {
			exchange.getResponseHeaders().set("X-Redirect-Location", list + "?gsessionid=G" + state.newId());
			send(exchange, 412, "");
		} else if (path.equals("/calendar/feeds/default/owncalendars/full")) {
			StringBuilder feed = new StringBuilder("<feed xmlns='http://www.w3.org/2005/Atom'>");
			for (Rec calendar : state.calendars) {
				if (calendar.get("user").equals(user)) {
					feed.append(entry(calendar));
				}
			}
			send(exchange, 200, feed.append("</feed>").toString());
		} else if (path.equals("/calendar/feeds/" + user + "@gmail.com/owncalendars/full")) {
			String key = state.newId();
			Rec calendar = new Rec("calendar").set("user", user).set("id", list + "/" + key)
					.set("title", text(body, "title")).set("events", state.origin + "/calendar/feeds/" + key + "/private/full");
			state.calendars.add(calendar);
			send(exchange, 201, "<?xml version='1.0' encoding='UTF-8'?>" + entry(calendar));
		} else if (path.endsWith("/private/full/batch")) {
			String events = state.origin + path.substring(0, path.length() - "/batch".length());
			for (Rec calendar : state.calendars) {
				if (calendar.get("user").equals(user) && calendar.get("events").equals(events)) {
					NodeList contents = parse(body).getElementsByTagName("content");
					for (int i = 0; i < contents.getLength(); i++) {
						calendar.add(new Rec("event").set("content", contents.item(i).getTextContent()));
					}
					// The batch answer here is an empty feed, while the Calendar Data API answers
					// each batch entry with its own batch:status result; this stub stores the
					// content text of each posted entry without checking it.
					send(exchange, 200, "<feed xmlns='http://www.w3.org/2005/Atom'></feed>");
					return;
				}
			}
			send(exchange, 404, "Not found");
		} else {
			send(exchange, 404, "Not found");
		}
	}

	/* One calendar as an Atom entry with its id, title and event feed link. */
	private static String entry(Rec calendar) {
		return "<entry xmlns='http://www.w3.org/2005/Atom'><id>" + calendar.get("id") + "</id><title type='text'>"
				+ Reply.escape(calendar.get("title")) + "</title><link rel='http://schemas.google.com/gCal/2005#eventFeed' href='"
				+ calendar.get("events") + "'/></entry>";
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/* The text of the first element of that name in the XML. */
	private static String text(String xml, String tag) throws Exception {
		NodeList found = parse(xml).getElementsByTagName(tag);
		return found.getLength() == 0 ? "" : found.item(0).getTextContent();
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.trim().split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String text) throws Exception {
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/atom+xml");
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream stream = exchange.getResponseBody();
		stream.write(out);
		stream.close();
	}
}

// Stand-in for the Foursquare client com.sellerel.android.utils.foursquare.FoursquareClient
// (missing from the checkout; the Foursquare server can't be had). A small replacement of the v2
// API that keeps venues (read from the stand-ins' data file, stubs/com/sellerel/backend/seed.xml),
// check-ins and the user's settings in memory and answers in the API's JSON envelope; its sign-in
// stores a new token where the app reads it.
package com.sellerel.android.utils.foursquare;

import android.app.Activity;
import android.os.Bundle;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.backend.BackendState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Foursquare v2 API over in-memory state, shared by every client in the process.
 */
public class FoursquareClient {

	/**
	 * Check-ins by venue id, each venue's by user token (the latest check-in id).
	 */
	private static final Map<String, Map<String, String>> CHECKINS = new HashMap<String, Map<String, String>>();

	/**
	 * The user's four broadcast settings, all off at first.
	 */
	private static final Map<String, Boolean> SETTINGS = new LinkedHashMap<String, Boolean>();

	/**
	 * The venues of seed.xml by id, one for each store's foursquareid: a mayor attribute (a first
	 * name, or none) and photo, event and special children.
	 */
	private static final Map<String, Element> VENUES = new HashMap<String, Element>();

	private static int lastCheckinId = 0;

	static {
		try {
			NodeList venues = BackendState.seed().getElementsByTagName("venue");
			for (int i = 0; i < venues.getLength(); i++) {
				VENUES.put(((Element) venues.item(i)).getAttribute("id"), (Element) venues.item(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException("The venues of seed.xml can't be read", e);
		}
		SETTINGS.put("sendToTwitter", Boolean.FALSE);
		SETTINGS.put("sendMayorshipsToTwitter", Boolean.FALSE);
		SETTINGS.put("sendToFacebook", Boolean.FALSE);
		SETTINGS.put("sendMayorshipsToFacebook", Boolean.FALSE);
	}

	private String accessToken;

	/**
	 * The OAuth client id, secret and redirect URL are not needed without a server.
	 */
	public FoursquareClient(String clientId, String clientSecret, String redirectUrl) {
	}

	/**
	 * Signs in: stores a new access token as "FoursquareAccessToken" (where the callback reads it)
	 * and calls onComplete.
	 */
	public void authorize(Activity activity, TaskCallback callback) {
		AppUtils.saveEncrypted(activity, "FoursquareAccessToken", UUID.randomUUID().toString());
		callback.onComplete(new Bundle());
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Answers one API call with the JSON body the server would send: meta.code 200 and a
	 * response, or an error code with meta.errorDetail.
	 *
	 * @param endpoint e.g. "venues/ID/herenow", "settings/all", "/settings/KEY/set", "checkins/add"
	 * @throws IOException when not signed in
	 */
	public String request(String endpoint, Bundle params, String httpMethod) throws IOException, JSONException {
		if (accessToken == null || accessToken.equals("")) {
			throw new IOException("Not signed in to Foursquare");
		}
		String[] path = endpoint.replaceFirst("^/", "").split("/");
		synchronized (FoursquareClient.class) {
			if (path[0].equals("venues") && path.length > 1 && !VENUES.containsKey(path[1])) {
				return error(400, "param_error", "Value " + path[1] + " is invalid for venue id");
			}
			if (path[0].equals("venues") && path.length == 2 && httpMethod.equals("GET")) {
				Element seeded = VENUES.get(path[1]);
				JSONObject mayor = new JSONObject().put("count", seeded.getAttribute("mayor").equals("") ? 0 : 1);
				if (!seeded.getAttribute("mayor").equals("")) {
					mayor.put("user", new JSONObject().put("firstName", seeded.getAttribute("mayor")).put("photo", ""));
				}
				JSONObject venue = new JSONObject().put("id", path[1]).put("mayor", mayor).put("hereNow", hereNow(path[1]))
						.put("specials", group(seeded, "special", params, "title", "message", "description"));
				return envelope(new JSONObject().put("venue", venue)).toString();
			}
			if (path[0].equals("venues") && path.length == 3 && httpMethod.equals("GET")) {
				if (path[2].equals("herenow")) {
					return envelope(new JSONObject().put("hereNow", hereNow(path[1]))).toString();
				}
				if (path[2].equals("photos")) {
					return envelope(new JSONObject().put("photos", group(VENUES.get(path[1]), "photo", params, "url"))).toString();
				}
				if (path[2].equals("events")) {
					return envelope(new JSONObject().put("events", group(VENUES.get(path[1]), "event", params, "name"))).toString();
				}
			}
			if (endpoint.equals("settings/all") && httpMethod.equals("GET")) {
				return envelope(new JSONObject().put("settings", new JSONObject(SETTINGS))).toString();
			}
			if (path[0].equals("settings") && path.length == 3 && path[2].equals("set") && httpMethod.equals("POST")) {
				if (!SETTINGS.containsKey(path[1]) || params.getString("value") == null) {
					return error(400, "param_error", "Invalid setting or value");
				}
				SETTINGS.put(path[1], Boolean.valueOf(params.getString("value").equals("1")));
				return envelope(new JSONObject().put("settings", new JSONObject(SETTINGS))).toString();
			}
			if (endpoint.equals("checkins/add") && httpMethod.equals("POST")) {
				String venueId = params.getString("venueId");
				if (!VENUES.containsKey(venueId)) {
					return error(400, "param_error", "Value " + venueId + " is invalid for venueId");
				}
				String checkinId = String.valueOf(++lastCheckinId);
				if (!CHECKINS.containsKey(venueId)) {
					CHECKINS.put(venueId, new LinkedHashMap<String, String>());
				}
				CHECKINS.get(venueId).put(accessToken, checkinId);
				JSONObject checkin = new JSONObject().put("id", checkinId).put("venue", new JSONObject().put("id", venueId))
						.put("broadcast", params.getString("broadcast"));
				JSONObject message = new JSONObject().put("type", "message")
						.put("item", new JSONObject().put("message", "OK! You are checked in here."));
				return envelope(new JSONObject().put("checkin", checkin)).put("notifications", new JSONArray().put(message))
						.toString();
			}
			return error(404, "endpoint_error", "Endpoint not found: " + endpoint);
		}
	}

	/**
	 * The people checked in at a venue: a count and one item per user.
	 */
	private static JSONObject hereNow(String venueId) throws JSONException {
		JSONArray items = new JSONArray();
		if (CHECKINS.containsKey(venueId)) {
			for (int i = 0; i < CHECKINS.get(venueId).size(); i++) {
				items.put(new JSONObject().put("user", new JSONObject().put("firstName", "").put("photo", "")));
			}
		}
		return new JSONObject().put("count", items.length()).put("items", items);
	}

	/**
	 * The venue's children of one kind as the API's group: count is how many it has, items those
	 * from the request's offset, at most its limit, with the named attributes; a url starting with
	 * "/" is on the origin of the backend the app is pointed at.
	 */
	private static JSONObject group(Element venue, String kind, Bundle params, String... attributes)
			throws JSONException, IOException {
		NodeList children = venue.getElementsByTagName(kind);
		int offset = params.getString("offset") == null ? 0 : Integer.parseInt(params.getString("offset"));
		int limit = params.getString("limit") == null ? children.getLength() : Integer.parseInt(params.getString("limit"));
		JSONArray items = new JSONArray();
		for (int i = offset; i < children.getLength() && i < offset + limit; i++) {
			JSONObject item = new JSONObject();
			for (String attribute : attributes) {
				String value = ((Element) children.item(i)).getAttribute(attribute);
				item.put(attribute, attribute.equals("url") ? new URL(new URL(XmlRequestBuilder.baseUrl), value).toString() : value);
			}
			items.put(item);
		}
		return new JSONObject().put("count", children.getLength()).put("items", items);
	}

	private static JSONObject envelope(JSONObject response) throws JSONException {
		return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("response", response);
	}

	private static String error(int code, String type, String detail) throws JSONException {
		return new JSONObject().put("meta", new JSONObject().put("code", code).put("errorType", type)
				.put("errorDetail", detail)).put("response", new JSONObject()).toString();
	}
}

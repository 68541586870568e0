// Stand-in for the Foursquare client com.sellerel.android.utils.foursquare.FoursquareClient
// (missing from the checkout; the Foursquare server can't be had). A small replacement of the v2
// API that keeps venues, check-ins and the user's settings in memory and answers in the API's JSON
// envelope; its sign-in stores a new token where the app reads it.
package com.sellerel.android.utils.foursquare;

import android.app.Activity;
import android.os.Bundle;

import com.sellerel.android.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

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

	private static int lastCheckinId = 0;

	static {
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
			if (path[0].equals("venues") && path.length == 2 && httpMethod.equals("GET")) {
				JSONObject venue = new JSONObject().put("id", path[1]).put("specials", emptyGroup())
						.put("mayor", new JSONObject().put("count", 0)).put("hereNow", hereNow(path[1]));
				return envelope(new JSONObject().put("venue", venue)).toString();
			}
			if (path[0].equals("venues") && path.length == 3 && httpMethod.equals("GET")) {
				if (path[2].equals("herenow")) {
					return envelope(new JSONObject().put("hereNow", hereNow(path[1]))).toString();
				}
				if (path[2].equals("photos") || path[2].equals("events")) {
					return envelope(new JSONObject().put(path[2], emptyGroup())).toString();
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
				if (venueId == null || venueId.equals("")) {
					return error(400, "param_error", "Must provide a venueId");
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

	private static JSONObject emptyGroup() throws JSONException {
		return new JSONObject().put("count", 0).put("items", new JSONArray());
	}

	private static JSONObject envelope(JSONObject response) throws JSONException {
		return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("response", response);
	}

	private static String error(int code, String type, String detail) throws JSONException {
		return new JSONObject().put("meta", new JSONObject().put("code", code).put("errorType", type)
				.put("errorDetail", detail)).put("response", new JSONObject()).toString();
	}
}

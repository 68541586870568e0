// Stand-in for the pharmacy backend's data store: the in-memory state of the backend stand-in.
package com.sellerel.backend;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The stand-in's data: seeded from seed.xml at start, then changed by the requests. Tests read and
 * set it through these members (the server answers one request at a time, locked on this object).
 */
public final class BackendState {

	static final SimpleDateFormat DATE = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

	/** The seeded records (customers, stores, codes, campaigns, coupons, programs, surveys …). */
	public final Rec data;
	/** The origin the server listens on, e.g. http://127.0.0.1:18089. */
	public final String origin;
	/** Session id → id of the customer the session acts for. */
	public final Map<String, String> sessions = new HashMap<String, String>();
	/** Every action received, in order (also those refused). */
	public final List<String> received = new ArrayList<String>();
	/** The feedback values of submitcustomerfeedback, in order. */
	public final List<String> feedbacks = new ArrayList<String>();
	/** The logged exceptions (logexception: clientname, clientid, errorsource, errordescription). */
	public final List<Rec> exceptions = new ArrayList<Rec>();
	/** The feature codes of logactions, in order. */
	public final List<String> loggedActions = new ArrayList<String>();
	/** The transfers of transferrx. */
	public final List<Rec> transfers = new ArrayList<Rec>();
	/** The tell-a-friend mails. */
	public final List<Rec> tellAFriends = new ArrayList<Rec>();
	/** The calendars the calendar service's stand-in holds (user, id, title), each with its events (content). */
	public final List<Rec> calendars = new ArrayList<Rec>();
	/** The one-time code last generated per 10-digit mobile number. */
	public final Map<String, String> otps = new HashMap<String, String>();
	/** Action → {errorcode, errormessage} for its next reply only. */
	private final Map<String, String[]> failures = new HashMap<String, String[]>();
	private int nextId = 9000;

	BackendState(String origin) throws Exception {
		this.origin = origin;
		this.data = read(seed());
	}

	/** The root element of seed.xml, the stand-ins' one data file (also read by the Foursquare stand-in). */
	public static Element seed() throws Exception {
		InputStream in = BackendState.class.getResourceAsStream("seed.xml");
		if (in == null) {
			in = new java.io.FileInputStream("stubs/com/sellerel/backend/seed.xml");
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} finally {
			in.close();
		}
	}

	/* Builds a record from an element: its attributes, relative dates resolved (a status such as -1 stays a number), and its child elements. */
	private static Rec read(Element element) {
		Rec rec = new Rec(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			String value = attribute.getNodeValue();
			if (value.matches("[+-][0-9]+") && !attribute.getNodeName().equals("status")) {
				value = date(Integer.parseInt(value.replace("+", "")));
			}
			rec.set(attribute.getNodeName(), value);
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element) {
				rec.add(read((Element) children.item(i)));
			}
		}
		return rec;
	}

	/** Today plus the days, as MM-dd-yyyy. */
	public static String date(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		synchronized (DATE) {
			return DATE.format(calendar.getTime());
		}
	}

	/** The getappconfig settings: certrequired, maintenancerequired, maintenanceurl, certurl, certname, errormessage. */
	public Rec appConfig() {
		return data.all("appconfig").get(0);
	}

	/** The appload settings: upgraderequired, the clientpreferences flags, bannersenabled, feedback and link fields. */
	public Rec appLoad() {
		return data.all("appload").get(0);
	}

	public Rec customer(String id) {
		return data.find("customer", "id", id);
	}

	public Rec store(String storeId) {
		return data.find("store", "storeid", storeId);
	}

	/** The customer a session acts for, or null when the session is unknown or over. */
	public Rec sessionCustomer(String sessionId) {
		String id = sessions.get(sessionId);
		return id == null ? null : customer(id);
	}

	/** Makes the next reply of the action carry this errorcode and errormessage (e.g. EC__000, ECOH998). */
	public synchronized void failNext(String action, String errorCode, String errorMessage) {
		failures.put(action, new String[] { errorCode, errorMessage });
	}

	/* The failure set for the action, taken once; null when none. */
	String[] takeFailure(String action) {
		return failures.remove(action);
	}

	/** A new id for a record or session. */
	String newId() {
		return String.valueOf(nextId++);
	}

	/** Starts a session for the customer and returns its id. */
	String openSession(Rec customer) {
		String id = "S" + newId() + Long.toHexString(System.nanoTime());
		sessions.put(id, customer.get("id"));
		return id;
	}

	/** The URL on the stand-in's own origin for a seeded "/path" value; other values unchanged. */
	String url(String value) {
		return value.startsWith("/") ? origin + value : value;
	}
}

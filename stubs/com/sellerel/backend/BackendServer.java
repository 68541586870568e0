// Stand-in for the pharmacy backend server: a small HTTP server on 127.0.0.1 that answers the app's
// actions from its in-memory state (BackendState), for the test harness; it also serves the calendar
// service's stand-in (GoogleCalendar) under /accounts/ and /calendar/.
package com.sellerel.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import com.sellerel.android.utils.AesStringCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The backend stand-in: POST …/&lt;action&gt; is routed on the action name at the end of the path,
 * decrypted and answered with the app's own AesStringCipher (getappconfig in plain text); GET of a
 * .png path (or of the static map path, /maps/api/staticmap) gives a small PNG, any other GET a
 * small HTML page.
 */
public final class BackendServer implements HttpHandler {

	/** The port of the url in res/xml/application_configuration.xml. */
	public static final int DEFAULT_PORT = 18089;

	/** The actions named without the vendor prefix; the three prefixed ones are matched by form. */
	static final List<String> ACTIONS = Arrays.asList("accountregistration", "actionsummary", "addpharmacy",
			"addproxypdxuser", "advsearchpharmacies", "agreetermsofservice", "appload", "authenticate",
			"confirmnotifications", "customerdetails", "deletecoupon", "deletedoctor", "deletedoctorappointment",
			"deletepharmacy", "deleterxrefillreminder", "editpharmacy", "fetchproxy", "forgotpassword", "generateotp",
			"getadherencetos", "getappconfig", "getbannerdetails", "getcampaigndetails", "getcodevalues", "getcoupons",
			"getdoctorappointmentdetails", "getdoctors", "getdosagereminderdetails", "getnotificationdetails",
			"getnotificationsummary", "getpharmacies", "getprescriptions", "getrefillhistory",
			"getrxrefillreminderdetails", "getuserpreferences", "issharedmobile", "logactions", "logexception", "logout",
			"manageprescriptions", "manageproxy", "quicksignup", "refillbyscan", "requestrefill",
			"resendverificationmessage", "savecoupon", "savedoctor", "savedoctorappointmentdetails",
			"savedosagereminderdetails", "saverxrefillreminderdetails", "saveuserpreferences", "searchpharmacies",
			"sendconfirmemaillink", "sendproxyaccessmail", "setdefaultdevice", "submitcustomerfeedback", "switchproxy",
			"synconphonereminder", "tellafriend", "transferrx");

	/** Actions that a stale session id does not refuse (before login, login itself, logout, error reports). */
	static final List<String> OPEN = Arrays.asList("getappconfig", "appload", "getbannerdetails", "authenticate",
			"issharedmobile", "generateotp", "accountregistration", "forgotpassword", "getcodevalues", "logexception",
			"submitcustomerfeedback", "logout");

	/** The state the replies are computed from; tests read and set it. */
	public final BackendState state;
	private final HttpServer server;
	private final Actions[] groups;
	/** The calendar service's stand-in, on the same origin (the google_url of application_configuration.xml). */
	private final GoogleCalendar google;

	private BackendServer(int port) throws Exception {
		this.state = new BackendState("http://127.0.0.1:" + port);
		this.groups = new Actions[] { new StartActions(state), new LoginActions(state), new AccountActions(state),
				new PrescriptionActions(state), new ReminderActions(state), new PharmacyActions(state),
				new DoctorActions(state), new TransferActions(state), new CouponActions(state),
				new ProgramActions(state) };
		this.google = new GoogleCalendar(state);
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/", this);
	}

	/** Starts the stand-in on DEFAULT_PORT. */
	public static BackendServer start() throws Exception {
		return start(DEFAULT_PORT);
	}

	/** Starts the stand-in on 127.0.0.1 at the port, with its state freshly seeded. */
	public static BackendServer start(int port) throws Exception {
		BackendServer backend = new BackendServer(port);
		backend.server.start();
		return backend;
	}

	/** Stops the server at once. */
	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			byte[] out;
			String type = "text/xml";
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/accounts/") || path.startsWith("/calendar/")) {
				synchronized (state) {
					google.handle(exchange);
				}
				return;
			}
			if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
				if (path.toLowerCase().endsWith(".png") || path.endsWith("/staticmap")) {
					out = png();
					type = "image/png";
				} else {
					out = ("<html><body><p>" + Reply.escape(path) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
					type = "text/html";
				}
			} else {
				String body = read(exchange.getRequestBody());
				String action = action(path);
				synchronized (state) {
					out = answer(action, path, exchange, body).getBytes(StandardCharsets.UTF_8);
				}
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, out.length);
			OutputStream stream = exchange.getResponseBody();
			stream.write(out);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// the exchange is closed below
			}
		} finally {
			exchange.close();
		}
	}

	/* Decrypts the request, computes the reply and encrypts it (getappconfig stays plain). */
	private String answer(String action, String path, HttpExchange exchange, String body) throws Exception {
		state.received.add(action);
		boolean plain = "getappconfig".equals(action);
		AesStringCipher cipher = plain ? null : new AesStringCipher();
		BackendRequest request = new BackendRequest(action, path, exchange.getRequestHeaders(),
				plain ? body : cipher.decrypt(body.trim()));
		String reply;
		String[] failure = state.takeFailure(action);
		if (failure != null) {
			reply = new Reply().el("errorcode", failure[0]).el("errormessage", failure[1]).toString();
		} else if (request.sessionId.length() > 0 && state.sessionCustomer(request.sessionId) == null
				&& !OPEN.contains(action) && !action.matches("[a-z]+authenticate|change[a-z]+password")) {
			reply = new Reply().el("errorcode", "ECOH998")
					.el("errormessage", "Your session has ended. Please log in again.").toString();
		} else {
			request.customer = state.sessionCustomer(request.sessionId);
			reply = null;
			for (int i = 0; i < groups.length && reply == null; i++) {
				reply = groups[i].reply(request);
			}
			if (reply == null) {
				reply = new Reply().el("errormessage", "Unknown action " + action).toString();
			}
		}
		reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + reply + "</response>";
		return plain ? reply : cipher.encrypt(reply);
	}

	/**
	 * The action at the end of the path, slashes collapsed: a whole last segment that is an action
	 * or has the form of a prefixed one, else the longest action the segment ends with.
	 */
	static String action(String path) {
		String segment = path.replaceAll("/+", "/");
		segment = segment.substring(segment.lastIndexOf('/') + 1);
		if (ACTIONS.contains(segment) || segment.matches("[a-z]+authenticate|addproxy[a-z]+user|change[a-z]+password")) {
			return segment;
		}
		String best = segment;
		int length = 0;
		for (String action : ACTIONS) {
			if (segment.endsWith(action) && action.length() > length) {
				best = action;
				length = action.length();
			}
		}
		return best;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/* A plain 64x32 grey PNG for the images the app fetches. */
	private static byte[] png() throws Exception {
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, 0x9EA7B0);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}
}

// Stand-in for the pharmacy backend's notification and program actions (home notifications, patient
// programs, surveys, program terms) in the backend stand-in.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications, programs and surveys: getnotificationsummary, getnotificationdetails,
 * confirmnotifications and getadherencetos. A program's status per customer is its enrollment
 * record (1 enrolled, 0 not, -2 withdrawn, -3 ended); an answered survey gets an answered record.
 */
final class ProgramActions extends Actions {

	/** The offer kinds of a program as the notification details name their lists. */
	static final String[][] KINDS = { { "message", "messages", "message" }, { "patienteducation", "patienteducations", "edu" },
			{ "coupon", "coupons", "rx_coupon" } };

	ProgramActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		if (!r.action.matches("getnotificationsummary|getnotificationdetails|confirmnotifications|getadherencetos")) {
			return null;
		}
		if (r.customer == null) {
			return notLoggedIn();
		}
		switch (r.action) {
		case "getnotificationsummary":
			return getNotificationSummary(r);
		case "getnotificationdetails":
			return getNotificationDetails(r);
		case "confirmnotifications":
			return confirmNotifications(r);
		default:
			return getAdherenceTos(r);
		}
	}

	/** The program with that id or title, or null. */
	Rec program(String idOrTitle) {
		Rec program = state.data.find("program", "id", idOrTitle);
		return program != null ? program : state.data.find("program", "title", idOrTitle);
	}

	/** The customer's status in the program ("0" when never enrolled). */
	static String status(Rec c, Rec program) {
		Rec enrollment = c.find("enrollment", "program", program.get("id"));
		return enrollment == null || enrollment.get("status").length() == 0 ? "0" : enrollment.get("status");
	}

	/* Sets the customer's status in the program. */
	private static void setStatus(Rec c, Rec program, String status) {
		Rec enrollment = c.find("enrollment", "program", program.get("id"));
		if (enrollment == null) {
			enrollment = c.add(new Rec("enrollment")).set("program", program.get("id"));
		}
		enrollment.set("status", status);
	}

	/**
	 * The programs with the customer's status (one with all details for an id and fetchalldetails
	 * 1); notificationtype optin enrolls in the program named.
	 */
	private String getNotificationSummary(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("notificationid");
		if ("optin".equals(r.get("notificationtype"))) {
			Rec program = program(id);
			if (program == null) {
				return error("This program is no longer available.");
			}
			setStatus(c, program, "1");
			String message = "You are now enrolled in " + program.get("title") + ".";
			return new Reply().open("notification").el("status", "1").el("alertmessage", message).close("notification")
					.el("alertmessage", message).toString();
		}
		List<Rec> programs = new ArrayList<Rec>();
		for (Rec program : state.data.all("program")) {
			if (id.length() == 0 || program.get("id").equals(id) || program.get("title").equals(id)) {
				programs.add(program);
			}
		}
		if (id.length() > 0 && programs.isEmpty()) {
			return error("This program is no longer available.");
		}
		boolean all = "1".equals(r.get("fetchalldetails"));
		Reply x = new Reply().open("notifications")
				.el("inlinemessage", programs.isEmpty() ? "There are no programs for you right now." : "");
		for (Rec program : programs) {
			Rec p = rx(c, program.get("rxnumid"));
			x.open("notification", "id", program.get("id")).el("title", program.get("title")).el("status", status(c, program))
					.el("rxnumid", program.get("rxnumid")).el("rxname", p == null ? "" : p.get("rxname"))
					.el("benefitsurl", state.url(program.get("benefitsurl"))).el("privacyurl", state.url(program.get("privacyurl")))
					.el("tosurl", state.url(program.get("tosurl"))).el("loyaltyurl", state.url(program.get("loyaltyurl")));
			if (all) {
				details(x, c, program);
			}
			x.close("notification");
		}
		return x.close("notifications").toString();
	}

	/* The program's surveys (new and answered), coupons and health feeds. */
	private void details(Reply x, Rec c, Rec program) {
		List<Rec> fresh = new ArrayList<Rec>();
		List<Rec> old = new ArrayList<Rec>();
		for (Rec survey : state.data.all("survey")) {
			if (survey.get("program").equals(program.get("id"))) {
				(c.find("answered", "survey", survey.get("id")) == null ? fresh : old).add(survey);
			}
		}
		x.open("surveys").open("new").el("noofsurvey", String.valueOf(fresh.size()));
		for (Rec survey : fresh) {
			x.open("newinstance", "id", survey.get("id")).el("title", survey.get("title")).close("newinstance");
		}
		x.close("new").open("old").el("noofsurvey", String.valueOf(old.size()));
		for (Rec survey : old) {
			x.open("oldinstance", "id", survey.get("id")).el("title", survey.get("title")).close("oldinstance");
		}
		x.close("old").close("surveys");
		for (String kind : new String[] { "coupon", "patienteducation" }) {
			List<Rec> offers = offers(program, kind);
			x.open(kind).el("noof" + kind, String.valueOf(offers.size()));
			for (Rec offer : offers) {
				offer(x, kind, offer);
			}
			x.close(kind);
		}
	}

	/* The program's offers of one kind. */
	private static List<Rec> offers(Rec program, String kind) {
		List<Rec> offers = new ArrayList<Rec>();
		for (Rec offer : program.all("offer")) {
			if (offer.get("kind").equals(kind)) {
				offers.add(offer);
			}
		}
		return offers;
	}

	/* One offer instance: title, description, url and reward flag. */
	private void offer(Reply x, String kind, Rec offer) {
		x.open(kind + "instance", "id", offer.get("id")).el("title", offer.get("title")).el("description", offer.get("description"))
				.el("url", state.url(offer.get("url"))).el("isreward", offer.get("isreward")).close(kind + "instance");
	}

	/**
	 * The details of a home notification, a program (e.g. the refill notification of an Rx) or a
	 * survey: its messages, surveys with their questions, health feeds and coupons.
	 */
	private String getNotificationDetails(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("notificationid");
		Rec note = c.find("notification", "id", id);
		Rec program = program(note != null ? note.get("program") : id);
		Rec survey = state.data.find("survey", "id", note != null ? note.get("survey") : id);
		if (note == null && program == null && survey == null) {
			return error("This notification is no longer available.");
		}
		Reply x = new Reply().el("inlinemessage", "").el("iserror", "false").open("notification", "id", id);
		List<Rec> surveys = new ArrayList<Rec>();
		if (survey != null) {
			surveys.add(survey);
		} else if (program != null && (note == null || note.get("type").equals("enroll"))) {
			for (Rec each : state.data.all("survey")) {
				if (each.get("program").equals(program.get("id")) && c.find("answered", "survey", each.get("id")) == null) {
					surveys.add(each);
				}
			}
		}
		x.open("surveys").el("inlinemessage", surveys.isEmpty() ? "There are no surveys." : "");
		for (Rec each : surveys) {
			survey(x, each, note != null && note.get("type").equals("survey") ? id : each.get("id"), c.find("answered", "survey", each.get("id")));
		}
		x.close("surveys").open("assists").el("noofassist", "0").close("assists");
		List<Rec> messages = new ArrayList<Rec>();
		if (note != null && note.get("type").equals("msg")) {
			messages.add(new Rec("offer").set("id", note.get("id")).set("title", note.get("title"))
					.set("description", note.get("message")).set("isreward", "0"));
		}
		for (String[] kind : KINDS) {
			List<Rec> offers = new ArrayList<Rec>(kind[0].equals("message") ? messages : new ArrayList<Rec>());
			if (program != null && survey == null) {
				offers.addAll(offers(program, kind[0]));
			}
			x.open(kind[1]).el("inlinemessage", offers.isEmpty() ? "There is nothing new here." : "");
			for (Rec offer : offers) {
				if (!kind[0].equals("message")) {
					x.open(kind[0] + "instance").el("url", state.url(offer.get("url"))).close(kind[0] + "instance");
				}
			}
			x.close(kind[1]).open(kind[0]);
			for (Rec offer : offers) {
				offer(x, kind[0], offer);
			}
			x.close(kind[0]);
		}
		return x.close("notification").toString();
	}

	/*
	 * One survey instance with its questions, choices or rating, and its assists (a survey
	 * notification's id names it, as the home page reads it); an answered survey holds only the
	 * answers recorded: the chosen options ("question#option;") or the rating of its last question
	 * (a number), and a question without one is left out.
	 */
	private void survey(Reply x, Rec survey, String id, Rec answered) {
		String response = answered == null ? "" : ";" + answered.get("response");
		List<Rec> questions = survey.all("question");
		List<Rec> shown = new ArrayList<Rec>();
		for (Rec q : questions) {
			if (answered == null || response.contains(";" + q.get("id") + "#") || rated(q, questions, response)) {
				shown.add(q);
			}
		}
		x.open("surveyinstance", "id", id).el("title", survey.get("title")).open("questions")
				.el("noofquestion", String.valueOf(shown.size()));
		for (Rec q : shown) {
			List<Rec> options = new ArrayList<Rec>();
			for (Rec o : q.all("option")) {
				if (answered == null || response.contains(";" + q.get("id") + "#" + o.get("id") + ";")) {
					options.add(o);
				}
			}
			boolean rated = rated(q, questions, response);
			x.open("questioninstance", "id", q.get("id")).el("type", q.get("type")).el("text", q.get("text")).open("options")
					.el("noofoption", String.valueOf(options.size()));
			for (Rec o : options) {
				x.open("optioninstance", "id", o.get("id")).el("text", o.get("text")).close("optioninstance");
			}
			x.close("options").open("rating").els(q, "min", "max", "interval").el("optionsubmitted", rated ? response.substring(1) : "").close("rating")
					.close("questioninstance");
		}
		x.close("questions");
		assists(x, survey);
		x.close("surveyinstance");
	}

	/* Whether the answer recorded is the rating of this question, the survey's last. */
	private static boolean rated(Rec q, List<Rec> questions, String response) {
		return q == questions.get(questions.size() - 1) && response.matches(";[0-9]+");
	}

	/* The survey's assists (the thank-you message and link). */
	private void assists(Reply x, Rec survey) {
		List<Rec> assists = survey.all("assist");
		x.open("assists").el("noofassist", String.valueOf(assists.size()));
		for (int i = 0; i < assists.size(); i++) {
			x.open("assistinstance", "id", String.valueOf(i + 1)).el("message", assists.get(i).get("message"))
					.el("url", state.url(assists.get(i).get("url"))).close("assistinstance");
		}
		x.close("assists");
	}

	/**
	 * Clears all notifications (no id), dismisses one, answers a survey (its last answer as
	 * response), or enrolls (1), declines (0) or opts out (-2) of a program named by id or title.
	 */
	private String confirmNotifications(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("notificationid");
		String response = r.get("response");
		if (id.length() == 0) {
			c.children.removeAll(c.all("notification"));
			return new Reply().el("alertmessage", "Your notifications have been cleared.").open("notifications")
					.el("inlinemessage", "You have no notifications.").close("notifications").toString();
		}
		Rec note = c.find("notification", "id", id);
		Rec survey = state.data.find("survey", "id", note != null ? note.get("survey") : id);
		if (survey != null && response.length() > 0) {
			if (c.find("answered", "survey", survey.get("id")) == null) {
				c.add(new Rec("answered")).set("survey", survey.get("id")).set("response", response);
			}
			for (Rec each : c.all("notification")) {
				if (each.get("survey").equals(survey.get("id"))) {
					c.children.remove(each);
				}
			}
			Reply x = new Reply().el("alertmessage", "Thank you for answering the survey.").open("notification", "id", id)
					.el("status", "1").el("alertmessage", "Thank you for answering the survey.");
			assists(x, survey);
			return x.close("notification").toString();
		}
		Rec program = note != null ? null : program(id);
		if (program != null) {
			String message;
			if ("1".equals(response)) {
				setStatus(c, program, "1");
				message = "You are now enrolled in " + program.get("title") + ".";
			} else if ("-2".equals(response)) {
				setStatus(c, program, "-2");
				message = "You have left " + program.get("title") + ".";
			} else {
				message = "You have not joined " + program.get("title") + ".";
			}
			return new Reply().el("alertmessage", message).open("notification", "id", program.get("id"))
					.el("status", status(c, program)).el("alertmessage", message).close("notification").toString();
		}
		if (note == null) {
			return error("This notification is no longer available.");
		}
		note.set("confirmed", "1");
		return new Reply().el("alertmessage", "").open("notifications")
				.el("inlinemessage", LoginActions.unconfirmed(c).isEmpty() ? "You have no notifications." : "").close("notifications")
				.toString();
	}

	/** The program's terms pages with their buttons. */
	private String getAdherenceTos(BackendRequest r) {
		Rec program = program(r.get("notificationid"));
		if (program == null) {
			return error("This program is no longer available.");
		}
		List<Rec> pages = program.all("page");
		Reply x = new Reply().el("noofpages", String.valueOf(pages.size())).open("getadherencetos");
		for (Rec page : pages) {
			x.open("page", "no", page.get("no")).el("name", page.get("name")).open("content", "title", page.get("title"))
					.el("url", state.url(page.get("url"))).close("content").open("button1", "label", page.get("button1"))
					.el("action", page.get("action1")).close("button1").open("button2", "label", page.get("button2"))
					.el("action", page.get("action2")).close("button2").close("page");
		}
		return x.close("getadherencetos").toString();
	}
}

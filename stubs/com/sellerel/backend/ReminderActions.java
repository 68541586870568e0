// Stand-in for the pharmacy backend's reminder actions (refill and dosage reminders) in the backend stand-in.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Refill and dosage reminders: getrxrefillreminderdetails, saverxrefillreminderdetails,
 * deleterxrefillreminder, getdosagereminderdetails and savedosagereminderdetails.
 */
final class ReminderActions extends Actions {

	/** The dosage reminder fields as the request and reply name them. */
	static final String[] DOSAGE = { "reminderon", "frequency", "sendhour", "dayofweek", "dayofmonth", "dayofyear",
			"sendondates", "expirationtype", "dosagereminderenddate", "additionalmessage" };

	ReminderActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		if (r.customer == null && r.action.matches(".*(rxrefillreminder|dosagereminder).*")) {
			return notLoggedIn();
		}
		switch (r.action) {
		case "getrxrefillreminderdetails":
			return getRxRefillReminderDetails(r);
		case "saverxrefillreminderdetails":
			return saveRxRefillReminderDetails(r);
		case "deleterxrefillreminder":
			return deleteRxRefillReminder(r);
		case "getdosagereminderdetails":
			return getDosageReminderDetails(r);
		case "savedosagereminderdetails":
			return saveDosageReminderDetails(r);
		default:
			return null;
		}
	}

	/** One prescription's refill reminder (or the settings for all with rxnumid ""), its reminders and the channels. */
	private String getRxRefillReminderDetails(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("rxnumid");
		Rec p = rx(c, id);
		if (id.length() > 0 && p == null) {
			return error("We could not find this prescription.");
		}
		String on = p == null ? on(c, "masterrefillreminder") : on(p, "refillreminder");
		String before = p == null ? c.get("rxrefillnoofdays") : p.get("remindbefore");
		String count = p == null ? c.get("refillnoofreminders") : p.get("noofreminders");
		before = before.length() == 0 ? c.get("rxrefillnoofdays") : before;
		count = count.length() == 0 ? c.get("refillnoofreminders") : count;
		Reply x = new Reply().open("rxrefillreminderdetails").el("inlinemessage", "").el("reminderon", on)
				.el("noofreminders", count).el("remindbefore", before)
				.el("additionalreminderdate", (p == null ? c : p).get("additionalreminderdate")).close("rxrefillreminderdetails")
				.open("mastersetting").el("masterreminderon", on(c, "masterrefillreminder")).close("mastersetting")
				.open("reminderperioddetail").el("inlinemessage", "Remind me " + before + " day(s) before the refill date.")
				.close("reminderperioddetail").open("noofremindersdetail")
				.el("inlinemessage", "Send " + count + " reminder(s).").close("noofremindersdetail");
		List<Rec> reminders = new ArrayList<Rec>();
		for (Rec reminder : c.all("rxreminder")) {
			if (id.length() == 0 || reminder.get("rxnumid").equals(id)) {
				reminders.add(reminder);
			}
		}
		x.open("reminders").el("inlinemessage", reminders.isEmpty() ? "There are no upcoming reminders." : "");
		for (Rec reminder : reminders) {
			x.open("reminderinstance", "reminderid", reminder.get("reminderid"))
					.el("reminderdatetime", reminder.get("reminderdatetime") + " " + hour(c.get("sendreminderhour")))
					.close("reminderinstance");
		}
		x.close("reminders").els(c, "textmsgactive", "emailactive", "gcmactive", "sendreminderhour").open("emailverification")
				.el("verified", on(c, "emailverified")).close("emailverification");
		codes(x, "Hour of Day");
		return x.toString();
	}

	/** "1" when the flag is on, else "0". */
	static String on(Rec rec, String name) {
		return rec.on(name) ? "1" : "0";
	}

	/** The hour of day (0-23) as 9:00 AM. */
	static String hour(String text) {
		int hour;
		try {
			hour = Integer.parseInt(text.replaceAll("[^0-9].*", ""));
		} catch (Exception e) {
			hour = 9;
		}
		return (hour % 12 == 0 ? 12 : hour % 12) + ":00 " + (hour < 12 ? "AM" : "PM");
	}

	/**
	 * Keeps a prescription's refill reminder (or the settings for all) and schedules its reminders:
	 * from the days before the refill date, one a day, plus the extra date.
	 */
	private String saveRxRefillReminderDetails(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("rxnumid");
		Rec p = rx(c, id);
		if (id.length() > 0 && p == null) {
			return error("We could not find this prescription.");
		}
		int before;
		int count;
		try {
			before = Integer.parseInt(r.get("remindbefore"));
			count = Integer.parseInt(r.get("noofreminders"));
		} catch (NumberFormatException e) {
			return error("Please enter the number of days and reminders.");
		}
		int max = Integer.parseInt("0" + state.appLoad().get("refillmaxstartreminderperiod"));
		if (before < 1 || before > max || count < 1 || count > before) {
			return error("Reminders can start 1 to " + max + " days before the refill date, one a day at most.");
		}
		if (p == null) {
			c.set("masterrefillreminder", r.get("reminderon")).set("rxrefillnoofdays", String.valueOf(before))
					.set("refillnoofreminders", String.valueOf(count)).set("additionalreminderdate", r.get("additionalreminderdate"));
			for (Rec each : c.all("prescription")) {
				if (each.on("refillreminder")) {
					schedule(c, each, before, count, "");
				}
			}
		} else {
			p.set("refillreminder", r.get("reminderon")).set("remindbefore", String.valueOf(before))
					.set("noofreminders", String.valueOf(count)).set("additionalreminderdate", r.get("additionalreminderdate"));
			schedule(c, p, "1".equals(r.get("reminderon")) ? before : 0, count, r.get("additionalreminderdate"));
		}
		return alert("Your refill reminder settings have been saved.");
	}

	/* Replaces the prescription's reminders: count days from the refill date less before, and the extra date (before 0 = none). */
	private void schedule(Rec c, Rec p, int before, int count, String extra) {
		c.remove("rxreminder", "rxnumid", p.get("rxnumid"));
		if (before == 0) {
			return;
		}
		long first = daysTo(p.get("anticipatedrefilldate")) - before;
		for (int i = 0; i < count; i++) {
			if (first + i >= 0) {
				c.add(new Rec("rxreminder")).set("reminderid", state.newId()).set("rxnumid", p.get("rxnumid"))
						.set("reminderdatetime", BackendState.date((int) first + i));
			}
		}
		if (extra.length() > 0) {
			c.add(new Rec("rxreminder")).set("reminderid", state.newId()).set("rxnumid", p.get("rxnumid"))
					.set("reminderdatetime", extra);
		}
	}

	/** Deletes one scheduled refill reminder. */
	private String deleteRxRefillReminder(BackendRequest r) {
		if (!r.customer.remove("rxreminder", "reminderid", r.get("reminderid"))) {
			return error("This reminder could not be found.");
		}
		return alert("The reminder has been deleted.");
	}

	/** A prescription's dosage reminder, its instructions and its next reminder times. */
	private String getDosageReminderDetails(BackendRequest r) {
		Rec p = rx(r.customer, r.get("rxnumid"));
		if (p == null) {
			return error("We could not find this prescription.");
		}
		Rec d = r.customer.find("dosagereminder", "rxnumid", p.get("rxnumid"));
		if (d == null) {
			d = new Rec("dosagereminder").set("reminderon", "0");
		}
		List<String> times = times(d);
		Reply x = new Reply().open("dosagereminderdetails").el("inlinemessage", "").els(d, DOSAGE).close("dosagereminderdetails")
				.open("instructiondetail").el("inlinemessage", p.get("instructions")).close("instructiondetail")
				.open("reminders").el("inlinemessage", "");
		for (String time : times) {
			x.open("reminderinstance").el("reminderdatetime", time).close("reminderinstance");
		}
		return x.close("reminders").toString();
	}

	/** Keeps (reminderon 1) or stops (0) a prescription's dosage reminder and answers with its next times. */
	private String saveDosageReminderDetails(BackendRequest r) {
		Rec p = rx(r.customer, r.get("rxnumid"));
		if (p == null) {
			return error("We could not find this prescription.");
		}
		boolean on = "1".equals(r.get("reminderon"));
		if (on && (r.get("frequency").length() == 0 || r.get("sendhour").length() == 0)) {
			return error("Please choose how often and at what time to be reminded.");
		}
		Rec d = r.customer.find("dosagereminder", "rxnumid", p.get("rxnumid"));
		if (d == null) {
			d = r.customer.add(new Rec("dosagereminder")).set("rxnumid", p.get("rxnumid"));
		}
		for (String name : DOSAGE) {
			d.set(name, r.get(name));
		}
		p.set("dosagereminder", on ? "1" : "0");
		List<String> times = times(d);
		Reply x = new Reply().el("alertmessage", on ? "Your dosage reminder has been saved." : "Your dosage reminder has been stopped.")
				.open("reminders").el("inlinemessage", "");
		for (String time : times) {
			x.open("reminderinstance").el("reminderdatetime", time).close("reminderinstance");
		}
		return x.close("reminders").toString();
	}

	/** The next (up to five) reminder times of a dosage reminder that is on, from its frequency, days and hours. */
	static List<String> times(Rec d) {
		List<String> times = new ArrayList<String>();
		if (!d.on("reminderon")) {
			return times;
		}
		String frequency = d.get("frequency").toLowerCase();
		String[] hours = d.get("sendhour").split(",");
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < 62 && times.size() < 5; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
			String date;
			synchronized (BackendState.DATE) {
				date = BackendState.DATE.format(day.getTime());
			}
			boolean due = frequency.startsWith("daily")
					|| frequency.startsWith("weekly") && listed(d.get("dayofweek"), day.get(Calendar.DAY_OF_WEEK))
					|| frequency.startsWith("monthly") && listed(d.get("dayofmonth"), day.get(Calendar.DAY_OF_MONTH))
					|| d.get("sendondates").contains(date);
			if (!due || d.get("expirationtype").equals("1") && daysTo(d.get("dosagereminderenddate")) < i) {
				continue;
			}
			for (int h = 0; h < hours.length && times.size() < 5; h++) {
				if (hours[h].trim().length() > 0) {
					times.add(date + " " + hour(hours[h].trim()));
				}
			}
		}
		return times;
	}

	/* Whether the comma list holds the number. */
	private static boolean listed(String list, int number) {
		for (String item : list.split(",")) {
			if (item.trim().equals(String.valueOf(number))) {
				return true;
			}
		}
		return false;
	}
}

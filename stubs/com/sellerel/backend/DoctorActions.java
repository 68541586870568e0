// Stand-in for the pharmacy backend's doctor actions (doctors, appointments, appointment reminders)
// in the backend stand-in.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctors and appointments: getdoctors, savedoctor (the prescribing doctor of an Rx, or a doctor's
 * full details), deletedoctor, getdoctorappointmentdetails, savedoctorappointmentdetails and
 * deletedoctorappointment.
 */
final class DoctorActions extends Actions {

	/** The doctor fields of the savedoctor request and the getdoctors reply. */
	static final String[] FIELDS = { "fname", "lname", "qualificationid", "specialityid", "mobileintcode", "mobileareacode",
			"mobileprefix", "mobilenumber", "faxareacode", "faxphone", "addressline1", "addressline2", "city", "state", "zip",
			"notes" };

	DoctorActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		if (!r.action.matches("getdoctors|savedoctor|deletedoctor|.*doctorappointment.*")) {
			return null;
		}
		if (r.customer == null) {
			return notLoggedIn();
		}
		switch (r.action) {
		case "getdoctors":
			return getDoctors(r);
		case "savedoctor":
			return saveDoctor(r);
		case "deletedoctor":
			return deleteDoctor(r);
		case "getdoctorappointmentdetails":
			return getDoctorAppointmentDetails(r);
		case "savedoctorappointmentdetails":
			return saveDoctorAppointmentDetails(r);
		default:
			return deleteDoctorAppointment(r);
		}
	}

	/** All the customer's doctors by last name, or the one asked for. */
	private String getDoctors(BackendRequest r) {
		String id = r.get("customerdoctorid");
		List<Rec> doctors = new ArrayList<Rec>();
		for (Rec doctor : r.customer.all("doctor")) {
			if (id.length() == 0 || doctor.get("customerdoctorid").equals(id)) {
				int at = 0;
				while (at < doctors.size() && doctors.get(at).get("lname").compareToIgnoreCase(doctor.get("lname")) <= 0) {
					at++;
				}
				doctors.add(at, doctor);
			}
		}
		if (id.length() > 0 && doctors.isEmpty()) {
			return error("This doctor could not be found.");
		}
		Reply x = new Reply().open("doctors").el("inlinemessage", doctors.isEmpty() ? "You have not added any doctors yet." : "");
		for (Rec d : doctors) {
			x.open("doctor", "customerdoctorid", d.get("customerdoctorid")).els(d, "fname", "lname", "qualification",
					"qualificationid", "speciality", "specialityid", "mobileintcode", "mobileareacode", "mobileprefix",
					"mobilenumber", "faxareacode", "faxphone", "addressline1", "addressline2", "city", "state", "zip", "notes")
					.close("doctor");
		}
		return x.close("doctors").toString();
	}

	/** Saves an Rx's prescribing doctor to the customer's doctors, or adds or edits a doctor from the full form. */
	private String saveDoctor(BackendRequest r) {
		Rec c = r.customer;
		if (r.get("rxnumid").length() > 0) {
			Rec p = rx(c, r.get("rxnumid"));
			if (p == null) {
				return error("We could not find this prescription.");
			}
			for (Rec d : c.all("doctor")) {
				if (d.get("fname").equalsIgnoreCase(p.get("docfname")) && d.get("lname").equalsIgnoreCase(p.get("doclname"))) {
					return saved("Dr. " + p.get("doclname") + " is already in your doctors.");
				}
			}
			c.add(new Rec("doctor")).set("customerdoctorid", state.newId()).set("fname", p.get("docfname"))
					.set("lname", p.get("doclname")).set("mobileintcode", "1").set("reminderon", "1");
			return saved("Dr. " + p.get("doclname") + " has been added to your doctors.");
		}
		if (r.get("lname").length() == 0 || r.get("fname").length() == 0) {
			return error("Please enter the doctor's first and last name.");
		}
		Rec d = c.find("doctor", "customerdoctorid", r.get("customerdoctorid"));
		boolean added = d == null;
		if (added) {
			d = c.add(new Rec("doctor")).set("customerdoctorid", state.newId()).set("masterdoctorid", r.get("masterdoctorid"))
					.set("reminderon", "1");
		}
		for (String name : FIELDS) {
			d.set(name, r.get(name));
		}
		d.set("qualification", display("Doctor Qualification", d.get("qualificationid")))
				.set("speciality", display("Doctor Speciality", d.get("specialityid")));
		return saved("Dr. " + d.get("lname") + (added ? " has been added to your doctors." : " has been updated."));
	}

	/* The savedoctor reply. */
	private static String saved(String message) {
		return new Reply().open("savedoctor").el("alertmessage", message).close("savedoctor").toString();
	}

	/** The display text of a code value, "" when unknown. */
	String display(String codeName, String value) {
		Rec codes = state.data.find("codes", "name", codeName);
		for (String pair : codes.get("values").split(";")) {
			if (pair.startsWith(value + "=")) {
				return pair.substring(value.length() + 1);
			}
		}
		return "";
	}

	/** Removes a doctor and its appointments. */
	private String deleteDoctor(BackendRequest r) {
		String id = r.get("customerdoctorid");
		Rec d = r.customer.find("doctor", "customerdoctorid", id);
		if (d == null) {
			return error("This doctor could not be found.");
		}
		r.customer.children.remove(d);
		r.customer.remove("appointment", "customerdoctorid", id);
		return alert("Dr. " + d.get("lname") + " has been deleted.");
	}

	/** The appointment reminder settings of one doctor (or of all with ""), with the upcoming appointments. */
	private String getDoctorAppointmentDetails(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("customerdoctorid");
		Rec d = c.find("doctor", "customerdoctorid", id);
		if (id.length() > 0 && d == null) {
			return error("This doctor could not be found.");
		}
		List<Rec> appointments = new ArrayList<Rec>();
		for (Rec a : c.all("appointment")) {
			if ((id.length() == 0 || a.get("customerdoctorid").equals(id)) && daysTo(a.get("date")) >= 0) {
				int at = 0;
				while (at < appointments.size() && daysTo(appointments.get(at).get("date")) <= daysTo(a.get("date"))) {
					at++;
				}
				appointments.add(at, a);
			}
		}
		String on = ReminderActions.on(d == null ? c : d, d == null ? "masterappointmentreminder" : "reminderon");
		String before = c.get("appointmentremindbefore");
		String next = appointments.isEmpty() ? "" : "Next reminder on " + BackendState.date(
				(int) (daysTo(appointments.get(0).get("date")) - (long) number(before))) + ".";
		Reply x = new Reply().open("doctorappointmentdetails")
				.el("inlinemessage", on.equals("1") ? "" : "Appointment reminders are off.").el("reminderon", on)
				.close("doctorappointmentdetails").open("mastersetting")
				.el("masterreminderon", ReminderActions.on(c, "masterappointmentreminder")).close("mastersetting")
				.open("noofremindersdetail").el("inlinemessage", "Number of reminders: " + c.get("appointmentnoofreminders"))
				.el("noofreminders", c.get("appointmentnoofreminders")).close("noofremindersdetail")
				.open("reminderperioddetail").el("inlinemessage", "Remind me " + before + " day(s) before each appointment.")
				.el("remindmebefore", before).close("reminderperioddetail")
				.open("upcomingappointmentreminderdetail").el("inlinemessage", next)
				.el("upcomingappointment", appointments.isEmpty() ? "" : when(appointments.get(0)))
				.close("upcomingappointmentreminderdetail").open("appointments")
				.el("inlinemessage", appointments.isEmpty() ? "There are no upcoming appointments." : "");
		for (Rec a : appointments) {
			x.open("appointmentinstance", "appointmentid", a.get("appointmentid")).el("appointmentdatetime", when(a))
					.close("appointmentinstance");
		}
		return x.close("appointments").toString();
	}

	/** An appointment's date and time as MM-dd-yyyy at h:mm AM. */
	static String when(Rec a) {
		return a.get("date") + " at " + a.get("hour") + ":" + a.get("minute") + " " + a.get("ampm");
	}

	/** Adds an appointment (when a date is given) and keeps the reminder settings of the doctor, or of all doctors. */
	private String saveDoctorAppointmentDetails(BackendRequest r) {
		Rec c = r.customer;
		String id = r.get("customerdoctorid");
		Rec d = c.find("doctor", "customerdoctorid", id);
		if (id.length() > 0 && d == null) {
			return error("This doctor could not be found.");
		}
		String message;
		if (r.get("appointmentdate").length() > 0) {
			if (d == null || daysTo(r.get("appointmentdate")) < 0) {
				return error("Please choose a doctor and a date that is not in the past.");
			}
			c.add(new Rec("appointment")).set("appointmentid", state.newId()).set("customerdoctorid", id)
					.set("date", r.get("appointmentdate")).set("hour", r.get("appointmenthour"))
					.set("minute", r.get("appointmentminute")).set("ampm", r.get("appointmentAMPM"));
			message = "Your appointment with Dr. " + d.get("lname") + " has been saved.";
		} else {
			message = "Your appointment reminder settings have been saved.";
		}
		if (r.get("reminderon").length() > 0 && d == null) {
			c.set("masterappointmentreminder", r.get("reminderon"));
		} else if (r.get("reminderon").length() > 0) {
			d.set("reminderon", r.get("reminderon"));
		}
		if (r.get("remindbefore").length() > 0) {
			c.set("appointmentremindbefore", r.get("remindbefore"));
		}
		if (r.get("noofreminders").length() > 0) {
			c.set("appointmentnoofreminders", r.get("noofreminders"));
		}
		return alert(message);
	}

	/** Deletes one appointment. */
	private String deleteDoctorAppointment(BackendRequest r) {
		if (!r.customer.remove("appointment", "appointmentid", r.get("appointmentid"))) {
			return error("This appointment could not be found.");
		}
		return alert("The appointment has been deleted.");
	}
}

// Stand-in for the pharmacy backend's transfer actions (customer details, prescription transfer) in
// the backend stand-in.
package com.sellerel.backend;

/**
 * Transfer Rx: customerdetails and transferrx (kept in BackendState.transfers).
 */
final class TransferActions extends Actions {

	/** The transferrx fields as the request names them. */
	static final String[] FIELDS = { "fname", "lname", "intcode", "areacode", "prefix", "telroot", "birthdate",
			"emailaddress", "preferredpharmacy", "image", "orgpharmacyname", "orgpharmacyphone", "rxname", "rxnumber",
			"transferallrx", "textmsgactive" };

	TransferActions(BackendState state) {
		super(state);
	}

	@Override
	String reply(BackendRequest r) {
		switch (r.action) {
		case "customerdetails":
			return customerDetails(r);
		case "transferrx":
			return transferRx(r);
		default:
			return null;
		}
	}

	/** The session customer's name, birth date, mobile and e-mail. */
	private String customerDetails(BackendRequest r) {
		Rec c = r.customer;
		if (c == null) {
			return notLoggedIn();
		}
		return new Reply().open("customer").els(c, "fname", "lname", "dob").el("mobile", "1" + c.get("mobile")).el("email", c.get("email"))
				.close("customer").toString();
	}

	/**
	 * Records a transfer (customer or guest details, original pharmacy, the Rx or its photo,
	 * destination store, text choice); one without an Rx number or photo, or without a known
	 * destination store, is refused.
	 */
	private String transferRx(BackendRequest r) {
		Rec store = state.store(r.get("preferredpharmacy"));
		if (r.get("rxnumber").length() == 0 && r.get("image").length() == 0) {
			return error("Please enter the Rx number or take a photo of the prescription label.");
		}
		if (store == null) {
			return error("Please choose the pharmacy to transfer to.");
		}
		if (r.get("fname").length() == 0 || r.get("lname").length() == 0
				|| phone(r.get("areacode"), r.get("prefix"), r.get("telroot")).length() != 10) {
			return error("Please enter your name and a 10-digit phone number.");
		}
		Rec transfer = new Rec("transfer").set("id", state.newId())
				.set("customerid", r.customer == null ? "" : r.customer.get("id"));
		for (String name : FIELDS) {
			transfer.set(name, r.get(name));
		}
		state.transfers.add(transfer);
		String message = "Your transfer request has been sent to " + store.get("storename") + ", " + store.get("addressline1")
				+ ", " + store.get("city") + ". The pharmacy will contact you when your prescription is ready.";
		return new Reply().el("inlinemessage", message).el("alertmessage", "").toString();
	}
}

// Stand-in for the pharmacy backend's prescription order: the sort of the backend stand-in's prescription lists.
package com.sellerel.backend;

import java.util.Comparator;

/** Orders prescriptions by the sort code: 1 Rx name, 2 refill due date, 3 Rx number. */
final class RxOrder implements Comparator<Rec> {

	private final String sort;

	RxOrder(String sort) {
		this.sort = sort;
	}

	@Override
	public int compare(Rec a, Rec b) {
		if ("2".equals(sort)) {
			return Long.compare(Actions.daysTo(a.get("anticipatedrefilldate")), Actions.daysTo(b.get("anticipatedrefilldate")));
		}
		if ("3".equals(sort)) {
			return a.get("rxnum").compareTo(b.get("rxnum"));
		}
		return a.get("rxname").compareToIgnoreCase(b.get("rxname"));
	}
}

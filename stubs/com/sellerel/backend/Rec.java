// Stand-in for the pharmacy backend's records: one generic record of the backend stand-in's data.
package com.sellerel.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A record of the backend stand-in: a kind, named values and child records (a customer with its
 * prescriptions, a store with its hours …).
 */
public final class Rec {

	public final String kind;
	public final Map<String, String> values = new LinkedHashMap<String, String>();
	public final List<Rec> children = new ArrayList<Rec>();

	public Rec(String kind) {
		this.kind = kind;
	}

	/** The value, "" when unset. */
	public String get(String name) {
		String value = values.get(name);
		return value == null ? "" : value;
	}

	public Rec set(String name, String value) {
		values.put(name, value == null ? "" : value);
		return this;
	}

	/** Whether the value is "1". */
	public boolean on(String name) {
		return "1".equals(get(name));
	}

	public Rec add(Rec child) {
		children.add(child);
		return child;
	}

	/** The children of one kind, in order. */
	public List<Rec> all(String kind) {
		List<Rec> list = new ArrayList<Rec>();
		for (Rec child : children) {
			if (child.kind.equals(kind)) {
				list.add(child);
			}
		}
		return list;
	}

	/** The first child of the kind whose value matches, or null. */
	public Rec find(String kind, String name, String value) {
		for (Rec child : children) {
			if (child.kind.equals(kind) && child.get(name).equals(value)) {
				return child;
			}
		}
		return null;
	}

	/** Removes the children of the kind whose value matches; whether any was removed. */
	public boolean remove(String kind, String name, String value) {
		boolean removed = false;
		for (Iterator<Rec> it = children.iterator(); it.hasNext();) {
			Rec child = it.next();
			if (child.kind.equals(kind) && child.get(name).equals(value)) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public String toString() {
		return kind + values;
	}
}

package com.sellerel.android.utils;

import java.util.ArrayList;

/**
 * Builds one XML element with child elements, in the order they are added.
 */
public final class XMLBuilder {
	private final String tag;
	/** Each child is a String[] {name, value} or a nested XMLBuilder. */
	private final ArrayList<Object> children = new ArrayList<Object>();

	public XMLBuilder(String tag) {
		this.tag = tag;
	}

	/** Adds {@code <name>value</name>}, the value escaped. */
	public void addChild(String name, String value) {
		children.add(new String[] { name, value });
	}

	public void addChild(XMLBuilder child) {
		children.add(child);
	}

	/** Value of the first child element with the name, nested ones included; null if absent. */
	String getValue(String name) {
		for (Object child : children) {
			if (child instanceof XMLBuilder) {
				String value = ((XMLBuilder) child).getValue(name);
				if (value != null) {
					return value;
				}
			} else if (((String[]) child)[0].equals(name)) {
				return ((String[]) child)[1];
			}
		}
		return null;
	}

	public String asString() {
		StringBuilder xml = new StringBuilder("<").append(tag).append(">");
		for (Object child : children) {
			if (child instanceof XMLBuilder) {
				xml.append(((XMLBuilder) child).asString());
			} else {
				String[] pair = (String[]) child;
				xml.append("<").append(pair[0]).append(">").append(AppUtils.escapeXml(pair[1])).append("</").append(pair[0]).append(">");
			}
		}
		return xml.append("</").append(tag).append(">").toString();
	}
}

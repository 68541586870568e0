// Stand-in for the pharmacy backend's reply writer: builds the reply XML of the backend stand-in.
package com.sellerel.backend;

/**
 * Writes a reply document element by element, escaping the texts.
 */
final class Reply {

	private final StringBuilder text = new StringBuilder();

	/** Opens an element with attribute name/value pairs. */
	Reply open(String tag, String... attributes) {
		text.append('<').append(tag);
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			text.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
		}
		text.append('>');
		return this;
	}

	Reply close(String tag) {
		text.append("</").append(tag).append('>');
		return this;
	}

	/** One element with its text. */
	Reply el(String tag, String value) {
		return open(tag).text(value).close(tag);
	}

	/** One element for each name, its text the record's value of that name. */
	Reply els(Rec rec, String... names) {
		for (String name : names) {
			el(name, rec.get(name));
		}
		return this;
	}

	/** Appends XML written elsewhere as it is. */
	Reply raw(String xml) {
		text.append(xml);
		return this;
	}

	Reply text(String value) {
		text.append(escape(value));
		return this;
	}

	static String escape(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		return text.toString();
	}
}

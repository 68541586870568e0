package com.sellerel.android;

/**
 * Reminder frequency types passed to the hour chooser as "reminderFrequencyType" and used as the
 * suffix of its per-type extras; the values match ActivityDosageReminderSetup's
 * REMINDER_FREQUENCY_WEEKLY and REMINDER_FREQUENCY_MONTHLY.
 */
final class OptionType {

	static final int WEEKLY = 2;
	static final int MONTHLY = 3;

	private OptionType() {
	}
}

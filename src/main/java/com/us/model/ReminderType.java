/*
 * Two repeat modes; Reminder stores the chosen one by name.
 */
package com.us.model;

public enum ReminderType {
	Daily,Weekly;
}

/*
 * Holds a reminder's surah id, repeat type, day and time. toJson writes them to a JSONObject, with
 * the minute under "min" and the type as its enum name.
 */
package com.us.model;

import org.json.JSONObject;

public class Reminder {
	public int surahId;
	public ReminderType type;
	public int day;
	public int hour;
	public int minute;

	public Reminder(int surahId, ReminderType type, int day, int hour, int minute) {
		super();
		this.surahId = surahId;
		this.type = type;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}

	public JSONObject toJson() {
		JSONObject js = new JSONObject();
		try {
			js.put("surahId", surahId);
			js.put("hour", hour);
			js.put("min", minute);
			js.put("day", day);
			js.put("type", type.toString());
		} catch (Exception e) {

		}
		return js;
	}

}

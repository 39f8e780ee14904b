/*
 * Wraps one private SharedPreferences file, named by a constant. It stores every value as a string
 * and writes synchronously with commit.
 */
package com.us.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsStore {
	private SharedPreferences prefs;
	Context context;
	public PrefsStore(Context context) {
		this.context=context;

		prefs = context.getSharedPreferences(Constants.databaseName, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		String val = prefs.getString(key, "");
		// A missing key and a key stored as the empty string both throw here, so callers must
		// catch the exception to fall back to a default, as loadSettings does.
		if (val.equals("")) {
			throw new NullPointerException();
		} else {
			return val;
		}

	}

	public void saveValues(ContentValues mainValues) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, Object> entry : mainValues.valueSet()) {
			editor.putString(entry.getKey(), entry.getValue().toString());
		}
		editor.commit();
	}

	public void setString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}

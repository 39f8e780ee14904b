package com.us.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * This keeps four JSON documents, each in its own private file. A load replaces the field only
 * after the whole file parses, so a missing or bad file leaves the previous object in place.
 */
public class JsonFileStore {

	Context context;
	public String text="";
	public JSONObject settingsJson = new JSONObject();
	public JSONObject dataJson = new JSONObject();
	public JSONObject cacheJson  = new JSONObject();
	public JSONObject mainJson = new JSONObject();
	public JsonFileStore(Context context) {
		this.context=context;
	}

	public void saveMain() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.topicsFileName, Context.MODE_PRIVATE);
			// Opening in MODE_PRIVATE replaces the previous file contents. The bytes come from the
			// platform default charset, while loads decode as UTF-8.
			fout.write(mainJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}

	}

	public void loadMain() {
		try {
			FileInputStream fin = context.openFileInput(Constants.topicsFileName);
			// available() sizes the buffer for the whole file and a single read is assumed to fill
			// it.
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			String str = new String(data, "UTF-8");
			mainJson = new JSONObject(str);

		} catch (Exception e) {

		}
	}

	public void loadCache(){
		try {
			FileInputStream fin = context.openFileInput(Constants.notificationFileName);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			String str = new String(data, "UTF-8");
			cacheJson = new JSONObject(str);

		} catch (Exception e) {

		}
	}

	public void saveCache() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.notificationFileName, Context.MODE_PRIVATE);

			fout.write(cacheJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}
	}

	public void loadSettings() {
		try {
			FileInputStream fin = context.openFileInput(Constants.notesKey);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			String str = new String(data, "UTF-8");
			settingsJson = new JSONObject(str);

		} catch (Exception e) {

		}
	}

	public void saveSettings() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.notesKey, Context.MODE_PRIVATE);

			fout.write(settingsJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}
	}

	public void loadData() {
		try {
			FileInputStream fin = context.openFileInput(Constants.bookmarksKey);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			// The raw text is kept in text as well as parsed, and it is set before parsing, so
			// text can change even when parsing fails.
			text = new String(data, "UTF-8");
			dataJson = new JSONObject(text);

		} catch (Exception e) {

		}
	}

	public void saveData() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.bookmarksKey, Context.MODE_PRIVATE);

			fout.write(dataJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}
	}
}

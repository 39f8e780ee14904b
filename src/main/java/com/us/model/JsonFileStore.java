/*
 * Keeps four JSON objects in memory and stores each one in its own private app file, with one load
 * method and one save method per object. Callers change the public fields directly and then call
 * the matching save. A load replaces its field with the parsed contents of the file. Every I/O or
 * parse error is swallowed, so a failed load leaves the field as it was and a failed save gives no
 * signal. Saving an object before loading it overwrites the stored file with what is in memory,
 * which is an empty object at first.
 */
package com.us.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class JsonFileStore {

	Context context;
	public String bookmarksText="";
	public JSONObject notesJson = new JSONObject();
	public JSONObject bookmarksJson = new JSONObject();
	public JSONObject remindersJson  = new JSONObject();
	public JSONObject topicsJson = new JSONObject();
	public JsonFileStore(Context context) {
		this.context=context;
	}

	public void saveTopics() {
		try {
			// MODE_PRIVATE opens the file for overwriting, so each save replaces the whole file
			// with the object's current text.
			FileOutputStream fout = context.openFileOutput(Constants.topicsFileName, Context.MODE_PRIVATE);
			fout.write(topicsJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}

	}

	public void loadTopics() {
		try {
			FileInputStream fin = context.openFileInput(Constants.topicsFileName);
			// The buffer is sized from available() and filled by one read call, then decoded as
			// UTF-8.
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			String str = new String(data, "UTF-8");
			topicsJson = new JSONObject(str);

		} catch (Exception e) {

		}
	}

	public void loadReminders(){
		try {
			FileInputStream fin = context.openFileInput(Constants.notificationFileName);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			String str = new String(data, "UTF-8");
			remindersJson = new JSONObject(str);

		} catch (Exception e) {

		}
	}

	public void saveReminders() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.notificationFileName, Context.MODE_PRIVATE);

			fout.write(remindersJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}
	}

	public void loadNotes() {
		try {
			FileInputStream fin = context.openFileInput(Constants.notesKey);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			String str = new String(data, "UTF-8");
			notesJson = new JSONObject(str);

		} catch (Exception e) {

		}
	}

	public void saveNotes() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.notesKey, Context.MODE_PRIVATE);

			fout.write(notesJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}
	}

	public void loadBookmarks() {
		try {
			FileInputStream fin = context.openFileInput(Constants.bookmarksKey);
			byte[] data = new byte[fin.available()];
			fin.read(data);
			fin.close();
			// The raw text is kept in bookmarksText as well as parsed, and it is set before parsing, so
			// bookmarksText can change even when parsing fails.
			bookmarksText = new String(data, "UTF-8");
			bookmarksJson = new JSONObject(bookmarksText);

		} catch (Exception e) {

		}
	}

	public void saveBookmarks() {
		try {
			FileOutputStream fout = context.openFileOutput(Constants.bookmarksKey, Context.MODE_PRIVATE);

			fout.write(bookmarksJson.toString().getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {

		}
	}
}

/*
 * Holds one verse: its id within a surah, its text, the surah id and an optional note, which
 * defaults to the empty string.
 */
package com.us.model;

import org.json.JSONObject;

public class Verse
{
    public int id = 0;
    public String text = "";
    public int surahId = 0;
    public String note = "";

    public Verse()
    {

    }

    public Verse(int id, String text, int surahId)
    {
        this.id = id;
        this.text = text;
        this.surahId = surahId;
        this.note = "";
    }

    public Verse(int id, String text, int surahId, String note)
    {
        this.id = id;
        this.text = text;
        this.surahId = surahId;
        this.note = note;
    }

    /**
     * Writes only id, text and surahId, so the note is not included; an exception while writing
     * returns a partly filled object.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("id", this.id);
            jsonObject.put("text", this.text);
            jsonObject.put("surahId", this.surahId);

        } catch (Exception e)
        {

        }

        return jsonObject;
    }

}

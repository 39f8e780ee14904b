/*
 * Binds a list of verses to card rows, showing each verse's number, its Arabic text in a font
 * loaded from assets, an optional translation or note line, and a bookmark icon. The ayahs and
 * translations lists are parallel and are read at the same position. Display choices are read from
 * Constants static fields on every bind, so rows built after a setting changes pick it up. Notes
 * and bookmarks are looked up in the data source's JSON objects by a "surahId|verseId" key, and a
 * lookup that throws counts as no entry.
 */
package com.us.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import arabic.text.util.ArabicTextFormatter;

import com.us.model.ReminderUtils;
import com.us.model.Constants;
import com.us.model.JsonFileStore;
import com.us.model.Verse;
import com.us.quranpro.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AyahAdapter extends BaseAdapter
{
    /**
     * Must be an Activity, since getView casts it to get the layout inflater.
     */
    Context context;
    int layoutResId;

    ArrayList ayahs;
    ArrayList translations;

    JsonFileStore dataSource;

    Typeface typeface;

    public AyahAdapter(Context context, int layoutResourceId, ArrayList ayahs,
                       ArrayList translations, JsonFileStore dataSource)
    {
        this.dataSource = dataSource;
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.ayahs = ayahs;
        this.translations = translations;

        // The typeface is created once here and applied only when a row is first inflated;
        // recycled rows keep it through their holder.
        typeface = Typeface.createFromAsset(context.getAssets(),
                Constants.fontFile);
    }

    @Override
    public int getCount()
    {
        // Row count comes from ayahs only. If translations is shorter, the out-of-range read below
        // is caught and the extra rows' translation is left blank.
        return this.ayahs.size();
    }

    /**
     * Returns null for every position, so no verse object is exposed through this method.
     */
    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AyahViewHolder ayahViewHolder = null;

        // With no row to recycle, a row is inflated, its child views are found once, and they are
        // stored in a holder as the view's tag so later binds skip findViewById.
        if (convertView == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            convertView = inflater.inflate(layoutResId, parent, false);

            ayahViewHolder = new AyahViewHolder();
            ayahViewHolder.bookmarkIcon = (ImageView) convertView
                    .findViewById(R.id.imageViewBookMark);
            // The layout's root view must itself be a CardView for this cast to succeed.
            ayahViewHolder.cardView = (CardView) convertView;

            ayahViewHolder.arabicText = (TextView) convertView
                    .findViewById(R.id.textViewArabic);
            ayahViewHolder.translationText = (TextView) convertView
                    .findViewById(R.id.textViewTranslation);

            ayahViewHolder.ayahNumberText = (TextView) convertView
                    .findViewById(R.id.textViewAyahNumber);

            ayahViewHolder.arabicText.setTypeface(typeface);

            convertView.setTag(ayahViewHolder);

        }
        else
        {
            ayahViewHolder = (AyahViewHolder) convertView.getTag();
        }

        // For a verse with id 7, the label reads "‹ 7 ›".
        ayahViewHolder.ayahNumberText
                .setText(Constants.ayahNumberPrefix
                        + ((Verse) this.ayahs.get(position)).id
                        + Constants.ayahNumberSuffix);

        // Sizes are set again on each bind, not only at inflation, so a recycled row follows the
        // current Constants values.
        ayahViewHolder.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Constants.scriptTextSize);

        ayahViewHolder.translationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                Constants.transTextSize);

        String arabicText = ArabicTextFormatter.format(
                ((Verse) this.ayahs.get(position)).text);

        // lookup key in the form "surahId|verseId"
        String key = ((Verse) this.ayahs.get(position)).surahId + "|"
                + ((Verse) this.ayahs.get(position)).id;

        // Highlighting is applied only when tajweed is enabled and the Indo Pak script is
        // selected; otherwise the formatted text is shown plain.
        if (Constants.tajweedEnabled
                && Constants.scriptName.equals(Constants.scriptIndoPak))
        {
            ayahViewHolder.arabicText
                    .setText(ReminderUtils.highlightArabicText(arabicText));
        }

        else
        {
            ayahViewHolder.arabicText.setText(arabicText);
        }

        JSONObject noteJson = null;
        JSONObject bookmarkJson = null;

        // A missing key throws from getJSONObject. That is caught and leaves noteJson null,
        // meaning there is no stored note for this verse.
        try
        {
            noteJson = dataSource.notesJson.getJSONObject(key);

        }
        catch (Exception e)
        {

        }

        try
        {

            // Same pattern: a null bookmarkJson means the verse has no bookmark entry, which hides
            // the icon below.
            bookmarkJson = dataSource.bookmarksJson.getJSONObject(key);

        }
        catch (Exception e)
        {

        }

        try
        {
            // In mode 1 the text comes from the notes JSON entry's "text" field. Otherwise it
            // comes from the translations list.
            if (Constants.translationMode == 1)
            {
                if (noteJson != null)
                {
                    ayahViewHolder.translationText.setText(noteJson
                            .getString("text"));
                }
                else
                {
                    ayahViewHolder.translationText.setText("");
                }
            }
            else
            {
                ayahViewHolder.translationText
                        .setText(((Verse) this.translations.get(position)).text);
            }

        }
        catch (Exception e)
        {
            // Any failure here blanks the line, for example a note without a "text" field or a
            // position beyond the translations list. The visibility check below then hides that
            // blank line.
            ayahViewHolder.translationText.setText("");
        }

        // Both branches set visibility explicitly because a recycled row may still show the
        // previous verse's icon state.
        if (bookmarkJson != null)
        {
            ayahViewHolder.bookmarkIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            ayahViewHolder.bookmarkIcon.setVisibility(View.GONE);
        }

        // An empty translation line is removed from the layout with GONE rather than left as blank
        // space.
        if (ayahViewHolder.translationText.getText().toString().equals(""))
        {
            ayahViewHolder.translationText.setVisibility(View.GONE);
        }
        else
        {
            ayahViewHolder.translationText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}

/*
 * Holds app-wide static values: file names, string keys, colors, label affixes and mutable display
 * settings. AyahAdapter reads scriptTextSize, transTextSize, tajweedEnabled, scriptName and
 * translationMode on every row bind, so assigning them changes how rows are drawn from then on.
 */
package com.us.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;

public class Constants
{

    public static String notificationFileName = "notificationFile.dat";
    public static String topicsFileName = "topics.dat";

    static char[] arabicDigits = {'\u0660', '\u0661', '\u0662', '\u0663',
            '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669',};

    public static String databaseName = "quranapp";
    public static int requestCode = 132;

    public static String fontFolder = "fonts/";
    /**
     * Path relative to the assets folder; AyahAdapter loads it with createFromAsset.
     */
    public static String fontFile = fontFolder + "XBZarIndoPak.ttf";

    public static String istTimeKey = "ist_time";

    public static String scriptKey = "script";

    public static String scriptIndoPak = "Indo Pak";
    public static String scriptUthmani = "Uthmani";
    public static String scriptNoTashkeel = "No Tashkeel";

    public static String scriptSizeKey = "script_size";

    public static String transSizeKey = "trans_size";

    /**
     * Sizes are in density-independent pixels; AyahAdapter applies them with COMPLEX_UNIT_DIP.
     */
    public static int scriptTextSize = 26;

    public static int transTextSize = 13;

    public static boolean tajweedEnabled = true;
    /**
     * Together with tajweedEnabled being true, this default turns on highlighting in AyahAdapter,
     * which compares it to scriptIndoPak with equals.
     */
    public static String scriptName = Constants.scriptIndoPak;

    public static Boolean arabicChapterNames = false;

    /**
     * The value 1 selects the notes JSON in AyahAdapter. Any other value selects
     * the translations list.
     */
    public static int translationMode = 2;
    public static int reciterIndex = 3;

    public static int playType = 0;

    public static boolean translationAudioEnabled = false;

    public static String audioStatusKey = "audioStatus";
    public static String translationAudioId = "0";

    public static String transFolder = "trans/";
    public static String audioUrl = "http://files.example/quranaudio/download/";

    public static int colorSlate = Color.rgb(90, 103, 127);
    public static int colorMagenta = 0xFFFF00FF;
    public static int colorFuchsia = 0xFFFF00FF;
    public static int colorBlue = 0xFF0000FF;
    public static int colorGreen = Color.rgb(102, 202, 91);
    public static int colorOrange = Color.rgb(255, 127, 39);
    public static int colorRed = Color.RED;

    /**
     * Placed around a verse id to form its label, so id 7 shows as "‹ 7 ›".
     */
    public static String ayahNumberPrefix = "‹ ";
    public static String ayahNumberSuffix = " ›";

    public static String tajweedKey = "tajweed";
    public static String arabicChaptersKey = "arabicchapters";

    public static String translationsKey = "translations";
    public static String translationsIdsKey = "translations_ids";

    public static String recitersKey = "reciters";
    public static String recitersIdsKey = "reciters_ids";

    public static String appFolder = "QuranPro";

    /**
     * The result is the external storage root, then appFolder, each followed by File.separator, so
     * a file name can be appended directly. A root of "/sdcard" gives "/sdcard/" + appFolder +
     * "/".
     */
    public static String appDirectory(Context context)
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + appFolder + File.separator;
    }

    public static String verseCountKey = "verse_count";

    public static String notesKey = "notes";
    public static String bookmarksKey = "bookmarks";

    public static String playTypeKey = "playType";

}

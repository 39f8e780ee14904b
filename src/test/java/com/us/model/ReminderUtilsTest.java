/*
 * Unit tests, run under Robolectric so Android resources and text spans work, for static helpers
 * in ReminderUtils: folder sizing on real temporary files, day and time labels, word capitalising,
 * and tajweed colouring of shaped Arabic verses. Spans are compared as sorted sets of
 * "colour@start-end" strings, so the order in which spans are attached does not matter.
 */
package com.us.model;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import arabic.text.util.ArabicTextFormatter;
import com.us.quranpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReminderUtilsTest {

    /**
     * TemporaryFolder gives each test a fresh empty directory and deletes it afterwards, so the
     * sizes counted start from no files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Guards the audio-translation download check: missing folder is 0, nested files summed, units of 100,000 bytes. */
    @Test
    public void folderSizeSumsNestedFilesInHundredThousands() throws Exception {
        File dir = tmp.newFolder("0");
        assertEquals(0, ReminderUtils.getFolderSize(new File(dir, "missing")));
        new File(dir, "sub").mkdir();
        // setLength creates files of an exact byte size without writing data; the two files total
        // 250,000 bytes, and the expected 2 counts whole units of 100,000 with the file in "sub"
        // included.
        new RandomAccessFile(new File(dir, "a.dat"), "rw").setLength(150000);
        new RandomAccessFile(new File(dir, "sub/b.dat"), "rw").setLength(100000);
        assertEquals(2, ReminderUtils.getFolderSize(dir));
    }

    /** Guards the reminder list's labels (day names, time) and the topic-name capitalising. */
    @Test
    public void dayNamesTimesAndCapitalisedWords() {
        String[] days = new String[9];
        // Indexes 0 and 8 lie outside the week and must give empty strings, while 1 to 7 run
        // Sunday to Saturday, the same numbering as Calendar.DAY_OF_WEEK.
        for (int d = 0; d <= 8; d++) {
            days[d] = ReminderUtils.getDayName(d);
        }
        assertEquals(Arrays.asList("", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", ""),
                Arrays.asList(days));
        // Twelve-hour clock: hour 13 becomes 1 PM, 12 stays 12 PM, 0 becomes 12 AM; minutes get
        // two digits, hours get no leading zero.
        assertEquals("1:05 PM", ReminderUtils.formatTime(13, 5));
        assertEquals("12:00 PM", ReminderUtils.formatTime(12, 0));
        assertEquals("12:00 AM", ReminderUtils.formatTime(0, 0));
        assertEquals("6:30 AM", ReminderUtils.formatTime(6, 30));
        assertEquals("", ReminderUtils.capitalizeWords(""));
        assertEquals("My Patience Topic", ReminderUtils.capitalizeWords("my patience topic"));
    }

    /** Guards the reader's tajweed colours on shaped verses: a sample verse's spans, an end qalqalah letter, a plain verse, spans that reach the verse's end. */
    @Test
    public void tajweedSpansOnShapedVerses() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Offsets in the expected spans refer to the text after ArabicTextFormatter.format, not to
        // the raw resource string.
        String fatihah1 = res.getStringArray(R.array.indo_pak_al_fatihah)[0];
        assertEquals(new TreeSet<>(Arrays.asList(span(Constants.colorGreen, 14, 16),
                span(Constants.colorRed, 9, 14), span(Constants.colorRed, 22, 27))), spans(fatihah1));
        // Removing the verse's final character shrinks the green span from 9-11 to 9-10, so a span
        // touching the last letter is cut to the verse length.
        assertTrue(spans("قَدۡ كَتَبَ").contains(span(Constants.colorGreen, 9, 11)));
        assertTrue(spans("قَدۡ كَتَب").contains(span(Constants.colorGreen, 9, 10)));
        assertTrue(spans("مِنۡ لَ").contains(span(Constants.colorSlate, 2, 7)));
        // An empty set is expected, so a verse that matches no rule gets no ForegroundColorSpan at
        // all.
        assertEquals(new TreeSet<String>(), spans(res.getStringArray(R.array.indo_pak_al_anfal)[1]));
    }

    /**
     * Shapes the verse as the reader does, highlights it, and collects every ForegroundColorSpan
     * over the whole builder.
     */
    private static TreeSet<String> spans(String verse) {
        SpannableStringBuilder sb = ReminderUtils.highlightArabicText(ArabicTextFormatter.format(verse));
        TreeSet<String> out = new TreeSet<>();
        for (ForegroundColorSpan s : sb.getSpans(0, sb.length(), ForegroundColorSpan.class)) {
            out.add(span(s.getForegroundColor(), sb.getSpanStart(s), sb.getSpanEnd(s)));
        }
        return out;
    }

    /**
     * The colour is written in hex before "@", then start and end offsets, so spans compare by
     * value inside a TreeSet.
     */
    private static String span(int color, int start, int end) {
        return Integer.toHexString(color) + "@" + start + "-" + end;
    }
}

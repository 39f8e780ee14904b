/*
 * Walks through the Topics tab in MainActivity and the topic detail screen. The tab's list and its
 * letter index are read through ViewTexts, and clicking a letter jumps the list. A topic row
 * starts TopicsActivityDetail, and its intent is reused to build that activity. The detail
 * screen's groups are checked collapsed, expanded and collapsed again, and the intent one ayah row
 * starts is checked.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.us.quranpro.R;

import java.util.Arrays;
import java.util.List;

import static com.us.quran.ViewTexts.texts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /** The Topics tab lists topics.xml with a letter index; a topic shows its ayahs by surah, expands and collapses all, and an ayah opens the reader there. */
    @Test
    public void topicShowsAyahsBySurahAndOpensReader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.findViewById(R.id.list_topics);
        // There are 16 topics but only 11 index letters, so each letter appears once even when
        // several topics share it.
        assertEquals(16, list.getCount());
        assertEquals(Arrays.asList("Charity", "Family"), texts(list).subList(0, 2));
        ViewGroup index = (ViewGroup) main.findViewById(R.id.side_index);
        assertEquals(Arrays.asList("C", "F", "G", "H", "J", "K", "M", "P", "R", "T", "U"), texts(index));
        // Index child 7 is the letter P; clicking it scrolls the list so Parents is the first
        // visible row.
        index.getChildAt(7).performClick();
        assertEquals("Parents", texts(list).get(0));

        // getChildAt counts only visible rows, so position 11, Prayer, is found by subtracting the
        // first visible position after the jump.
        list.performItemClick(list.getChildAt(11 - list.getFirstVisiblePosition()), 11, 11);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("Prayer", open.getStringExtra("index"));
        TopicsActivityDetail detail = Robolectric.buildActivity(TopicsActivityDetail.class, open).setup().get();
        ViewGroup ayahs = (ViewGroup) detail.findViewById(R.id.topicDetailEX);
        // When collapsed, only the surah headers show; expanding adds each surah's ayahs, labelled
        // surah:ayah.
        assertEquals(Arrays.asList("Al-Baqarah", "Hud", "Al-Jumuah"), texts(ayahs));
        shadowOf(detail).clickMenuItem(R.id.action_expand_all);
        List<String> rows = texts(ayahs);
        assertEquals(Arrays.asList("Al-Baqarah", "2:3", "Hud", "11:1", "Al-Jumuah", "62:1", "62:2"), rows);
        // The row 11:1 opens the reader with surah=10, one less than the label's surah number, and
        // id=1.
        ayahs.getChildAt(rows.indexOf("11:1")).performClick();
        assertEquals("#Intent;component=com.us.quranpro/com.us.quran.ReadActivity;i.id=1;S.surah=10;end",
                shadowOf(detail).getNextStartedActivity().toUri(0));
        shadowOf(detail).clickMenuItem(R.id.action_collapse_all);
        assertEquals(Arrays.asList("Al-Baqarah", "Hud", "Al-Jumuah"), texts(ayahs));
    }
}

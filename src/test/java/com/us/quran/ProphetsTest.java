/*
 * A Robolectric test of the Prophets tab that follows one prophet from the list through its map,
 * story and Quran mentions. Each screen is started from the intent the previous screen recorded,
 * so the test checks the data each intent carries as well as what each screen shows. Views are
 * read through ViewTexts.texts, and the mentions list is indexed by the position of a row's text.
 */
package com.us.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.us.quranpro.R;

import java.util.Arrays;
import java.util.List;

import static com.us.quran.ViewTexts.texts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProphetsTest {

    /** A prophet from the Prophets tab shows a zoomable map with its full-image dialog, story pages with first/last buttons, and Quran mentions opening the reader. */
    @Test
    public void prophetMapStoryAndMentions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        ListView list = (ListView) main.findViewById(R.id.prophetList);
        assertEquals(Arrays.asList("Adam", "Idris (Enoch)"), texts(list).subList(0, 2));
        // The list holds 24 prophets, even though only the first two names are compared.
        assertEquals(24, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        ProphetDetailActivity detail = Robolectric.buildActivity(ProphetDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView map = (ImageView) detail.findViewById(R.id.prophetMap);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map's drawable must be created from the adam resource, which ties the image to the
        // prophet at position 0.
        assertEquals(R.drawable.adam, shadowOf(map.getDrawable()).getCreatedFromResId());
        // The MATRIX scale type is what lets the map be zoomed by changing the image matrix.
        assertEquals(ImageView.ScaleType.MATRIX, map.getScaleType());
        map.performClick();
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(full.isShowing());
        assertEquals("Full Image", shadowOf(full).getTitle().toString());
        // The full-image dialog must show the same drawable object as the map, not a reloaded
        // copy.
        assertEquals(map.getDrawable(), ((ImageView) full.findViewById(R.id.fullMapImage)).getDrawable());

        detail.findViewById(R.id.detailBtn).performClick();
        ProphetDetailFilpActivity story = Robolectric.buildActivity(ProphetDetailFilpActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View page = story.findViewById(R.id.flip_view);
        // Only the first 16 characters of the opening page are compared.
        assertEquals("Adam is regarded", texts(page).get(0).substring(0, 16));
        story.findViewById(R.id.last_page).performClick();
        assertEquals("His story is a lesson in repentance and forgiveness.", texts(page).get(0));
        // Going back to the first page after the last page must show the opening text again.
        story.findViewById(R.id.first_page).performClick();
        assertEquals("Adam is regarded", texts(page).get(0).substring(0, 16));

        detail.findViewById(R.id.btnMentionInQuran).performClick();
        InQuranActivityDetail mentions = Robolectric.buildActivity(InQuranActivityDetail.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup groups = (ViewGroup) mentions.findViewById(R.id.topicDetailEX);
        // Before expanding, only the surah group names are shown.
        assertEquals(Arrays.asList("Al-Baqarah", "Al-Araf", "Ta-Ha"), texts(groups));
        shadowOf(mentions).clickMenuItem(R.id.action_expand_all);
        List<String> rows = texts(groups);
        assertEquals(Arrays.asList("Al-Baqarah", "2:3", "Al-Araf", "7:2", "Ta-Ha", "20:3"), rows);
        // The index of "7:2" in the texts is used as a child index, which holds only while each
        // visible row gives exactly one text.
        groups.getChildAt(rows.indexOf("7:2")).performClick();
        // Worked example: mention 7:2 opens the reader with surah=6 and id=2, the zero-based surah
        // index followed by the ayah.
        assertEquals("#Intent;component=com.us.quranpro/com.us.quran.ReadActivity;i.id=2;S.surah=6;end",
                shadowOf(mentions).getNextStartedActivity().toUri(0));
    }
}

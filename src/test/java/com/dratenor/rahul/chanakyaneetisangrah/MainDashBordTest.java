/*
 * Checks the chapter dashboard under Robolectric: its list holds 17 rows titled "Chapter n", and
 * each row's progress bar comes from the page saved in the "NUM" preferences. Tapping a row starts
 * GetFullChapter on that chapter. The row helper builds the activity on its first call only, so a
 * test can write preferences before the list binds.
 */
package com.dratenor.rahul.chanakyaneetisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainDashBordTest {

    private MainDashBord dashboard;

    private View row(int position) {
        if (dashboard == null) {
            dashboard = Robolectric.buildActivity(MainDashBord.class).setup().get();
        }
        RecyclerView list = dashboard.findViewById(R.id.rvChapters);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only the
        // first rows are asked for.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsEveryChapterWithAProgressBar() {
        assertEquals("Chapter 1", ((TextView) row(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Chapter 2", ((TextView) row(1).findViewById(R.id.tvTitle)).getText().toString());
        // With no saved page for chapter 0 the bar stays at 0.
        assertEquals(0, ((ProgressBar) row(0).findViewById(R.id.progressBar)).getProgress());
        RecyclerView list = dashboard.findViewById(R.id.rvChapters);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void progressIsSavedIndexOverVerseCountSoTheLastVerseStaysBelowFull() {
        // commit() writes before row(0) creates the activity, so the first binding already sees
        // page 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("NUM", Context.MODE_PRIVATE)
                .edit().putInt("ch_0", 2).commit();
        // Chapter 1 has three verses: its last index 2 gives 2 / 3 * 100, cut to 66.
        assertEquals(66, ((ProgressBar) row(0).findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void tappingARowOpensThatChapter() {
        // Position 2 is the third row, so the reader must open as "Chapter 3".
        row(2).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(GetFullChapter.class.getName(), intent.getComponent().getClassName());

        GetFullChapter reader = Robolectric.buildActivity(GetFullChapter.class, intent).setup().get();
        assertEquals("Chapter 3", ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3, ((ViewPager) reader.findViewById(R.id.container)).getAdapter().getCount());
        TextView verse = GetFullChapterTest.verseOnScreen(reader);
        assertEquals("Chapter 3, verse 1", verse.getText().toString());
        // assertSame requires the one shared static Typeface, not an equal copy.
        assertSame(GetFullChapter.custom_font, verse.getTypeface());
        // A nonzero height shows the verse view was laid out, not just created.
        assertTrue(verse.getHeight() > 0);
    }
}

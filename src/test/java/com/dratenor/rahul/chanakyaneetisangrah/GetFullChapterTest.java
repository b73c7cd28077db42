/*
 * Drives the GetFullChapter reader under Robolectric. Each test opens it from an intent with
 * "chapter" and "pos" extras and may move its ViewPager to a page. It then checks the verse on
 * screen, the page saved in the "NUM" preferences, the share or favourite menu item, or the up
 * arrow. Expected text follows one rule: chapter index pos at page p shows "Chapter pos+1, verse
 * p+1".
 */
package com.dratenor.rahul.chanakyaneetisangrah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetFullChapterTest {

    /**
     * setup() takes the activity through creation and resume until it is visible, so its views and
     * menu exist.
     */
    private static GetFullChapter open(Intent intent) {
        return Robolectric.buildActivity(GetFullChapter.class, intent).setup().get();
    }

    private static GetFullChapter openAtPage(int pos, int page) {
        GetFullChapter reader = open(new Intent().putExtra("chapter", "Chapter").putExtra("pos", pos));
        ((ViewPager) reader.findViewById(R.id.container)).setCurrentItem(page);
        // Idling the main looper runs the work posted by the page change before the test reads
        // views or preferences.
        shadowOf(reader.getMainLooper()).idle();
        return reader;
    }

    /**
     * Package-private so MainDashBordTest can reuse it. Pages count from 0 but section_number from
     * 1, so page 1 matches the fragment with section_number 2. An AssertionError means no attached
     * fragment holds that page.
     */
    static TextView verseOnScreen(GetFullChapter reader) {
        int page = ((ViewPager) reader.findViewById(R.id.container)).getCurrentItem();
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == page + 1) {
                return fragment.getView().findViewById(R.id.section_label);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static String shown(GetFullChapter reader) {
        return verseOnScreen(reader).getText().toString();
    }

    @Test
    public void pagingSavesThePositionAndReopeningReturnsToIt() {
        openAtPage(3, 1);
        // The key is "ch_" plus the chapter index, and -1 tells a missing key from a saved page 0.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("NUM", Context.MODE_PRIVATE)
                .getInt("ch_3", -1));

        // No "chapter" extra this time: the saved page for pos 3 alone brings the pager back to
        // page 1, showing chapter 4, verse 2.
        GetFullChapter again = open(new Intent().putExtra("pos", 3));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.container)).getCurrentItem());
        assertEquals("Chapter 4, verse 2", shown(again));
    }

    @Test
    public void missingPosOpensTheFirstChapter() {
        GetFullChapter reader = open(new Intent().putExtra("chapter", "Chapter 1"));
        // Without "pos" the reader shows chapter index 0, which has three verses.
        assertEquals(3, ((ViewPager) reader.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals("Chapter 1, verse 1", shown(reader));
    }

    @Test
    public void shareSendsTheVerseOnScreen() {
        GetFullChapter reader = openAtPage(2, 1);
        shadowOf(reader).clickMenuItem(R.id.action_send);

        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Chapter 3, verse 2", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(reader.getPackageName(), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void favouriteStoresTheVerseOnScreenEachTimeItIsTapped() {
        GetFullChapter reader = openAtPage(4, 2);
        // Two taps must give two rows, so repeated saves of one verse are not merged; pos 4 and
        // page 2 give the stored "Chapter 5, verse 3".
        shadowOf(reader).clickMenuItem(R.id.action_star);
        shadowOf(reader).clickMenuItem(R.id.action_star);
        assertEquals("Saved to Favourite", ShadowToast.getTextOfLatestToast());

        Cursor rows = reader.openOrCreateDatabase("DB", Context.MODE_PRIVATE, null)
                .rawQuery("select fev from FEV", null);
        assertEquals(2, rows.getCount());
        rows.moveToLast();
        assertEquals("Chapter 5, verse 3", rows.getString(0));
        rows.close();
    }

    @Test
    public void upArrowFinishesAndReturnsToTheDashboard() {
        GetFullChapter reader = openAtPage(0, 0);
        shadowOf(reader).clickMenuItem(android.R.id.home);

        assertTrue(reader.isFinishing());
        Intent back = shadowOf(reader).getNextStartedActivity();
        assertEquals(MainDashBord.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

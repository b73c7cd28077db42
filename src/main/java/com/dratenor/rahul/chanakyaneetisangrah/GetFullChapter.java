/*
 * Shows one chapter as a horizontal pager with one page per verse, remembers the last page viewed
 * in each chapter, and lets the user share or favourite the visible verse. onCreate reads the
 * chapter index from the launching intent and loads its verses into the static fullChapters and
 * the font into custom_font. Only then does it attach the adapter, because the adapter's fragments
 * read those statics when they build their views. The page index is written to the "NUM"
 * preferences under "ch_<chapter>", which the dashboard reads for progress. Starred verses are
 * appended to the FEV table in the private "DB" database.
 */
package com.dratenor.rahul.chanakyaneetisangrah;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GetFullChapter extends AppCompatActivity {


    SQLiteDatabase database;
    int chapter = 0;
    /**
     * Static so that the static PlaceholderFragment can reach the verses. It holds whichever
     * chapter was opened most recently.
     */
    static String[] fullChapters;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_full_chapter);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Opened here and closed in onDestroy; saveToDB relies on it being open in between.
        database = openOrCreateDatabase("DB", Context.MODE_PRIVATE, null);
        preferences = getSharedPreferences("NUM", Context.MODE_PRIVATE);
        editor = getSharedPreferences("NUM", Context.MODE_PRIVATE).edit();
        // Zero-based chapter index sent by DashboardAdapter. It selects both the verse array and
        // the preference key.
        chapter = getIntent().getIntExtra("pos", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("chapter"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the adapter is set, because getCount and every fragment index into
        // fullChapters.
        fullChapters = new GetChapters(GetFullChapter.this).getPerChapter(chapter);
        custom_font = Typeface.createFromAsset(getAssets(), "font/dev.ttf");
        // Create the adapter that will return a fragment for each verse
        // of the chapter.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Turning off clipToPadding with 40px side padding lets neighbouring pages show at each
        // edge, separated by a 10px page margin.
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(40, 0, 40, 0);
        mViewPager.setPageMargin(10);
        // Restores the saved page before the listener is added, so the restore itself does not
        // rewrite the preference. A chapter never viewed starts at page 0.
        mViewPager.setCurrentItem(preferences.getInt("ch_" + chapter, 0));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // commit() finishes the write before returning. The stored value is a zero-based
                // page, so viewing the fifth verse saves 4.
                editor.putInt("ch_" + chapter, position).commit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_get_full_chapter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_send) {
            try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getApplicationContext().getPackageName());
                // Shares the text of the visible page; getCurrentItem is the same zero-based index
                // used into fullChapters. Any exception while building or starting the share is
                // swallowed, so the press then has no visible effect.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, fullChapters[mViewPager.getCurrentItem()]);
                startActivity(Intent.createChooser(sharingIntent, "send via "));
            } catch (Exception e) {

            }
            return true;
        }else
        if(id == R.id.action_star){
            saveToDB(fullChapters[mViewPager.getCurrentItem()]);

            return  true;
        }
        // Every other item, including the toolbar's up arrow, reaches onBackPressed, which returns
        // to the dashboard before the default handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps pager positions to verse fragments. Because the count comes from fullChapters, there is
     * one page per verse of the opened chapter.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // One page per verse.
            return fullChapters.length;
        }

    }

    /**
     * Loaded in onCreate from assets/font/dev.ttf and shared statically with every verse fragment.
     */
    static Typeface custom_font;

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Stores the section number in the arguments bundle, which the framework keeps when it
         * recreates the fragment, rather than in a constructor parameter.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_chapter_list, container, false);
            TextView textView = rootView.findViewById(R.id.section_label);
            textView.setTypeface(custom_font);
            // Reads from the static array when the view is created, so the text comes from
            // whichever chapter fullChapters currently holds.
            textView.setText(fullChapters[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
            return rootView;
        }
    }

    public void saveToDB(String value) {
        // Creates the favourites table on first use. Each call inserts a new row, so starring the
        // same verse twice stores it twice.
        database.execSQL("create table if not exists FEV (id INTEGER PRIMARY KEY AUTOINCREMENT,fev varchar )");
        ContentValues contentValues = new ContentValues();
        contentValues.put("fev", value);
        database.insert("FEV", null, contentValues);
        Toast.makeText(GetFullChapter.this, "Saved to Favourite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The dashboard is then started with CLEAR_TOP, which brings
        // an existing dashboard in the task to the front and closes the activities above it.
        super.onBackPressed();
        Intent intent = new Intent(GetFullChapter.this, MainDashBord.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}

/*
 * Loads each chapter's verse text from string-array resources into memory and returns one
 * chapter's verses by a zero-based index. GetFullChapter pages through the returned array.
 * DashboardAdapter uses its length to draw progress. Each of them builds a fresh instance before
 * calling getPerChapter.
 */
package com.dratenor.rahul.chanakyaneetisangrah;

import android.content.Context;

import java.util.ArrayList;

public class GetChapters {
      /**
       * One String[] per chapter, in the order added below. The list index is the chapter position
       * that the dashboard passes in.
       */
      ArrayList<String[]> chapters;

    public GetChapters(Context context) {

        // Seventeen arrays are added in chapter order, so valid positions run from 0 to 16. The
        // add order alone maps a dashboard row to its verses; for example, position 3 yields
        // R.array.chapter4.
        chapters =new ArrayList<>();
        chapters.add(context.getResources().getStringArray(R.array.chapter_one));
        chapters.add(context.getResources().getStringArray(R.array.chapter_two));
        chapters.add(context.getResources().getStringArray(R.array.chapter_three));
        chapters.add(context.getResources().getStringArray(R.array.chapter4));
        chapters.add(context.getResources().getStringArray(R.array.chapter_five));
        chapters.add(context.getResources().getStringArray(R.array.chapter6));
        chapters.add(context.getResources().getStringArray(R.array.chapter7));
        chapters.add(context.getResources().getStringArray(R.array.chapter8));
        chapters.add(context.getResources().getStringArray(R.array.chapter_nine));
        chapters.add(context.getResources().getStringArray(R.array.chapter_ten));
        chapters.add(context.getResources().getStringArray(R.array.chapter_11));
        chapters.add(context.getResources().getStringArray(R.array.chapter_12));
        chapters.add(context.getResources().getStringArray(R.array.chapter_13));
        chapters.add(context.getResources().getStringArray(R.array.chapter_14));
        chapters.add(context.getResources().getStringArray(R.array.chapter_15));
        chapters.add(context.getResources().getStringArray(R.array.chapter_16));
        chapters.add(context.getResources().getStringArray(R.array.chapter_17));
    }

    /**
     * Returns the stored array itself rather than a copy. A pos outside 0..16 makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public  String[]   getPerChapter(int pos){
        return chapters.get(pos);
    }
}

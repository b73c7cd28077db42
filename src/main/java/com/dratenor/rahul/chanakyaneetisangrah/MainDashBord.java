/*
 * Sets up the home screen: inflates the dashboard layout and fills its chapter list through
 * DashboardAdapter in a vertical list.
 */
package com.dratenor.rahul.chanakyaneetisangrah;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratenor.rahul.chanakyaneetisangrah.adapters.DashboardAdapter;

public class MainDashBord extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById below finds no RecyclerView.
        setContentView(R.layout.activity_main_dash_bord);

        RecyclerView recyclerView = findViewById(R.id.rvChapters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DashboardAdapter(this));
    }
}

/*
 * Lists the chapter titles from R.array.chapter as dashboard rows. Each row has a progress bar
 * showing how far the reader got and opens that chapter on click. The row position doubles as the
 * chapter index. It is sent as the "pos" extra to GetFullChapter, and it is used to read the
 * "ch_<position>" page that GetFullChapter saved in the "NUM" preferences.
 */
package com.dratenor.rahul.chanakyaneetisangrah.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratenor.rahul.chanakyaneetisangrah.GetChapters;
import com.dratenor.rahul.chanakyaneetisangrah.GetFullChapter;
import com.dratenor.rahul.chanakyaneetisangrah.R;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.HolderView> {
    Context mContext;

    String[] chapters;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public DashboardAdapter(Context context) {

        this.mContext = context;
        chapters = new String[0];
        chapters = context.getResources().getStringArray(R.array.chapter);
        preferences = context.getSharedPreferences("NUM", Context.MODE_PRIVATE);
        editor = context.getSharedPreferences("NUM", Context.MODE_PRIVATE).edit();


    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_list, parent, false));
    }

    @Override
    public void onBindViewHolder(HolderView holder, final int position) {

        holder.tvTitle.setText(chapters[position]);

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GetFullChapter.class);
                // The "chapter" extra becomes the viewer's toolbar title and "pos" selects its
                // verse array. position is final so that the listener keeps this row's index.
                intent.putExtra("chapter", chapters[position]);
                intent.putExtra("pos", position);
                mContext.startActivity(intent);
            }
        });

        try {
            // len is a float so the division below is not integer division. Progress is the saved
            // page index over the verse count: page 9 of a 20-verse chapter gives 9/20 × 100 = 45,
            // and its last page gives 95.
            float len = new GetChapters(mContext).getPerChapter(position).length;
            holder.progressBar.setMax(100);
            float per = preferences.getInt("ch_" + position, 0) / len;
            per = per * 100;
            holder.progressBar.setProgress(((int) per));
        }catch (Exception e) {
            // If a title has no matching verse array in GetChapters, getPerChapter throws. The
            // exception text is then shown as a toast and the bar is left unchanged.
            Toast.makeText(mContext,""+e,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return chapters.length;
    }

    public class HolderView extends RecyclerView.ViewHolder {

        TextView tvTitle;
        RelativeLayout rlContainer;
        ProgressBar progressBar;

        public HolderView(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rlContainer = itemView.findViewById(R.id.rlContainer);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}

/*
 * Turns two parallel resource string arrays into a RecyclerView. Each row is inflated from
 * site_item, whose root is itself the TextView showing the name. A click opens the address at the
 * same index through the activity's BrowserManager.
 */
package com.ss.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home grid of video sites (names and addresses from R.array.site_names and
 * R.array.site_addresses); a tap opens the site in a browser window.
 */
public class VideoStreamingSitesList extends RecyclerView.Adapter<VideoStreamingSitesList.SiteHolder> {

    private final LMvdActivity activity;
    private final String[] names;
    private final String[] addresses;

    public VideoStreamingSitesList(LMvdActivity activity) {
        this.activity = activity;
        names = activity.getResources().getStringArray(R.array.site_names);
        addresses = activity.getResources().getStringArray(R.array.site_addresses);
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SiteHolder(LayoutInflater.from(activity).inflate(R.layout.site_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, int position) {
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // Rows follow names, and addresses is read at the same index, so the two arrays must be in
        // the same order and addresses must have at least as many entries.
        return names.length;
    }

    class SiteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        SiteHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's index at click time, not the index it was bound
            // at.
            activity.getBrowserManager().newWindow(addresses[getAdapterPosition()]);
        }
    }
}

/*
 * Lists saved playlists in a RecyclerView, one row per PlaylistModel showing its name and song
 * count, with no ad rows. Adapter positions equal dataList indexes, and the row and delete
 * controls report that index to PlaylistListener.
 */
package com.ss.video.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.video.Models.PlaylistModel;
import com.ss.video.R;

import java.util.ArrayList;

public class PlayListAdepter extends RecyclerView.Adapter<PlayListAdepter.MyViewHolder> {

    /**
     * Held by reference; the caller's changes appear once it notifies the adapter.
     */
    private ArrayList<PlaylistModel> dataList;
    public PlaylistListener onClickListener;

    Activity ctx;

    public PlayListAdepter(Activity ctx, ArrayList<PlaylistModel> dataList, PlaylistListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_playlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        final PlaylistModel playlistModel = dataList.get(position);

        holder.fileName.setText("" + playlistModel.name);
        // Each playlist's songs list must be non-null, since its size is read here.
        holder.fileSizeOrtotal.setText("Songs : " + playlistModel.songs.size());


        holder.holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so after a playlist is removed the caller
                // must notify the adapter for later clicks to report correct indexes.
                onClickListener.holderClicked(position, false, false);
            }
        });

        holder.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.deleteClicked(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Used only if a caller turns on stable ids, which this adapter does not do itself.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName, fileSizeOrtotal;
        ImageView image;
        LinearLayout holder;
        ImageView btDelete;

        public MyViewHolder(View view) {
            super(view);

            fileSizeOrtotal = view.findViewById(R.id.fileSizeOrtotal);
            fileName = view.findViewById(R.id.fileName);
            image = view.findViewById(R.id.image);
            holder = view.findViewById(R.id.holder);

            btDelete = view.findViewById(R.id.btDelete);

        }


    }


    /**
     * holderClicked is called here with both flags false.
     */
    public interface PlaylistListener {
        void holderClicked(int ItemPosition, Boolean isVideo, Boolean isAudio);

        void deleteClicked(int ItemPosition);
    }

}

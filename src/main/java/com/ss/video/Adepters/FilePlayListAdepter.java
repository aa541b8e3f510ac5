/*
 * Shows a playlist's audio and video files in a RecyclerView, with a banner ad row at every
 * fiftieth adapter position from 50 on. getItemViewType, getRealPosition and getItemCount map
 * adapter positions to dataList indexes and count the banners in. Video thumbnails are extracted
 * on an AsyncTask. isThumbGenerated together with the image's tag lets a rebind of the same file
 * into the same row skip a new extraction. Row clicks and the remove button reach
 * FolderPlaylistadepterListener with the dataList index.
 */
package com.ss.video.Adepters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ss.video.LMvdActivity;
import com.ss.video.Models.FolderModel;
import com.ss.video.R;
import com.ss.video.utils.Comman;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePlayListAdepter extends RecyclerView.Adapter<FilePlayListAdepter.MyViewHolder> {

    /**
     * Playlist entries, held by reference from the caller and read through getRealPosition.
     */
    private ArrayList<FolderModel> dataList;
    /**
     * Told of row clicks and removals, with the dataList index.
     */
    public FolderPlaylistadepterListener onClickListener;
    /**
     * Parallel to dataList. Once an entry is true, that video's thumbnail is not requested again
     * when it is bound into the row that already shows it.
     */
    ArrayList<Boolean> isThumbGenerated;
    Activity ctx;
    Comman cmn;


    int AD_TYPE = 1;
    int CONTENT_TYPE = 0;
    /**
     * Spacing between banner rows: positions 50, 100, 150 and so on are ads.
     */
    final int LIST_AD_DELTA = 50;

    /**
     * Keeps both lists without copying them. Stable ids stay off unless a caller turns them on,
     * and RecyclerView consults getItemId only when they are on.
     */
    public FilePlayListAdepter(Activity ctx, ArrayList<FolderModel> dataList, FolderPlaylistadepterListener onClickListener,
                               ArrayList<Boolean> isThumbGenerated) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.isThumbGenerated = isThumbGenerated;

        this.ctx=ctx;

        cmn = new Comman(ctx);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is never an ad; 50 and 100 are, while 49 and 51 are content.
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }

    }
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Subtracts the banners at or before the position: 49 → 49, 51 → 50, 120 → 118; an ad position
     * maps to the file before it, 50 → 49.
     */
    private int getRealPosition(int position) {
        return position - position / LIST_AD_DELTA;
    }

    @Override
    public int getItemCount() {
            int banners_length = 0;

            // A banner stands only where a file follows it: 120 files → 2 banners, 122 rows, and
            // 149 files → 3 banners, 152 rows. Exactly 50 files gives no banner.
            if (dataList.size() > 0 && dataList.size() > LIST_AD_DELTA) {
                banners_length = (dataList.size() - 2) / (LIST_AD_DELTA - 1);
            }

            return dataList.size() + banners_length;
    }

    @Override
    public FilePlayListAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        // The banner is requested once, when the holder is created; binding leaves ad rows as they
        // are.
        if (viewType == AD_TYPE) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_banner, parent, false);

            LinearLayout layAdvt = itemView.findViewById(R.id.layAdvt);

            // With ads turned off the row stays an empty row_banner layout.
            if (LMvdActivity.isAdEnable) {
                try {
                    if (layAdvt.getChildCount() > 0) {
                        layAdvt.removeAllViews();
                    }

                    List<String> listString = new ArrayList<String>();
                    listString.addAll(Arrays.asList(ctx.getResources().getStringArray(R.array.bannersfb)));


                    // Passed the last valid index of the banner id list; the returned value
                    // indexes that list.
                    int rendomNo = cmn.getRendomBannerNo(listString.size() - 1);


                    String bannerId = listString.get(rendomNo);
                    cmn.printLog("unit from list ==" + bannerId);


                    AdView adView = new AdView(ctx);

                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(bannerId);


                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);


                    layAdvt.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } else {

            // Content rows use row_playlist_folder, which carries the remove button.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_playlist_folder, parent, false);
        }


        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (getItemViewType(position) == CONTENT_TYPE) {

             final FolderModel folderModel = dataList.get(getRealPosition(position));
             // The image holds the file that the row shows; a recycled row showed another one.
             final boolean isShown = folderModel.file.equals(holder.image.getTag());
             // Must come after isShown is computed; setting the tag first would make isShown true
             // for every row.
             holder.image.setTag(folderModel.file);

        // Audio means a name containing "[AUDIO ONLY]" in exactly that case, or ending in .mp3 or
        // .wav all lower or all upper case; such rows show the music icon and report isVideo
        // false, isAudio true.
        if (folderModel.file.getName().contains("[AUDIO ONLY]") || folderModel.file.getName().endsWith(".mp3") || folderModel.file.getName().endsWith(".MP3") || folderModel.file.getName().endsWith(".WAV")
                || folderModel.file.getName().endsWith(".wav")) {
            holder.image.setImageResource(R.drawable.music);
            holder.fileName.setText("" + folderModel.file.getName());
            holder.fileSizeOrtotal.setText("" + new Comman(ctx).filesize_in_megaBytes(folderModel.file));
            holder.layHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.holderClicked(getRealPosition(position), false, true);
                }
            });

        } else if (folderModel.file.getName().toLowerCase().endsWith(".webm") || folderModel.file.getName().endsWith(".WAV") || folderModel.file.getName().endsWith(".wav")
                || folderModel.file.getName().endsWith(".WEBM") || folderModel.file.getName().endsWith(".webm")
                || folderModel.file.getName().endsWith(".MPG") || folderModel.file.getName().endsWith(".mpg") || folderModel.file.getName().endsWith(".MP2") || folderModel.file.getName().endsWith(".mp2")
                || folderModel.file.getName().endsWith(".MP4") || folderModel.file.getName().endsWith(".mp4") || folderModel.file.getName().endsWith(".AVI") || folderModel.file.getName().endsWith(".avi") ||
                folderModel.file.getName().endsWith(".WMV") || folderModel.file.getName().endsWith(".wmv") || folderModel.file.getName().endsWith(".MOV") || folderModel.file.getName().endsWith(".mov")
                || folderModel.file.getName().endsWith(".FLV") || folderModel.file.getName().endsWith(".flv")) {

            // Video means one of the listed extensions in all lower or all upper case, or .webm in
            // any case.
            holder.fileName.setText("" + folderModel.file.getName());

            // Entries not yet flagged, or bound into a row that showed another file, start a new
            // extraction.
            if (!isThumbGenerated.get(getRealPosition(position)) || !isShown) {
                // A video bound to row A starts a task. Rebinding it to A after its flag is set
                // skips the task. Binding it to row B starts another, since B's image showed a
                // different file.
                new AsyncTask<File, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(File... files) {
                        return ThumbnailUtils.createVideoThumbnail(files[0].getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    }


                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // Drops the bitmap if the row was rebound to another file meanwhile; a
                        // null bitmap clears the image.
                        if (folderModel.file.equals(holder.image.getTag())) {
                            holder.image.setImageBitmap(bitmap);
                        }
                        // The flag is set even when the bitmap is null, so a file with no
                        // extractable frame is not retried. A list rebuilt meanwhile no longer
                        // holds this entry and is left alone.
                        int index = dataList.indexOf(folderModel);
                        if (index >= 0) {
                            isThumbGenerated.set(index, true);
                        }


                    }
                }.execute(folderModel.file);
            }
            holder.fileSizeOrtotal.setText("" + new Comman(ctx).filesize_in_megaBytes(folderModel.file));
            holder.layHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Video click: isVideo true, isAudio false.
                    onClickListener.holderClicked(getRealPosition(position), true, false);
                }
            });

        }

        // Set for audio and video rows alike, reporting the dataList index.
        holder.removeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickListener.itemRemoved(getRealPosition(position));
            }
        });

        }
        else {

            // Ad rows need no binding; the logged value is the index of the file just before the
            // banner, for example 50 → 49.
            cmn.printLog("ad found at "+getRealPosition(position));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row_playlist_folder child views that onBindViewHolder fills.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName, fileSizeOrtotal;
        ImageView image;
        LinearLayout layHolder;
        Button removeBt;

        public MyViewHolder(View view) {
            super(view);

            if (getItemViewType() != AD_TYPE) {


                fileSizeOrtotal = view.findViewById(R.id.fileSizeOrtotal);
                fileName = view.findViewById(R.id.fileName);
                image = view.findViewById(R.id.image);

                removeBt = view.findViewById(R.id.removeBt);

                layHolder = view.findViewById(R.id.layHolder);
            }

        }


    }


    /**
     * holderClicked gets false/true for audio and true/false for video; itemRemoved gets the index
     * of the row whose remove button was pressed.
     */
    public interface FolderPlaylistadepterListener {
        void holderClicked(int ItemPosition, Boolean isVideo, Boolean isAudio);

        void itemRemoved(int ItemPosition);
    }
}

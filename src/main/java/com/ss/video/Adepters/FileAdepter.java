/*
 * Shows one folder's entries in a RecyclerView: subfolders, audio files and video files, with a
 * banner ad row at every hundredth adapter position from 100 on. getItemViewType decides whether a
 * position is an ad or content row. getItemCount adds the banner rows to dataList's size.
 * getRealPosition turns an adapter position into a dataList index, which is also the checkedData
 * index and the one every listener callback receives. onCreateViewHolder requests an ad once, when
 * an ad holder is created, while onBindViewHolder fills content rows and extracts video thumbnails
 * on a background AsyncTask.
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
import android.widget.CheckBox;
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

public class FileAdepter extends RecyclerView.Adapter<FileAdepter.MyViewHolder> {

    /**
     * Entries shown, held by reference from the caller and read only through getRealPosition.
     */
    private ArrayList<FolderModel> dataList;
    /**
     * Receives the click, check, share and ringtone events of content rows, each with the dataList
     * index.
     */
    public FolderadepterListener onClickListener;
    /**
     * Checkbox state per file, parallel to dataList and held by reference; each file row copies
     * its entry into the checkbox, so this list must be at least as long as dataList.
     */
    ArrayList<Boolean> checkedData;

    Activity ctx;
    Comman cmn;
    /**
     * View type values returned by getItemViewType; onCreateViewHolder and onBindViewHolder
     * compare against them.
     */
    int AD_TYPE = 1;
    int CONTENT_TYPE = 0;
    /**
     * Spacing between banner rows: positions 100, 200, 300 and so on are ads.
     */
    final int LIST_AD_DELTA = 100;


    /**
     * Stores both lists without copying them, so changes the caller makes show up once it notifies
     * the adapter.
     */
    public FileAdepter(Activity ctx, ArrayList<FolderModel> dataList, FolderadepterListener onClickListener, ArrayList<Boolean> checkedData) {
        this.dataList = dataList;
        this.ctx = ctx;
        this.onClickListener = onClickListener;
        this.checkedData = checkedData;

        cmn = new Comman(ctx);

        // getItemId returns the adapter position, so a row's id changes whenever rows are inserted
        // or removed before it.
        setHasStableIds(true);


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        // An ad holder gets its banner requested here; onBindViewHolder does nothing for ad rows,
        // so a recycled ad holder keeps its first banner at every ad position it lands on.
        if (viewType == AD_TYPE) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_banner, parent, false);

            LinearLayout layAdvt = itemView.findViewById(R.id.layAdvt);

            // With ads turned off the row is just the empty row_banner layout.
            if (LMvdActivity.isAdEnable) {
                try {
                    if (layAdvt.getChildCount() > 0) {
                        layAdvt.removeAllViews();
                    }

                    List<String> listString = new ArrayList<String>();
                    // Banner unit ids come from resources; one is chosen for each ad holder.
                    listString.addAll(Arrays.asList(ctx.getResources().getStringArray(R.array.bannersfb)));


                    // Passed the last valid index of the id list; the returned value indexes that
                    // list.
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

            // Folders and files share row_folder; onBindViewHolder shows or hides parts of it.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_folder, parent, false);
        }


        return new MyViewHolder(itemView);
    }

    /**
     * Position 0 is never an ad; 100 and 200 are, while 99 and 101 are content.
     */
    @Override
    public int getItemViewType(int position) {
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
     * Subtracts the banners at or before the position: 99 → 99, 101 → 100, 250 → 248.
     */
    private int getRealPosition(int position) {
        return position - position / LIST_AD_DELTA;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Ad rows were filled when their holder was created, so only content rows are bound here.
        if (getItemViewType(position) == CONTENT_TYPE) {


            FolderModel folderModel = dataList.get(getRealPosition(position));
            // The image holds the file that the row shows now, so a late thumbnail of a file that
            // this recycled row no longer shows is dropped.
            holder.image.setTag(folderModel.file);

            // Folders show a folder icon and their item count, hide the checkbox and share
            // controls, and report a click with both type flags false.
            if (folderModel.file.isDirectory()) {
                //for folder
                holder.tvSetRingtone.setVisibility(View.GONE);

                holder.image.setImageResource(R.drawable.folders);
                holder.fileName.setText("" + folderModel.file.getName());
                holder.fileSizeOrtotal.setText(folderModel.total + " Items");

                holder.rightHolder.setVisibility(View.GONE);

                holder.layHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.holderClicked(getRealPosition(position), false, false);
                    }
                });


            } else {
                //for audio and video
                holder.tvSetRingtone.setVisibility(View.GONE);


                holder.rightHolder.setVisibility(View.VISIBLE);


                // Reset from checkedData on each bind, because the recycled checkbox still shows
                // the previous file's state.
                holder.checkBox.setChecked(checkedData.get(getRealPosition(position)));

                // Audio means a name containing "[AUDIO ONLY]" in any case, ending in .ogg in any
                // case, or ending in .mp3 or .wav written all lower or all upper case; "song.Mp3"
                // is not caught by this test.
                if (folderModel.file.getName().toUpperCase().contains("[AUDIO ONLY]") || folderModel.file.getName().toLowerCase().endsWith(".ogg") ||
                        folderModel.file.getName().endsWith(".mp3") || folderModel.file.getName().endsWith(".MP3") || folderModel.file.getName().endsWith(".WAV")
                        || folderModel.file.getName().endsWith(".wav")) {


                    holder.image.setImageResource(R.drawable.music);
                    holder.fileName.setText("" + folderModel.file.getName());
                    holder.fileSizeOrtotal.setText("" + new Comman(ctx).filesize_in_megaBytes(folderModel.file));
                    holder.layHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Audio click: isVideo false, isAudio true.
                            onClickListener.holderClicked(getRealPosition(position), false, true);
                        }
                    });
                    holder.tvSetRingtone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.setRingtoneClicked(getRealPosition(position));
                        }
                    });
                    // The ringtone button is shown only for audio rows.
                    holder.tvSetRingtone.setVisibility(View.VISIBLE);
                } else if (folderModel.file.getName().toLowerCase().endsWith(".webm") ||
                        folderModel.file.getName().endsWith(".WAV") || folderModel.file.getName().endsWith(".wav")
                        || folderModel.file.getName().endsWith(".WEBM") || folderModel.file.getName().endsWith(".webm")
                        || folderModel.file.getName().endsWith(".MPG") || folderModel.file.getName().endsWith(".mpg") ||
                        folderModel.file.getName().endsWith(".MP2") || folderModel.file.getName().endsWith(".mp2")
                        || folderModel.file.getName().endsWith(".MP4") || folderModel.file.getName().endsWith(".mp4")
                        || folderModel.file.getName().endsWith(".AVI") || folderModel.file.getName().endsWith(".avi") ||
                        folderModel.file.getName().endsWith(".WMV") || folderModel.file.getName().endsWith(".wmv")
                        || folderModel.file.getName().endsWith(".MOV") || folderModel.file.getName().endsWith(".mov")
                        || folderModel.file.getName().endsWith(".FLV") || folderModel.file.getName().endsWith(".flv")) {


                    // Video means one of the listed extensions in all lower or all upper case, or
                    // .webm in any case.
                    holder.fileName.setText("" + folderModel.file.getName());
                    // Thumbnail extraction reads the file, so it runs in doInBackground;
                    // onPostExecute runs on the main thread, where the view may be changed. Each
                    // bind starts a new task, even when the same file is bound again.
                    new AsyncTask<File, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(File... files) {
                            return ThumbnailUtils.createVideoThumbnail(files[0].getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                        }


                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            // A null bitmap, returned when no frame can be read, clears the image.
                            if (folderModel.file.equals(holder.image.getTag())) {
                                holder.image.setImageBitmap(bitmap);
                            }
                        }
                    }.execute(folderModel.file);
                    holder.fileSizeOrtotal.setText("" + new Comman(ctx).filesize_in_megaBytes(folderModel.file));
                    holder.layHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Video click: isVideo true, isAudio false.
                            onClickListener.holderClicked(getRealPosition(position), true, false);
                        }
                    });

                }

                // Reports the checkbox's new state; the adapter does not write checkedData itself,
                // so the listener has to, or the next bind restores the old value.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.itemSelected(getRealPosition(position), holder.checkBox.isChecked());
                    }
                });

                holder.btshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.shareClicked(getRealPosition(position));
                    }
                });

            }
        } else {

            // Nothing to bind; the banner was requested in onCreateViewHolder.
            cmn.printLog("ad found at "+ position);
        }
    }


    @Override
    public int getItemCount() {
            int banners_length = 0;

            // A banner stands only where a file follows it: 250 files → 2 banners, 252 rows, and
            // 299 files → 3 banners, 302 rows. At exactly 100 files there is no banner.
            if (dataList.size() > 0 && dataList.size() > LIST_AD_DELTA) {
                banners_length = (dataList.size() - 2) / (LIST_AD_DELTA - 1);
            }

            // With no files this is 0; with 101 files it is (101 − 2) / 99 = 1 banner and 102
            // rows, the last at position 101 → index 100.
            return dataList.size() + banners_length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the row_folder child views that onBindViewHolder fills or hides.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName, fileSizeOrtotal;
        ImageView image;
        LinearLayout rightHolder;
        CheckBox checkBox;
        LinearLayout layHolder;
        public TextView tvSetRingtone;
        ImageView btshare;

        public MyViewHolder(View view) {
            super(view);

            if (getItemViewType() != AD_TYPE) {

                fileSizeOrtotal = view.findViewById(R.id.fileSizeOrtotal);
                fileName = view.findViewById(R.id.fileName);
                image = view.findViewById(R.id.image);

                tvSetRingtone = view.findViewById(R.id.tvSetRingtone);

                checkBox = view.findViewById(R.id.checkBox);
                layHolder = view.findViewById(R.id.layHolder);
                rightHolder = view.findViewById(R.id.rightHolder);

                btshare = view.findViewById(R.id.btshare);
            }


        }


    }


    /**
     * Callbacks from content rows, each given the dataList index; holderClicked's flags are
     * false/false for a folder, true/false for a video and false/true for an audio file.
     */
    public interface FolderadepterListener {
        void holderClicked(int ItemPosition, Boolean isVideo, Boolean isAudio);

        void itemSelected(int ItemPosition, Boolean isSelected);

        void shareClicked(int ItemPosition);
        void setRingtoneClicked(int ItemPosition);
    }


}

/*
 * Browses device storage as a folder tree of media. It lists each subfolder that holds indexed
 * audio or video and each media file. From there the user can play audio inline, open video in
 * another screen, share a file, set a ringtone, or add the checked rows to a stored playlist. The
 * shared state is the treeUrls stack with forwordCount as its top index: a folder click pushes a
 * path, backClicked pops one, and the storage switch and settingChanged reset it, and each change
 * calls getSetData to rebuild dataList and the parallel checkedData. Audio focus is requested when
 * the view is built and again for each play, given back in onDestroyView, and focus changes pause
 * or resume the embedded player.
 */
package com.ss.video.NewFragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.ss.video.Adepters.FileAdepter;
import com.ss.video.AppRater;
import com.ss.video.BackClickInterface;
import com.ss.video.LMvdActivity;
import com.ss.video.Models.FolderModel;
import com.ss.video.Models.PlayerRepeats;
import com.ss.video.Models.PlaylistModel;
import com.ss.video.Models.SongModel;
import com.ss.video.R;
import com.ss.video.Service.PlayerService;
import com.ss.video.SettingChnageListener;
import com.ss.video.VideoActivity;
import com.ss.video.shareFile.ShareFragment;
import com.ss.video.utils.Comman;
import com.ss.video.utils.DatabaseHandler;

import java.io.File;
import java.util.ArrayList;

public class FolderTab extends Fragment implements SettingChnageListener, PlayerRepeats, BackClickInterface, AudioManager.OnAudioFocusChangeListener {
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Header checkbox that marks or clears every row in checkedData at once.
     */
    CheckBox btSelectAll;

    /**
     * Builds the fragment with an empty arguments bundle; all real setup happens later in
     * onCreateView.
     */
    public static FolderTab newInstance() {
        FolderTab fragment = new FolderTab();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    LinearLayout storegeView, adLayout;
    Switch storageSwitcher;
    TextView titleStorage, tvaddtolistsongs;
    RecyclerView reclycalView;
    RelativeLayout audioView, addToListLayout;
    /**
     * Stack of absolute directory paths from the volume root down. Index forwordCount is the
     * folder on screen, so the size is forwordCount + 1 whenever a root exists. Example: root
     * /storage/emulated/0, then opening Music, gives two entries and forwordCount 1.
     */
    ArrayList<String> treeUrls = new ArrayList<String>();
    /**
     * Rows shown by the adapter, rebuilt by getSetData for the folder on top of treeUrls.
     */
    ArrayList<FolderModel> dataList = new ArrayList<>();
    private FileAdepter mAdapter;
    /**
     * Index into treeUrls of the folder on screen; 0 means a volume root.
     */
    private int forwordCount = 0;
    /**
     * Set only when onAudioFocusChange pauses playback, so a regained focus resumes only what that
     * pause stopped.
     */
    Boolean isAudioPaused = false;
    Comman cmn;
    Activity mActivity;
    private AudioManager mAudioManager;
    /**
     * One flag per row of dataList, in the same order and of the same length. getSetData fills
     * both together, and this same list is handed to the adapter, so its checkboxes and the add
     * bar read one state.
     */
    ArrayList<Boolean> checkedData = new ArrayList<>();
    /**
     * Index of the playlist picked in the chooser that the add button opens.
     */
    int selectedChoice = 0;
    /**
     * Last position passed to settingChanged.
     */
    int currentSettings = 0;
    /**
     * Volume roots from getStorage; index 0 is shown as phone storage and index 1 as SD card.
     */
    ArrayList<File> extRootPaths = new ArrayList<>();
    private JcPlayerView audioPlayer;
    DatabaseHandler databaseHandler;

    public FolderTab() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folder, container, false);
        cmn = new Comman(getActivity());
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Focus is asked for as soon as the view is built, so onAudioFocusChange can pause the
        // player when another app takes the audio.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        databaseHandler = new DatabaseHandler(getActivity());
        storegeView = rootView.findViewById(R.id.storegeView);
        storageSwitcher = rootView.findViewById(R.id.storageSwitcher);
        titleStorage = rootView.findViewById(R.id.titleStorage);
        btSelectAll = rootView.findViewById(R.id.btSelectAll);
        // The static hooks playerRepeats, backListner and settingChnageListener all point at this
        // instance, so code outside the fragment can reach the current tab.
        playerRepeats = this;
        reclycalView = rootView.findViewById(R.id.reclycalView);
        audioView = rootView.findViewById(R.id.audioView);
        addToListLayout = rootView.findViewById(R.id.addToListLayout);
        tvaddtolistsongs = rootView.findViewById(R.id.tvaddtolistsongs);
        // The add bar and the player stay hidden until a row is checked or a track plays.
        addToListLayout.setVisibility(View.GONE);
        audioPlayer = rootView.findViewById(R.id.jcplayer);
        // The repeat-one button's click handler runs twice here, as two taps would, before any
        // track is loaded.
        audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        audioView.setVisibility(View.GONE);
        backListner = this;
        settingChnageListener = this;
        adLayout = rootView.findViewById(R.id.adLayout);
        try {


            // A failure here leaves extRootPaths empty, so no root is listed.
            extRootPaths = getStorage();


        } catch (Exception e) {
            e.printStackTrace();
        }

        btSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the box has toggled, so isChecked is already the
                // new state. Selecting all counts every row and shows the add bar; clearing hides it.
                if (btSelectAll.isChecked()) {
                    btSelectAll.setChecked(true);
                    addToListLayout.setVisibility(View.VISIBLE);
                    int count = 0;
                    for (int i = 0; i < checkedData.size(); i++) {
                        checkedData.set(i, true);
                        count = count + 1;
                    }
                    tvaddtolistsongs.setText("Click Add to save " + count + " songs to playlist");
                    mAdapter.notifyDataSetChanged();
                } else {
                    btSelectAll.setChecked(false);
                    for (int i = 0; i < checkedData.size(); i++) {
                        checkedData.set(i, false);
                    }
                    addToListLayout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The root count decides the UI. One root hides the storage switch. Two or more show it,
        // starting on index 0 as phone storage, with index 1 offered as SD card. With no root,
        // treeUrls stays empty and nothing is listed.
        if (extRootPaths.size() == 1) {
            try {
                String path = extRootPaths.get(0).getAbsolutePath();
                treeUrls.add(path);
                storegeView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (extRootPaths.size() >= 2) {

            try {
                storegeView.setVisibility(View.VISIBLE);
                titleStorage.setText("Phone Storage");
                String path = extRootPaths.get(0).getAbsolutePath();
                treeUrls.add(path);

                // Flipping the switch drops the whole folder stack and restarts at the chosen
                // volume's root: index 1 when on, index 0 when off.
                storageSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            titleStorage.setText("SD Card");
                            treeUrls.clear();
                            forwordCount = 0;
                            String path = extRootPaths.get(1).getAbsolutePath();
                            treeUrls.add(path);
                            getSetData();
                            cmn.printLog("swiched " + isChecked);


                        } else {
                            titleStorage.setText("Phone Storage");
                            treeUrls.clear();
                            forwordCount = 0;
                            String path = extRootPaths.get(0).getAbsolutePath();
                            treeUrls.add(path);
                            getSetData();
                            cmn.printLog("swiched " + isChecked);

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter is handed dataList and checkedData themselves; the code below changes them
        // in place and then calls notifyDataSetChanged so the rows redraw.
        mAdapter = new FileAdepter(getActivity(), dataList, new FileAdepter.FolderadepterListener() {
            @Override
            public void holderClicked(int position, Boolean isVideo, Boolean isAudio) {

                FolderModel fileModel = dataList.get(position);

                // The adapter's flags decide the action in this order: audio first, then video,
                // then the directory check.
                if (isAudio) {
                    playAudio(fileModel);

                } else if (isVideo) {
                    // Any playing audio is stopped before a video or a deeper folder opens.
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.kill();
                        audioView.setVisibility(View.GONE);
                    }
                    // The file goes to VideoActivity through its static field rather than through
                    // the intent.
                    VideoActivity.mediaFile = fileModel.file;
                    startActivity(new Intent(getActivity(), VideoActivity.class));
                } else if (fileModel.file.isDirectory()) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.kill();
                        audioView.setVisibility(View.GONE);
                    }
                    try {
                        // listFiles returns null for a folder it can't read, and reading length
                        // then throws before anything is cleared. The current listing therefore
                        // stays, and a toast shows instead.
                        int files = fileModel.file.listFiles().length;


                        dataList.clear();
                        checkedData.clear();
                        // The new path is the current top plus the folder name. Pushing it and
                        // raising forwordCount keeps the top index on it. Example: top
                        // /storage/emulated/0 and folder Music push /storage/emulated/0/Music at
                        // index 1.
                        String url = treeUrls.get(forwordCount) + "/" + fileModel.file.getName();


                        treeUrls.add(url);
                        Log.e("new url = ", "" + url);

                        forwordCount = forwordCount + 1;

                        getSetData();
                    } catch (Exception e) {
                        cmn.showToast("No file found in this folder");

                    }
                } else {
                    cmn.showToast("not a folder named : " + fileModel.file.getName());
                }
            }

            @Override
            public void itemSelected(int position, Boolean isSelected) {
                // The count is recomputed from scratch over checkedData. For example, flags [true,
                // false, true] put 2 in the bar text, and an all-false list hides the bar.
                checkedData.set(position, isSelected);
                if (checkedData.contains(true)) {
                    addToListLayout.setVisibility(View.VISIBLE);
                } else {
                    addToListLayout.setVisibility(View.GONE);
                }
                int count = 0;
                for (int i = 0; i < checkedData.size(); i++) {
                    if (checkedData.get(i)) {
                        count = count + 1;
                    }
                }
                tvaddtolistsongs.setText("Click Add to save " + count + " songs to playlist");

                cmn.printLog(checkedData.toString());
            }

            @Override
            public void shareClicked(int position) {
                // The file reaches ShareFragment through a static field, and the fragment is added
                // over the container R.id.main with the tag shareFile.
                ShareFragment.mediaFile = dataList.get(position).file;
                ShareFragment fragment = new ShareFragment();
                    getFragmentManager().beginTransaction().add(R.id.main,fragment,"shareFile").commit();

            }

            @Override
            public void setRingtoneClicked(int position) {
                // From API 23, writing the default ringtone needs the write-settings grant.
                // Without it the system screen for this package opens instead, and the user must
                // tap again after granting. Below API 23 nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getActivity())) {
                        FolderModel fileModel = dataList.get(position);
                        // The chosen row's file Uri is captured before the dialog opens, so the
                        // Set button uses this row whatever happens to the list meanwhile.
                        final Uri newUri = Uri.fromFile(fileModel.file.getAbsoluteFile());
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.set_defult_ringtone);
                        TextView message = dialog.findViewById(R.id.message);
                        message.setText("Are you Sure to  set " + fileModel.file.getName() + " as your default ringtone ?");
                        Button btSet = dialog.findViewById(R.id.btSet);
                        btSet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Throwable is caught so any failure from the system call ends
                                    // in a toast, and the dialog still closes.
                                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                                    cmn.showToast("Ringtone set successfully !!");
                                } catch (Throwable e) {
                                    cmn.showToast("Unable to set Ringtone please try again ?");
                                    cmn.printLog("error while setting ringtone == " + e.getMessage());
                                }
                                dialog.dismiss();
                            }
                        });
                        Button btLater = dialog.findViewById(R.id.btLater);
                        btLater.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Full width and wrapped height are copied onto the window attributes
                        // after show, so the dialog spans the screen width.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.show();
                        dialog.getWindow().setAttributes(layoutParams);
                    } else {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

            }
        }, checkedData);

        mAdapter.setHasStableIds(true);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());
        reclycalView.setLayoutManager(mLayoutManager);
        reclycalView.setItemAnimator(new DefaultItemAnimator());
        reclycalView.setAdapter(mAdapter);

        // First listing of the starting root; it returns at once when treeUrls is empty.
        getSetData();
        rootView.findViewById(R.id.btclosePlayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing kills the player and clears isAudioPaused, so a later focus gain can't
                // resume a closed track.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.kill();
                }
                audioView.setVisibility(View.GONE);
                isAudioPaused = false;
            }
        });

        rootView.findViewById(R.id.btAddtoPlaylist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the number of stored playlists: none creates one, exactly one
                // gets the songs directly, and more opens a chooser.
                final ArrayList<PlaylistModel> playlistModels = databaseHandler.getAllPlaylists();
                if (playlistModels.size() == 0) {
                    PlaylistModel model = new PlaylistModel();
                    ArrayList<SongModel> songModels = new ArrayList<>();
                    // Rows are matched to flags by index, which relies on dataList and checkedData
                    // having the same length. New songs take their row index as id; for example,
                    // rows 2 and 5 checked give ids 2 and 5.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (checkedData.get(i)) {
                            songModels.add(new SongModel(i, dataList.get(i).file.getName(), dataList.get(i).file.getAbsolutePath()));
                        }
                    }
                    // The first playlist is always named My Playlist with id 1.
                    model.id = 1;
                    model.name = "My Playlist";
                    model.songs = songModels;
                    databaseHandler.addPlaylist(model);
                    cmn.showToast("Songs are added !!");
                    // FEVTab is told that songs were added, through its static listener.
                    FEVTab.favAddedInterface.itemAdded();
                    // Every flag is cleared and the bar hidden, so the next selection starts
                    // empty.
                    for (int i = 0; i < checkedData.size(); i++) {
                        checkedData.set(i, false);
                        addToListLayout.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (playlistModels.size() == 1) {
                    PlaylistModel model = playlistModels.get(0);
                    ArrayList<SongModel> songModels = model.songs;

                    for (int i = 0; i < dataList.size(); i++) {
                        if (checkedData.get(i)) {
                            // Appended songs get ids that continue the list, since size grows
                            // after each add. A playlist of 3 songs with two rows checked gets ids
                            // 4 and 5.
                            songModels.add(new SongModel(songModels.size() + 1, dataList.get(i).file.getName(), dataList.get(i).file.getAbsolutePath()));
                        }
                    }
                    model.songs = songModels;
                    int response = databaseHandler.updatePlaylist(model);
                    cmn.printLog("DB res ->" + response);
                    FEVTab.favAddedInterface.itemAdded();
                    for (int i = 0; i < checkedData.size(); i++) {
                        checkedData.set(i, false);
                        addToListLayout.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                    cmn.showToast("Songs are added !!");

                } else {
                    // Playlist names fill the chooser in stored order, so the picked index maps
                    // straight back into playlistModels.
                    String[] strings = new String[playlistModels.size()];
                    for (int i = 0; i < playlistModels.size(); i++) {
                        strings[i] = playlistModels.get(i).name;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Item 0 is preselected, so selectedChoice goes back to 0 with it. Pressing
                    // Select without tapping an item adds to the playlist shown checked.
                    selectedChoice = 0;
                    builder.setTitle("Select Playlist !!").setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedChoice = which;
                        }
                    }).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The index read when Select is pressed picks which stored playlist
                            // gets the songs.
                            PlaylistModel model = playlistModels.get(selectedChoice);

                            ArrayList<SongModel> songModels = model.songs;

                            for (int i = 0; i < dataList.size(); i++) {
                                if (checkedData.get(i)) {
                                    songModels.add(new SongModel(songModels.size() + 1, dataList.get(i).file.getName(), dataList.get(i).file.getAbsolutePath()));
                                }
                            }
                            model.songs = songModels;
                            int response = databaseHandler.updatePlaylist(model);
                            cmn.showToast("Songs are added !!");
                            cmn.printLog("DB res ->" + response + " with id" + model.id);
                            FEVTab.favAddedInterface.itemAdded();

                            for (int i = 0; i < checkedData.size(); i++) {
                                checkedData.set(i, false);
                                addToListLayout.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    builder.show();
                }
            }
        });
        return rootView;
    }

    /**
     * Static handle to the current tab, set in onCreateView, through which other code reports tab
     * changes.
     */
    public static PlayerRepeats playerRepeats;

    /**
     * Builds a queue of the clicked file followed by every other audio row of the current folder,
     * and plays it in the embedded player. Only rows already in dataList are used, so the queue is
     * this folder's audio in list order.
     */
    void playAudio(FolderModel fileModel) {
        // FEVTab's tab listener, when set, is given position 0 first.
        if (FEVTab.playerRepeats != null) {
            FEVTab.playerRepeats.tabSelected(0);
        }
        // A running queue is killed so the new one replaces it.
        if (audioPlayer.isPlaying()) {
            audioPlayer.kill();
        }
        // Focus is asked again for this queue, so this tab holds it while it plays.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d("Bluetooth", "SCO on");
        final ArrayList<JcAudio> jcAudios = new ArrayList<>();


        // The clicked file always takes slot 0, so it heads the queue.
        JcAudio jcAudio = JcAudio.createFromFilePath(fileModel.file.getName(), fileModel.file.getAbsolutePath());
        jcAudio.setTitle(fileModel.file.getName());
        jcAudios.add(jcAudio);
        audioView.setVisibility(View.VISIBLE);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) != null) {
                FolderModel model = dataList.get(i);

                // Only names that hold [AUDIO ONLY] in any case, or end in .mp3 or .wav in
                // all-lower or all-upper form, join the queue; video rows are left out.
                if (model.file.getName().toUpperCase().contains("[AUDIO ONLY]") || model.file.getName().endsWith(".mp3") || model.file.getName().endsWith(".MP3") || model.file.getName().endsWith(".WAV") || model.file.getName().endsWith(".wav")) {
                    cmn.printLog("list song name " + model.file.getName() + " , model song name =" + fileModel.file.getName());
                    // When the loop meets the clicked file again, it overwrites slot 0 rather than
                    // appending, so the file isn't queued twice. Example: rows a.mp4, b.mp3, c.mp3
                    // with c clicked: start [c], a is skipped, b is appended, and c overwrites
                    // slot 0, giving [c, b].
                    if (model.file.getName().equals(fileModel.file.getName())) {
                        if (jcAudios.size() > 0) {
                            cmn.printLog("songs added at 0 " + model.file.getName() + " , list size =" + jcAudios.size());
                            JcAudio audio = JcAudio.createFromFilePath(model.file.getName(), model.file.getAbsolutePath());
                            audio.setTitle(model.file.getName());
                            jcAudios.set(0, audio);
                        } else {
                            cmn.printLog("songs added at " + model.file.getName() + " , list size =" + jcAudios.size());
                            JcAudio audio = JcAudio.createFromFilePath(model.file.getName(), model.file.getAbsolutePath());
                            audio.setTitle(model.file.getName());
                            jcAudios.add(audio);
                        }

                    } else {
                        cmn.printLog("songs added at " + model.file.getName() + " , list size =" + jcAudios.size());
                        JcAudio audio = JcAudio.createFromFilePath(model.file.getName(), model.file.getAbsolutePath());
                        audio.setTitle(model.file.getName());
                        jcAudios.add(audio);
                    }
                }
            }
        }

        // Player setup is posted to the main looper, so it runs after the current click handling
        // has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    cmn.printLog("songs list ==" + jcAudios.size());
                    // The queue is loaded and then continueAudio is called. From API 23 the same
                    // player object is handed to PlayerService through a static field before the
                    // service starts.
                    audioPlayer.initPlaylist(jcAudios, null);
                    audioPlayer.continueAudio();
                    audioPlayer.createNotification();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PlayerService.audioPlayer = audioPlayer;
                        getActivity().startService(new Intent(getContext(), PlayerService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Lists the directory at the top of treeUrls on a background task. The adapter is told at once
     * that the list is cleared. The scan gathers its rows apart, and they join dataList and
     * checkedData on the main thread in onPostExecute, where the progress dialog goes.
     */
    void getSetData() {
        // No root was found, so there is nothing to list.
        if (treeUrls.size() == 0) {
            return;
        }
        String path = treeUrls.get(forwordCount);
        cmn.printLog("total back count = " + forwordCount);
        final File directory = new File(path);
        // Both lists are cleared together and the adapter notified before the scan, so the screen
        // is empty while the dialog shows.
        dataList.clear();
        checkedData.clear();
        mAdapter.notifyDataSetChanged();
        // The background work writes only to these local lists; dataList and checkedData change
        // only on the main thread.
        final ArrayList<FolderModel> foundData = new ArrayList<>();
        final ArrayList<Boolean> foundChecked = new ArrayList<>();
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("loading...");

        new AsyncTask<Void, String, Void>() {

            @Override
            protected void onPreExecute() {
                cmn.printLog("loading started");
                dialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {


                File[] listFile = directory.listFiles();

                if (listFile != null) {
                    for (int i = 0; i < listFile.length; i++) {
                        // A folder is counted through MediaStore rather than by walking it: every
                        // indexed audio or video row whose path starts with the folder path plus a
                        // slash counts, at any depth.
                        if (listFile[i].isDirectory()) {
                            System.gc();
                            // The pattern path/% matches files below the folder. For /sdcard/Music
                            // it matches /sdcard/Music/a.mp3 and /sdcard/Music/x/b.mp3 but not
                            // /sdcard/Music2/c.mp3.
                            String selection = "_data !=0 AND _data LIKE ?";
                            String[] queryArgs = {listFile[i].getAbsolutePath() + "/%"};
                            String[] proj = {"*"};

                            Cursor cur = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, selection, queryArgs, null);
                            Cursor vids = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, selection, queryArgs, null);

                            // The two loops only log each matching path.
                            if (cur != null) {
                                if (cur.moveToFirst()) {
                                    do {
                                        String mediaPath = cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DATA));
                                        cmn.printLog("song found in " + listFile[i].getName() + "with name " + mediaPath);
                                    } while (cur.moveToNext());

                                }

                                if (vids.moveToFirst()) {
                                    do {
                                        String mediaPath = vids.getString(vids.getColumnIndex(MediaStore.MediaColumns.DATA));
                                        cmn.printLog("video found in " + listFile[i].getName() + "with name " + mediaPath);
                                    } while (vids.moveToNext());

                                }


                                int mediaCount = 0;

                                // A folder is listed only when it holds at least one indexed item,
                                // with audio plus video as its count; 4 songs and 2 videos show as
                                // 6. Folders with neither get no row.
                                if ((cur.getCount() > 0) || (vids.getCount() > 0)) {
                                    mediaCount = cur.getCount();
                                    if (vids != null)
                                        mediaCount = mediaCount + vids.getCount();
                                    foundData.add(new FolderModel(listFile[i], String.valueOf(mediaCount)));
                                    foundChecked.add(false);

                                }
                                cur.close();
                                vids.close();
                            }

                        } else {
                            cmn.printLog("yes this is file " + listFile[i].getName());

                            // Plain files are listed only for these extensions. webm, ogg and mp3
                            // match in any case through lower-casing, and WAV, WEBM and MPG match
                            // in any case through upper-casing. The rest match only in all-lower
                            // or all-upper form.
                            if (listFile[i].getName().toLowerCase().endsWith(".webm") || listFile[i].getName().toLowerCase().endsWith(".ogg") || listFile[i].getName().toLowerCase().endsWith(".mp3") || listFile[i].getName().toUpperCase().endsWith(".WAV") || listFile[i].getName().toUpperCase().endsWith(".WEBM") || listFile[i].getName().toUpperCase().endsWith(".MPG") || listFile[i].getName().endsWith(".MP2") || listFile[i].getName().endsWith(".mp2") || listFile[i].getName().endsWith(".MP4") || listFile[i].getName().endsWith(".mp4") || listFile[i].getName().endsWith(".AVI") || listFile[i].getName().endsWith(".avi") || listFile[i].getName().endsWith(".WMV") || listFile[i].getName().endsWith(".wmv") || listFile[i].getName().endsWith(".MOV") || listFile[i].getName().endsWith(".mov") || listFile[i].getName().endsWith(".FLV") || listFile[i].getName().endsWith(".flv")) {
                                // listFiles on a plain file returns null, so reading its length
                                // throws and the count stays 0.
                                File[] totalFiles = listFile[i].listFiles();
                                String n = "0";
                                try {
                                    n = totalFiles.length + "";
                                } catch (Exception e) {

                                }

                                foundData.add(new FolderModel(listFile[i], n));
                                foundChecked.add(false);
                            }

                        }

                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                cmn.printLog("loading finished");
                // Rows and flags are added together here, on the main thread, which keeps the two
                // lists the same length.
                dataList.addAll(foundData);
                checkedData.addAll(foundChecked);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Turns each app-specific files folder, one per volume, into that volume's root by climbing
     * four parents. Example: /storage/emulated/0/Android/data/<package>/files goes up to
     * .../<package>, then .../data, then .../Android, then /storage/emulated/0. A null entry,
     * which the platform gives for an unavailable volume, throws and is skipped.
     */
    ArrayList<File> getStorage() {
        ArrayList<File> files = new ArrayList<>();
        File f[] = ContextCompat.getExternalFilesDirs(getActivity(), null);
        for (File file : f) {
            try {
                files.add(file.getParentFile().getParentFile().getParentFile().getParentFile());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return files;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Gives back the focus that onCreateView asked for; the next view asks again.
        mAudioManager.abandonAudioFocus(this);
        super.onDestroyView();
    }

    /**
     * Static handle, set to this instance in onCreateView, through which code outside the fragment
     * delivers back presses.
     */
    public static BackClickInterface backListner;

    @Override
    public void backClicked() {
        Log.e("back pressed folder ", "yes with count" + forwordCount);
        // Back walks up one folder: the top path is dropped and the one below it is listed again.
        // At a volume root, the AppRater prompt runs instead.
        if (forwordCount > 0) {
            treeUrls.remove(forwordCount);
            forwordCount = forwordCount - 1;
            getSetData();

        } else {
            new AppRater(getActivity()).app_launched();
            if (LMvdActivity.isAdEnable) {
            }
        }
    }

    /**
     * Static handle, set to this instance in onCreateView, for reporting setting changes.
     */
    public static SettingChnageListener settingChnageListener;

    @Override
    public void settingChanged(int pos) {
        // The stack drops back to treeUrls.get(0), the current volume root, so the next folder
        // opened is pushed right above it.
        currentSettings = pos;
        // Removing from the top down keeps each index in range. With forwordCount 2 it removes
        // index 2 and then 1, leaving only the root.
        for (int i = forwordCount; i > 0; i--) {
            treeUrls.remove(i);
        }
        forwordCount = 0;
        getSetData();
    }

    @Override
    public void tabSelected(int position) {
        // Any tab other than 0 stops playing audio and hides the player.
        if (position != 0) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.kill();
                    audioView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus-loss codes are negative and gain codes positive, so any loss, even a short one,
        // pauses. A gain resumes only playback that was paused here.
        if (focusChange <= 0) {
            //LOSS -> PAUSE
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    isAudioPaused = true;
                    cmn.printLog("focused changed to pause");
                }
            }

        } else {
            if (audioPlayer != null) {
                if (isAudioPaused) {
                    isAudioPaused = false;
                    audioPlayer.continueAudio();
                    cmn.printLog("focused changed to play");
                }
            }
        }
    }

}

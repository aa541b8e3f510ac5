/*
 * Shows the saved playlists from DatabaseHandler in one RecyclerView. Tapping a playlist switches
 * the same view to that playlist's files that still exist on disk. Tapping a file plays audio
 * names in the embedded JcPlayerView, queued with the other audio rows, or passes video names to
 * VideoActivity through its static mediaFile field. The fragment stores itself in three static
 * interface fields in onCreateView, so other code can ask it to reload, react to a tab change or
 * handle back. currentPlaylist, isSongsDisplays, dataList and isThumbGenerated carry the state
 * from a playlist tap to row removal and back navigation. Audio focus is held while playing, so a
 * loss pauses and a later gain resumes.
 */
package com.ss.video.NewFragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ss.video.Adepters.FilePlayListAdepter;
import com.ss.video.Adepters.PlayListAdepter;
import com.ss.video.AppRater;
import com.ss.video.BackClickInterface;
import com.ss.video.LMvdActivity;
import com.ss.video.Models.FavAddedInterface;
import com.ss.video.Models.FolderModel;
import com.ss.video.Models.PlayerRepeats;
import com.ss.video.Models.PlaylistModel;
import com.ss.video.R;
import com.ss.video.Service.PlayerService;
import com.ss.video.VideoActivity;
import com.ss.video.utils.Comman;
import com.ss.video.utils.DatabaseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FEVTab extends Fragment implements FavAddedInterface, PlayerRepeats, BackClickInterface,
        AudioManager.OnAudioFocusChangeListener {


    /**
     * Static handles to this fragment, reset to the instance whose view was most recently created
     * in onCreateView; other code reaches itemAdded, tabSelected and backClicked through them.
     */
    public static FavAddedInterface favAddedInterface;
    public static PlayerRepeats playerRepeats;
    public static BackClickInterface backClickInterface;
    RecyclerView reclycalView;
    LinearLayout layoutCreatePlaylist;
    Comman cmn;


    /**
     * Playlist whose songs are shown, set when a playlist row is tapped; itemRemoved edits and
     * saves this object, so it must be set before the song list is shown.
     */
    PlaylistModel currentPlaylist;
    ArrayList<FolderModel> dataList = new ArrayList<>();
    /**
     * One flag per row of dataList, cleared and refilled with false together with it in
     * displaySongs, and handed to the song adapter.
     */
    ArrayList<Boolean> isThumbGenerated = new ArrayList<>();

    /**
     * The two adapters take turns on the single RecyclerView: getSetData installs the playlist
     * adapter and displaySongs installs the song adapter.
     */
    private PlayListAdepter mAdapter;
    private FilePlayListAdepter mSongsAdapter;

    DatabaseHandler dbHandler;
    RelativeLayout audioView;
    private JcPlayerView audioPlayer;
    /**
     * Set only when a focus loss pauses playing audio, so a later focus gain resumes only playback
     * that the loss interrupted.
     */
    Boolean isAudioPaused = false;
    LinearLayout adLayout;
    LinearLayout adLayout1;

    /**
     * Creates the fragment with an empty argument Bundle; nothing is read from it in this class.
     */
    public static FEVTab newInstance() {
        FEVTab playlistFragment = new FEVTab();
        Bundle bundle = new Bundle();
        playlistFragment.setArguments(bundle);
        return playlistFragment;
    }

    ArrayList<PlaylistModel> playlist = new ArrayList<>();
    /**
     * True while the RecyclerView shows songs rather than playlists; backClicked uses it to decide
     * between going back to the playlists and the rating prompt.
     */
    Boolean isSongsDisplays = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fav, container, false);

        reclycalView = root.findViewById(R.id.reclycalView);
        layoutCreatePlaylist = root.findViewById(R.id.layoutCreatePlaylist);
        //ads layout
        adLayout1 = root.findViewById(R.id.adLayout1);

        backClickInterface = this;
        cmn = new Comman(getActivity());
        dbHandler = new DatabaseHandler(getActivity());
        audioView = root.findViewById(R.id.audioView);
        playerRepeats = this;
        favAddedInterface = this;
        audioPlayer = root.findViewById(R.id.jcplayer);
        // callOnClick runs the repeat-one button's click handler without a touch, and it runs
        // twice here.
        audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        // The player panel starts at height 0, which hides it until playAudio sets it to
        // WRAP_CONTENT; each path that stops playback collapses it again.
        ViewGroup.LayoutParams params = audioView.getLayoutParams();
        params.height = 0;
        adLayout = root.findViewById(R.id.adLayout);

        audioView.setLayoutParams(params);

        mAdapter = new PlayListAdepter(getActivity(), playlist, new PlayListAdepter.PlaylistListener() {
            @Override
            public void holderClicked(int position, Boolean isVideo, Boolean isAudio) {
                // currentPlaylist and the song-view flag are set before displaySongs so that a
                // later removal or back press acts on this playlist.
                currentPlaylist = playlist.get(position);
                isSongsDisplays = true;
                displaySongs(playlist.get(position));

            }

            @Override
            public void deleteClicked(int position) {
                showDeleteDialog(playlist.get(position));
            }
        });

        // The song adapter holds the same dataList and isThumbGenerated objects that displaySongs
        // refills in place, so notifyDataSetChanged is enough to show new rows.
        mSongsAdapter = new FilePlayListAdepter(getActivity(), dataList, new FilePlayListAdepter.FolderPlaylistadepterListener() {
            @Override
            public void holderClicked(int position, Boolean isVideo, Boolean isAudio) {
                FolderModel songModel = dataList.get(position);
                // Names with .mp3 or .wav endings in either case, or containing the audio-only
                // tag, are played in the embedded player; a .wav name meets this test first, so it
                // never reaches the video branch.
                if (songModel.file.getName().contains("[AUDIO ONLY]") || songModel.file.getName().endsWith(".mp3") || songModel.file.getName().endsWith(".MP3")
                        || songModel.file.getName().endsWith(".WAV") || songModel.file.getName().endsWith(".wav")) {
                    playAudio(songModel);
                } else if (songModel.file.getName().endsWith(".WAV") || songModel.file.getName().endsWith(".wav") || songModel.file.getName().endsWith(".WEBM")
                        || songModel.file.getName().endsWith(".webm") || songModel.file.getName().endsWith(".MPG") || songModel.file.getName().endsWith(".mpg")
                        || songModel.file.getName().endsWith(".MP2") || songModel.file.getName().endsWith(".mp2") || songModel.file.getName().endsWith(".MP4")
                        || songModel.file.getName().endsWith(".mp4")
                        || songModel.file.getName().endsWith(".AVI")
                        || songModel.file.getName().endsWith(".avi")
                        || songModel.file.getName().endsWith(".WMV")
                        || songModel.file.getName().endsWith(".wmv")
                        || songModel.file.getName().endsWith(".MOV")
                        || songModel.file.getName().endsWith(".mov")
                        || songModel.file.getName().endsWith(".FLV")
                        || songModel.file.getName().endsWith(".flv"))
                {

                    // Inline audio is stopped and its panel collapsed before a video opens, so the
                    // two never play at once.
                    if(audioPlayer.isPlaying())
                    {
                        audioPlayer.kill();
                        ViewGroup.LayoutParams params = audioView.getLayoutParams();
                        params.height = 0;
                        audioView.setLayoutParams(params);
                    }
                    // The file is passed through VideoActivity's static field, which is set before
                    // the activity is started.
                    VideoActivity.mediaFile = songModel.file;
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    startActivity(intent);
                }else {
                    // Reached for any name whose ending is in neither list, for example a .txt
                    // file.
                    cmn.showToast("File format not supported");
                }
            }

            @Override
            public void itemRemoved(int position) {
                // The change is saved to the database before the song list is rebuilt from the
                // playlist. Rows leave out songs whose files are gone, so the song is found by its
                // path.
                for (int i = 0; i < currentPlaylist.songs.size(); i++) {
                    if (new File(currentPlaylist.songs.get(i).songUri).equals(dataList.get(position).file)) {
                        currentPlaylist.songs.remove(i);
                        break;
                    }
                }
                dbHandler.updatePlaylist(currentPlaylist);
                displaySongs(currentPlaylist);

            }
        }, isThumbGenerated);

        RecyclerView.LayoutManager reclyLayoutManager = new LinearLayoutManager(getActivity());
        reclycalView.setLayoutManager(reclyLayoutManager);
        reclycalView.setItemAnimator(new DefaultItemAnimator());
        // The view starts on the playlist adapter; getSetData in onResume fills it.
        reclycalView.setAdapter(mAdapter);

        root.findViewById(R.id.createNewList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewPlaylistDialog();
            }
        });

        root.findViewById(R.id.floating_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewPlaylistDialog();
            }
        });
        root.findViewById(R.id.btclosePlayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kill is called only while something plays, but the panel is always collapsed.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.kill();
                }
                ViewGroup.LayoutParams params = audioView.getLayoutParams();
                params.height = 0;
                // Clearing the flag keeps a later focus gain from resuming a player the user
                // closed.
                isAudioPaused = false;
                audioView.setLayoutParams(params);
            }
        });

        return root;
    }

    public void showDeleteDialog(PlaylistModel playlistModel) {
        final Dialog dialog = new Dialog(getActivity());
        // Reuses a shared two-button dialog layout, relabelling its rate button as the delete
        // action.
        dialog.setContentView(R.layout.commandialog_dialog);
        TextView msgTv = dialog.findViewById(R.id.message);
        msgTv.setText("Are you sure to want to delete " + playlistModel.name + " !!");
        Button btnRate = dialog.findViewById(R.id.btRate);
        btnRate.setText("DELETE");
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHandler.deletePlaylist(playlistModel);
                cmn.showToast("Playlist deleted successfully !!");
                // The list is reloaded from the database instead of removing one entry, so its
                // order and ids match what is stored.
                playlist.clear();
                playlist.addAll(dbHandler.getAllPlaylists());
                mAdapter.notifyDataSetChanged();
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
        // The dialog window keeps its other attributes, copied from its current ones, but is
        // stretched to full width with height wrapping its content; they are applied after show.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onResume() {
        // Reloads playlists on every resume, which also returns the list from song view to
        // playlist view, so the song-view flag is cleared with it.
        getSetData();
        isSongsDisplays = false;
        super.onResume();
    }

    void showNewPlaylistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Title");

        // Set up the input
        final EditText input = new EditText(getActivity());
        // Plain text input for the playlist name
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("Enter Playlist Name");
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is read when OK is pressed, not when the dialog opens.
                String m_Text = input.getText().toString();

                PlaylistModel model = new PlaylistModel();
                // The database gives the id. An empty name is stored as is.
                model.name = m_Text;
                model.songs = new ArrayList<>();
                dbHandler.addPlaylist(model);
                // Reloading shows the new playlist and also hides the empty-state layout once the
                // list is no longer empty.
                getSetData();
                cmn.showToast("Playlist added successfully !!");
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Rebuilds the playlist list from the database and puts the playlist adapter back on the
     * RecyclerView, so calling it from the song view returns to the playlists.
     */
    void getSetData() {
        playlist.clear();
        playlist.addAll(dbHandler.getAllPlaylists());

        for (int i = 0; i < playlist.size(); i++) {
            cmn.printLog("playlist id " + playlist.get(i).id);
        }
        cmn.printLog("playlist count " + playlist.size());
        reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // With no playlists, the create prompt is shown and, when ads are enabled, a single banner
        // is added under it.
        if (playlist.size() == 0) {
            layoutCreatePlaylist.setVisibility(View.VISIBLE);

                // The child-count check keeps repeated reloads from stacking a second banner in
                // adLayout1.
                if (adLayout1.getChildCount() == 0 && LMvdActivity.isAdEnable) {
                    ArrayList<String> banners = new ArrayList<>();
                    banners.addAll(Arrays.asList(getResources().getStringArray(R.array.bannersfb)));
                    // The ad unit is one entry of the bannersfb array, with its index chosen by
                    // cmn from the array's last index.
                    String adMobUnit = banners.get(cmn.getRendomBannerNo(banners.size() - 1));

                    cmn.printLog("unit from list ==" + adMobUnit);
                    AdView mAdView = new AdView(getActivity());
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(adMobUnit);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    adLayout1.addView(mAdView);
                }
            }

        else {
            layoutCreatePlaylist.setVisibility(View.GONE);
        }
    }


    /**
     * Rows are built only for songs whose file exists, so row positions can differ from song
     * positions. For example, songs [a, b, c] with b missing give rows [a, c], and row 1 is song
     * index 2.
     */
    void displaySongs(PlaylistModel model) {
        dataList.clear();
        isThumbGenerated.clear();

        for (int i = 0; i < model.songs.size(); i++) {
            File file = new File(model.songs.get(i).songUri);
            if (file.exists()) {
                dataList.add(new FolderModel(file, String.valueOf(file.length())));
                isThumbGenerated.add(false);
            }
        }
        // The adapter is set before notifying, which switches the view from playlists to songs.
        reclycalView.setAdapter(mSongsAdapter);
        mSongsAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemAdded() {
        // Reached through favAddedInterface; it reloads the playlists so that an addition made
        // elsewhere appears.
        getSetData();
    }

    @Override
    public void tabSelected(int pos) {
        // Any position other than 1 stops inline playback and collapses the panel; position 1
        // leaves it playing.
        if (pos != 1) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.kill();
                    ViewGroup.LayoutParams params = audioView.getLayoutParams();
                    params.height = 0;
                    audioView.setLayoutParams(params);
                }
            }
        }
    }


    @Override
    public void backClicked() {
        Log.e("back pressed", "yes fev");
        // In the song view, back returns to the playlists; in the playlist view it calls the
        // rating helper instead.
        if (isSongsDisplays) {
            getSetData();
            isSongsDisplays = false;
        } else {
            AppRater appRater = new AppRater(getActivity());
            appRater.app_launched();
        }
    }


    void playAudio(FolderModel songModel) {
        // FolderTab's handler is told that position 1 is selected before playback starts here, the
        // same position this tab's own tabSelected keeps playing for.
        if (FolderTab.playerRepeats != null) {
            FolderTab.playerRepeats.tabSelected(1);
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.kill();
        }
        // Focus is asked with this tab as the listener, so a loss pauses this queue.
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // The queue starts with the clicked file at index 0, followed by each audio row in list
        // order.
        final ArrayList<JcAudio> jcAudios = new ArrayList<>();
        ViewGroup.LayoutParams params = audioView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        audioView.setLayoutParams(params);
        jcAudios.add(JcAudio.createFromFilePath(songModel.file.getName(), songModel.file.getAbsolutePath()));

        for (int i = 0; i < dataList.size(); i++) {
            FolderModel songModel1 = dataList.get(i);
            // This audio test upper-cases the name before looking for the audio-only tag, so
            // lower-case tags are matched here as well.
            if (songModel1.file.getName().toUpperCase().contains("[AUDIO ONLY]") || songModel1.file.getName().endsWith(".mp3") || songModel1.file.getName().endsWith(".MP3")
                    || songModel1.file.getName().endsWith(".WAV") || songModel1.file.getName().endsWith(".wav")) {
                cmn.printLog("list song name " + songModel1.file.getName() + " , model song name =" + songModel.file.getName());
                if (songModel1.file.equals(songModel.file)) {


                    // The clicked file is already queued at index 0, so its own row rewrites index
                    // 0 rather than being added twice. For example, [a, b, c] with b clicked gives
                    // [b, a, c].
                    if (jcAudios.size() > 0) {
                        cmn.printLog("songs added at 0 " + songModel1.file.getName() + " , list size =" + jcAudios.size());
                        JcAudio jcAudio = JcAudio.createFromFilePath(songModel1.file.getName(), songModel1.file.getAbsolutePath());
                        jcAudio.setTitle(songModel1.file.getName());
                        jcAudios.set(0, jcAudio);
                    } else {
                        cmn.printLog("songs added at " + songModel1.file.getName() + " , list size =" + jcAudios.size());

                        JcAudio jcAudio = JcAudio.createFromFilePath(songModel1.file.getName(), songModel1.file.getAbsolutePath());
                        jcAudio.setTitle(songModel1.file.getName());
                        jcAudios.add(jcAudio);
                    }
                } else {
                    cmn.printLog("songs added at " + songModel1.file.getName() + " , list size =" + jcAudios.size());
                    JcAudio jcAudio = JcAudio.createFromFilePath(songModel1.file.getName(), songModel1.file.getAbsolutePath());
                    jcAudio.setTitle(songModel1.file.getName());
                    jcAudios.add(jcAudio);
                }
            }
        }

        // The player is started in a later pass of the main thread's message queue, after
        // playAudio has returned and the queue is complete.
        final Handler audioPHandler = new Handler(Looper.getMainLooper());

        audioPHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    cmn.printLog("songs list ==" + jcAudios.size());
                    // The queue replaces the player's playlist, and continueAudio starts from its
                    // first entry, the clicked file.
                    audioPlayer.initPlaylist(jcAudios, null);
                    audioPlayer.continueAudio();
                    audioPlayer.createNotification();
                    // From API 23 on, the player view is handed to PlayerService through a static
                    // field before the service is started.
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

    @Override
    public void onDestroyView() {
        // Gives back the focus that playAudio asked for with this tab as the listener.
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        super.onDestroyView();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus losses, including transient and ducking losses, have negative codes and gains
        // positive ones; every loss pauses playback here rather than lowering volume.
        if (focusChange <= 0) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    isAudioPaused = true;
                    cmn.printLog("focused changed to pause");
                }
            }
        } else {
            if (audioPlayer != null) {
                // Resumes only if a loss paused playback; if nothing was playing when focus was
                // lost, a gain starts nothing.
                if (isAudioPaused) {
                    isAudioPaused = false;
                    audioPlayer.continueAudio();
                    cmn.printLog("focused changed to play");
                }
            }


        }
    }
}

/*
 * Serializable playlist record: a numeric id, a name, and the SongModel entries in that playlist.
 */
package com.ss.video.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaylistModel implements Serializable {

    public int id;
    public String name;
    /**
     * Starts as an empty list, so a playlist made with the no-argument constructor can take songs
     * at once; the other constructor replaces it with the list it is given.
     */
    public ArrayList<SongModel> songs = new ArrayList<>();

    public PlaylistModel() {

    }

    public PlaylistModel(int id, String name, ArrayList<SongModel> songs) {
        this.id = id;
        this.name = name;
        this.songs = songs;
    }
}

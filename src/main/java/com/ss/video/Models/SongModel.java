/*
 * Serializable song record with an id, a name and a song URI, which default to 0 and empty strings
 * rather than null.
 */
package com.ss.video.Models;

import java.io.Serializable;

public class SongModel implements Serializable {

    public int id = 0;
    public String name = "";
    public String songUri = "";
    public SongModel() {

    }
    public SongModel(int id,String name,String songUri) {
        this.id = id;
        this.name = name;
        this.songUri = songUri;
    }
}

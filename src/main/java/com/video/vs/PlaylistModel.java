/*
 * Serializable playlist holding an id, a name and a SongModel list. The full constructor stores
 * the list it is given rather than a copy.
 */
package com.video.vs;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaylistModel implements Serializable {
    public int id;
    public String name;

    /**
     * Only the no-argument constructor keeps this empty list.
     */
    public ArrayList<SongModel> songs=new ArrayList<>();

    public PlaylistModel(int id, String name, ArrayList<SongModel> songs) {
        this.id = id;
        this.name = name;
        this.songs = songs;
    }

    public PlaylistModel() {
    }
}

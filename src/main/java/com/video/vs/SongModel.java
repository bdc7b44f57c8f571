/*
 * Serializable song record made of an id, a name and a URI string. The no-argument constructor
 * keeps the field defaults.
 */
package com.video.vs;

import java.io.Serializable;

public class SongModel implements Serializable {
    public int id=0;
    public String name="";
    public String songUri="";


    public SongModel(int id, String name, String songUri) {
        this.id = id;
        this.name = name;
        this.songUri = songUri;
    }

    public SongModel() {
    }
}

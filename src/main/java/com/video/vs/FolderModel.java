/*
 * Serializable pair of a File and a text total, both held in public fields.
 */
package com.video.vs;

import java.io.File;
import java.io.Serializable;

public class FolderModel implements Serializable {
    public File file;
    public String total;

    public FolderModel(File file, String total) {
        this.file = file;
        this.total = total;
    }
}

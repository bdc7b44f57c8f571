package com.example.jean.jcplayer.model;

/**
 * Stand-in for the JcPlayer library's audio item (no registry serves the library): a title and
 * the path of the file to play.
 */
public class JcAudio {
    private String title;
    private final String path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromFilePath(String title, String filePath) {
        return new JcAudio(title, filePath);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}

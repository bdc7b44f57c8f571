package com.github.javiersantos.appupdater.enums;

/** Stand-in for the AppUpdater library's update sources (no registry serves the library). */
public enum UpdateFrom {
    GOOGLE_PLAY
}

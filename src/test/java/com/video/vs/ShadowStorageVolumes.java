package com.video.vs;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/**
 * The host's part: an app folder Android/data/<package>/files on each storage volume, as a device
 * lays them out (Robolectric gives one folder, laid out otherwise).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowStorageVolumes extends ShadowContextImpl {
    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        File[] dirs = Environment.buildExternalStorageAppFilesDirs("com.video.vs");
        for (File dir : dirs) {
            dir.mkdirs();
        }
        return dirs;
    }
}

package com.video.vs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mediastore.MediaStoreProvider;

/**
 * The host's part under Robolectric, done as a device's system does it: storage volumes, the
 * media store, playable media files, and the screens that the app starts, one over another.
 * The start command and the tests use it.
 */
public class Host {
    static final int TRACK_MILLIS = 60_000;
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    MediaStoreProvider mediaStore;

    Host() {
        // Animations off, as in the developer options, so that time passes only as asked.
        ValueAnimator.setDurationScale(0);
        // Background tasks run where they are started; their results still come on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A storage volume holding a copy of the folder's content: the first is the phone's, a second the SD card. */
    File addVolume(String name, File content) throws IOException {
        Path root = ShadowEnvironment.addExternalDir(RuntimeEnvironment.getTempDirectory().create(name).toString()).toPath();
        if (content != null) {
            try (Stream<Path> paths = Files.walk(content.toPath())) {
                for (Path path : paths.collect(Collectors.toList())) {
                    Path copy = root.resolve(content.toPath().relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(copy);
                    } else {
                        Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return root.toFile();
    }

    /** Starts the media store over the volumes and lets the media player play every file on them. */
    void startMediaStore(File... volumes) throws IOException {
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (File volume : volumes) {
            mediaStore.scan(volume);
            try (Stream<Path> paths = Files.walk(volume.toPath())) {
                paths.filter(Files::isRegularFile).forEach(path -> ShadowMediaPlayer.addMediaInfo(
                        DataSource.toDataSource(path.toString()), new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0)));
            }
        }
    }

    /** Launches the app as its icon does; the user grants storage access or not. */
    Activity launch(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return show(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), Splash.class));
    }

    Activity show(Intent intent) {
        screens.add(Robolectric.buildActivity(classOf(intent), intent).setup());
        return top();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** Lets time pass; a screen that the app started comes over the others, and a finished one goes. */
    Activity idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            if (screen.get().isFinishing()) {
                screens.remove(i);
                (screen == top ? screen.pause().stop() : screen).destroy();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).pause().stop();
            }
            show(next);
            return idle(0);
        }
        if (!screens.contains(top)) {
            screens.get(screens.size() - 1).restart().resume();
        }
        return top();
    }

    Activity idle() {
        return idle(0);
    }

    /** The user presses back on the top screen. */
    Activity back() {
        top().onBackPressed();
        return idle();
    }

    /** The rows that the list shows, laid out in full as the user scrolls through them. */
    static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A row as the user reads it: its name and its size or count, or the banner's place. */
    static String text(View row) {
        TextView name = row.findViewById(R.id.fileName);
        TextView size = row.findViewById(R.id.fileSizeOrtotal);
        return name == null ? "[banner]" : name.getText() + " | " + size.getText();
    }

    /** The drawable resource whose picture the row's image shows, 0 for none. */
    static int image(View row) {
        Drawable drawable = ((ImageView) row.findViewById(R.id.image)).getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null ? shadowOf(drawable).getCreatedFromResId() : 0;
    }

    static List<String> texts(RecyclerView list) {
        return rows(list).stream().map(Host::text).collect(Collectors.toList());
    }

    /** The text of the latest toast, which the app shows in its own layout. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msgToast)).getText().toString();
    }

    /** The first view of that type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The tab's page of the Dashboard. */
    static <T extends Fragment> T page(Activity dashboard, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.reclycalView);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** In the open dialog, the user picks item N and presses its positive button. */
    static void pick(int item) {
        AlertDialog dialog = (AlertDialog) dialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(item), item, 0);
        select();
    }

    /** In the open dialog, the user presses its positive button without picking. */
    static void select() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The item that the open dialog shows as checked. */
    static int checked() {
        return ((AlertDialog) dialog()).getListView().getCheckedItemPosition();
    }

    /** The row whose name the list shows. */
    static View row(RecyclerView list, String name) {
        return rows(list).stream().filter(row -> text(row).startsWith(name + " |")).findFirst().orElse(null);
    }

    /** The user taps the row: its layHolder, or the whole row where it has none (a playlist). */
    static void tap(View row) {
        View holder = row.findViewById(R.id.layHolder);
        (holder != null ? holder : row).performClick();
    }

    /** A Dashboard started as Splash starts it. */
    Dashboard dashboard() {
        show(new Intent(RuntimeEnvironment.getApplication(), Dashboard.class));
        return (Dashboard) idle();
    }
}

/*
 * Full-screen launch screen: it animates three views, asks for storage read permission and, once
 * permission is granted, waits five seconds before opening Dashboard. It then fades across and
 * finishes itself. If permission is denied, a toast is shown and the screen stays open. The
 * handler and runnable are held in fields so onDestroy can cancel the pending start.
 */
package com.video.vs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.florent37.viewanimator.ViewAnimator;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class Splash extends AppCompatActivity {
    /**
     * These flags hide the status and navigation bars, and sticky immersive mode lets a swipe
     * bring them back only for a moment. They are applied in onCreate and again in onResume.
     */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private RelativeLayout mContentView;
    TextView heading;
    ImageView handIV;
    LCardView lcard;
    Comman cmn;
    Handler hand;
    Runnable r;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContentView = findViewById(R.id.fullscreen_content);
        heading=findViewById(R.id.heading);
        handIV=findViewById(R.id.handIV);

        mContentView.setSystemUiVisibility(FULLSCREEN_FLAGS);
        lcard=findViewById(R.id.lcard);
        cmn=new Comman(this);
            // The three animations start together and run for 2000, 3000 and 5000 ms.
            ViewAnimator.animate(lcard).newsPaper().duration(2000).start();
            ViewAnimator.animate(heading).slit().duration(3000).start();
            ViewAnimator.animate(handIV)
                    .fadeIn()
                    .duration(5000).start();

        // Declared final so the anonymous Runnable can capture it.
        final Intent i=new Intent(this,Dashboard.class);

        hand=new Handler();
        r = new Runnable() {
            public void run() {
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing removes the splash from the back stack, so back from Dashboard does
                // not return here.
                finish();
            }
        };


        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        Permissions.check(this, PERMISSIONS, "App needs read and right permission for getting and saving your audio and video files ", new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"),
                new PermissionHandler() {

                    @Override
                    public void onGranted() {
                        // The 5000 ms wait starts at the grant, not at onCreate, so time spent in
                        // a permission dialog adds to the delay.
                        hand.postDelayed(r,5000);
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {

                        // Permission is not asked again here; the screen stays until the user
                        // leaves it.
                        cmn.showToast("Without permission app does not start please accept permissions !!");
                    }
                });

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied each time the screen comes back, so the bars are hidden again.
        mContentView.setSystemUiVisibility(FULLSCREEN_FLAGS);
    }

    @Override
    protected void onDestroy() {
        // A splash that is left or rebuilt before the delay ends starts no Dashboard.
        hand.removeCallbacks(r);
        super.onDestroy();
    }


}

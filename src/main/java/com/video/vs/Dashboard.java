/*
 * Main screen: a ViewPager with tabs, plus a settings dialog that sends an Audio, Video or All
 * choice to FolderTab through its static listener. Selecting tab 1 or tab 2 loads an interstitial,
 * and the ad shows itself as soon as it has loaded. Tab 2 also tells both tabs' PlayerRepeats
 * listeners about the switch and starts the youtube activity, handing it this activity as its back
 * callback. Back presses go to static listeners on FolderTab, FEVTab or YouTubeView, chosen by the
 * selected tab. State is shared only through static fields on those classes.
 */
package com.video.vs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.video.vs.Adepters.SectionsPagerAdapter;
import com.video.vs.ui.main.FEVTab;
import com.video.vs.ui.main.FolderTab;
import com.video.vs.ui.main.YouTubeView;

public class Dashboard extends AppCompatActivity implements BackClickInterface {
    ViewPager viewPager;

    Comman cmn;
    BackClickInterface backClickInterface;
    /**
     * Index the open dialog has checked. It takes effect only when Select is pressed.
     */
    int selectedChoice=0;
    /**
     * Last index sent on Select. Cancelling the dialog leaves it unchanged, so the next dialog
     * reopens at this index.
     */
    int appliedChoice=0;
    TabLayout tabs;
    /**
     * mInterstitialAd serves tab 2 and mInterstitialAdSecond serves tab 1.
     */
    private InterstitialAd mInterstitialAd,mInterstitialAdSecond;
    boolean isAdShowed=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
       // Kept in a field because inside the anonymous tab listener, "this" would mean the
       // listener, not the activity.
       backClickInterface=this;

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item order fixes the indexes: 0 Audio, 1 Video, 2 All.
                String[] array = {"Audio","Video","All"};

                AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
                // The dialog opens with the setting that Select applied last checked.
                selectedChoice = appliedChoice;
                builder.setTitle("Select Playlist !!").setSingleChoiceItems(array, selectedChoice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedChoice = which;
                    }
                }).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // FolderTab.settingChnageListener must already be set; it is called
                        // without a null check.
                        FolderTab.settingChnageListener.settingChanged(selectedChoice);
                        // Updated only after the listener returns, so if the call throws, the
                        // previous choice is kept.
                        appliedChoice = selectedChoice;

                    }
                });
                builder.show();

            }
        });
        // The application context lets the helper outlive this activity.
        cmn=new Comman(getApplicationContext());
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
         viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
         tabs = findViewById(R.id.tabs);

        // Both ads are created here but load only when their tab is selected.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAdSecond = new InterstitialAd(this);

        mInterstitialAdSecond.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has loaded.
                cmn.printLog("ad loaded inti");
                // Every load on tab 1 therefore ends in a full-screen ad as soon as it arrives.
                mInterstitialAdSecond.show();


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged. There is no retry until the tab is selected again.
                cmn.printLog("ad loaded failed");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has loaded.
                cmn.printLog("ad loaded inti");
                mInterstitialAd.show();


            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                cmn.printLog("ad loaded failed");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });


        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==1){
                    // The ad unit id can be set only once, on the first selection of tab 1; each
                    // selection requests a fresh ad.
                    if (mInterstitialAdSecond.getAdUnitId() == null)
                        mInterstitialAdSecond.setAdUnitId(getResources().getString(R.string.banner_int_two));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAdSecond.loadAd(adRequest2);
                    isAdShowed=true;
                }
                // Position 2 passes 3, not its own index, to both PlayerRepeats listeners.
                if(tab.getPosition()==2){

                    if (mInterstitialAd.getAdUnitId() == null)
                        mInterstitialAd.setAdUnitId(getResources().getString(R.string.banner_int_one));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    isAdShowed=true;
                    // Each static listener is checked for null, since its tab may not have set it
                    // yet.
                    if(FEVTab.playerRepeats!=null){
                        FEVTab.playerRepeats.tabSelected(3);
                    }
                    if (FolderTab.playerRepeats != null) {
                        FolderTab.playerRepeats.tabSelected(3);
                    }
                    // The static field is set before the activity starts, so youtube can reach
                    // this activity's backClicked, which moves the pager to tab 1.
                    youtube.backClickInterface=backClickInterface;
                    startActivity(new Intent(getApplicationContext(),youtube.class));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tabs are filled from the adapter here, after the listener is attached.
        tabs.setupWithViewPager(viewPager);
        AppUpdater appUpdater=new AppUpdater(this);
        appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
        .setTitleOnUpdateAvailable("New Update is Available !!")
                .setContentOnUpdateAvailable("Check out the latest version available with new feature !")
                .setButtonUpdate("Update now?")
                .setCancelable(true)
                .setIcon(R.mipmap.ic_launcher_round);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back closes this activity only if a listener
        // does that; positions 0, 1 and anything else go to FolderTab, FEVTab and YouTubeView.
        if (tabs.getSelectedTabPosition()==0){
            FolderTab.backListner.backClicked();

        }
        else if(tabs.getSelectedTabPosition()==1){
            FEVTab.backClickInterface.backClicked();

        }
        else{
            YouTubeView.backListner.backClicked();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void backClicked() {
        // Selecting tab 1 fires onTabSelected again. For example, returning from youtube this way
        // loads and shows the second interstitial.
        tabs.selectTab(tabs.getTabAt(1));
    }
}

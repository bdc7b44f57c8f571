package com.video.vs.ui.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * Chrome client that moves an HTML5 video's full-screen view into activityVideoView in landscape
 * and brings the page back in portrait. It also receives player events when the full-screen child
 * is a VideoView.
 */
public class BrowserWebViewClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private Activity context;

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public static final int FILE_CHOOSER_REQUEST_CODE = 69125;

    // Shows the page loading progress
    private ProgressBar progressView;

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;
    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    private WebView webView;

    public BrowserWebViewClient(Activity context, ProgressBar progressView, View activityNonVideoView, ViewGroup activityVideoView, WebView webView) {
        this.context = context;
        this.progressView = progressView;
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.webView = webView;
        isVideoFullscreen = false;
    }


    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        progressView.setProgress(progress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {


        // If the HTML5 player goes full-screen, hide the non-video views and show the video view
        if (view instanceof FrameLayout) {
            // A video wants to be shown
            FrameLayout customViewContainer = (FrameLayout) view;
            // Can be null. In that case neither branch below matches and no end-of-video hook is
            // attached, but full screen is still entered.
            View customView = customViewContainer.getFocusedChild();
            // Switch to landscape while the video is full-screen
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Save the fullscreen state
            isVideoFullscreen = true;
            // Save a reference to the current video view container, callback and video views
            videoViewContainer = customViewContainer;
            videoViewCallback = callback;
            // Hide the non-video view, add the video view, and show it
            activityNonVideoView.setVisibility(View.INVISIBLE);
            // MATCH_PARENT so the video container fills activityVideoView.
            activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activityVideoView.setVisibility(View.VISIBLE);
            // With a VideoView, onCompletion calls onHideCustomView, so full screen ends on its
            // own when playback finishes.
            if (customView instanceof VideoView) {
                VideoView videoView = (VideoView) customView;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                // Loading a "javascript:" URL runs the script in the current page, so this step is
                // only tried when JavaScript is enabled.
                if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                    // This should set up the 'ended' event listener on the video and execute some javascript when it fires
                    if (customView instanceof SurfaceView) {
                        // Redeclaring a global var with no initializer keeps its old value, so
                        // _ytrp_html5_video_last survives repeat runs. This is what stops a second
                        // 'ended' listener from being attached to the same video.
                        String js = "javascript:";
                        js += "var _ytrp_html5_video_last;";
                        // The html5 video tag to search for
                        js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                        // If it's been found and it's not the last one we added a listener to
                        js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                        // Update the last video object so we don't attach another listener when this method is next called
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        // Create the method that will be called when the video ends
                        js += "function _ytrp_html5_video_ended() {";
                        // Notify the video view that its video has ended now
                        js += "_VideoEnabledWebView.notifyVideoEnd();";
                        // notifyVideoEnd only has an effect if an object named
                        // _VideoEnabledWebView is exposed to the page.
                        js += "}";
                        // Attach the event listener to the video tag found above, so that we'll be notified when it ends
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        js += "}";
                        this.webView.loadUrl(js);
                    }
                }
            }
            // Notify full-screen change
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(true);
            }
        }


    }


    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // requestedOrientation is ignored; full screen always switches to landscape.
        onShowCustomView(view, callback);
    }


    @Override
    public void onHideCustomView() { // Leaves full screen: hide the video view and show the non-video view
        // Also called on video end and from onBackPressed()
        if (isVideoFullscreen) {
            // The isVideoFullscreen guard makes repeat calls (on completion, on back, or from the
            // WebView) do nothing after the first one.
            activityVideoView.setVisibility(View.INVISIBLE);
            // Hide the video view, remove it, and show the non-video view
            activityVideoView.removeView(videoViewContainer);
            activityNonVideoView.setVisibility(View.VISIBLE);
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Call back, except for chromium callbacks
            if (videoViewCallback != null && !videoViewCallback.getClass().getName().contains(".chromium.")) {
                videoViewCallback.onCustomViewHidden();
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Reset the view status
            isVideoFullscreen = false;
            // Cleared so the next onShowCustomView starts without a stale container or callback.
            videoViewContainer = null;
            videoViewCallback = null;
            // Notify full-screen change
            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call OnCompletionListener as well, so an error also
        // leaves full screen through onCompletion.
        return false;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {

    }

    /**
     * Returns true when back was used to leave full screen. Otherwise it forwards to
     * FEVTab.backClickInterface, which is only assigned once FEVTab's view has been created.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            onHideCustomView();
            return true;
        } else {
            FEVTab.backClickInterface.backClicked();
            return false;
        }


    }


}

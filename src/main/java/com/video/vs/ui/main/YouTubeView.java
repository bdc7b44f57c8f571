package com.video.vs.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.video.vs.BackClickInterface;
import com.video.vs.R;

/**
 * The third tab. Dashboard opens the youtube screen whenever this tab is selected, so the page
 * itself stays plain.
 */
public class YouTubeView extends Fragment implements BackClickInterface {
    public static BackClickInterface backListner;

    public static YouTubeView newInstance() {
        YouTubeView fragment = new YouTubeView();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        backListner = this;
        return inflater.inflate(R.layout.fragment_youtube, container, false);
    }

    @Override
    public void backClicked() {
        // Back on this tab returns to tab 1, as the youtube screen's back does.
        ((BackClickInterface) getActivity()).backClicked();
    }
}

/*
 * Supplies the three pages of a tabbed pager: position 0 gives FolderTab, 1 gives FEVTab and any
 * other position gives YouTubeView. Titles come from TAB_TITLES at the same index.
 */
package com.video.vs.Adepters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.video.vs.R;
import com.video.vs.ui.main.FEVTab;
import com.video.vs.ui.main.FolderTab;
import com.video.vs.ui.main.YouTubeView;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position past 1 gets YouTubeView; getCount keeps positions within 0 to 2.
        if (position == 0)
            return FolderTab.newInstance();
        else if (position == 1)
            return FEVTab.newInstance();
        else
            return YouTubeView.newInstance();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // TAB_TITLES has three entries, matching getCount, and any position outside 0 to 2 would
        // throw.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * The order of these titles must match the order of the pages in getItem.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_folder,
            R.string.tab_fav, R.string.tab_youtube};

    @Override
    public long getItemId(int position) {
        // The position is used as each page's id.
        return position;
    }

}

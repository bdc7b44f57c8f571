/*
 * Shows the files of a playlist in a RecyclerView, with a banner ad row at positions 5, 10, 15 and
 * so on, using the same position arithmetic as FileAdepter. Each content row shows the file's name
 * and size, an image chosen by extension and a remove button. isThumbGenerated, parallel to
 * dataList, records which video thumbnails have finished, so rebinding a holder to the file it
 * already shows skips the background task. Clicks and removals reach FolderPlaylistadepterListener
 * as dataList indexes.
 */
package com.video.vs.Adepters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.video.vs.Comman;
import com.video.vs.FolderModel;
import com.video.vs.R;

import java.io.File;
import java.util.ArrayList;

public class FilePlayListAdepter extends RecyclerView.Adapter<FilePlayListAdepter.MyViewHolder> {
    private ArrayList<FolderModel> dataList;
    public FolderPlaylistadepterListener onClickListener;
    /**
     * One flag per dataList index, set when that file's thumbnail task finishes; the caller's list
     * is stored as given.
     */
    ArrayList<Boolean> isThumbGenerated;
    Activity ctx;
    Comman cmn;
    int AD_TYPE = 1;
    int CONTENT_TYPE = 0;
    /**
     * Ad row spacing shared by getItemViewType, getRealPosition and getItemCount.
     */
    final int LIST_AD_DELTA = 5;

    public FilePlayListAdepter(Activity activity, ArrayList<FolderModel> dataList, FolderPlaylistadepterListener onClickListener, ArrayList<Boolean> isThumbGenerated) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.isThumbGenerated = isThumbGenerated;
        this.ctx = activity;
        cmn = new Comman(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // The test position > 1 gives the same rows as FileAdepter, since neither 0 nor 1 is a
        // multiple of LIST_AD_DELTA.
        return (position > 1 && position % LIST_AD_DELTA == 0) ? AD_TYPE : CONTENT_TYPE;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    // Maps an adapter position to its index in dataList, skipping ad rows
    private int getRealPosition(int position) {
        // Example: 12 - 12/5 = 10, so position 12 shows dataList index 10, with ads at 5 and 10
        // skipped.
        return position - position / LIST_AD_DELTA;
    }

    @Override
    public long getItemId(int position) {
        // The adapter position is returned as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        // Same spacing as FileAdepter: 11 items give (11 - 2) / 4 = 2 ad rows, 13 rows in total;
        // 5 or fewer items give no ads.
        int size = 0;
        if (dataList.size() > 0) {
            if (dataList.size() > LIST_AD_DELTA)
                size = (dataList.size() - 2) / (LIST_AD_DELTA - 1);
        }
        return dataList.size() + size;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Each ad holder builds its own AdView and places it in the layAdvt container of the
        // banner row.
        if (viewType == AD_TYPE) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_banner, parent, false);
            AdView banner = new AdView(ctx);
            banner.setAdSize(AdSize.BANNER);
            // Each callback only logs the ad event.
            banner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    cmn.printLog("Add loaded");

                }

                @Override
                public void onAdFailedToLoad(int n) {
                    cmn.printLog("Add loaded failed error code " + n);
                }

                @Override
                public void onAdOpened() {
                    cmn.printLog("Add Opened");

                }

                @Override
                public void onAdClicked() {
                    cmn.printLog("Add Clicked");

                }

                @Override
                public void onAdLeftApplication() {
                    cmn.printLog("Add left app");

                }

                @Override
                public void onAdClosed() {
                    cmn.printLog("Add Closed");
                }
            });
            LinearLayout banerContainer = itemView.findViewById(R.id.layAdvt);
            // Any number other than 0, 1 or 2 selects the fourth ad unit string.
            switch (cmn.getRendomBannerNo()) {
                case 0:
                    banner.setAdUnitId(ctx.getResources().getString(R.string.banner_list));
                    break;
                case 1:
                    banner.setAdUnitId(ctx.getResources().getString(R.string.banner_list_one));
                    break;
                case 2:
                    banner.setAdUnitId(ctx.getResources().getString(R.string.banner_list_two));
                    break;
                default:
                    banner.setAdUnitId(ctx.getResources().getString(R.string.banner_list_three));
                    break;
            }

            // The banner loads its ad here, once per holder, and not on bind.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            if (adRequest != null && itemView != null) {
                banner.loadAd(adRequest);
            }
            banerContainer.addView(banner);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_playlist_folder, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Only content rows are bound; ad rows keep the banner they were built with.
        if(getItemViewType(position)==CONTENT_TYPE){
        FolderModel filemodel = dataList.get(getRealPosition(position));
        // The image's tag names the file that the holder shows: a holder that showed another file
        // has no thumbnail of this one, and a thumbnail that finishes late is dropped.
        boolean showsThisFile = holder.image.getTag() == filemodel.file;
        holder.image.setTag(filemodel.file);
        // Every content row shows its own name and size and reports its own click; the audio and
        // video tests below add their image and their kind of click.
        holder.fileName.setText("" + filemodel.file.getName());
        holder.fileSizeOrtotal.setText("" + cmn.filesize_in_megaBytes(filemodel.file));
        // The plain listener stays for files of neither kind; the audio and video branches replace
        // it.
        holder.layHolder.setOnClickListener(view -> onClickListener.holderClicked(getRealPosition(position), false, false));
        // ".WAV"/".wav" also match the video test below, but a WAV file is taken as audio here.
        if (filemodel.file.getName().endsWith(".mp3") || filemodel.file.getName().endsWith(".MP3")
                || filemodel.file.getName().endsWith(".WAV") || filemodel.file.getName().endsWith(".wav")) {

            holder.image.setImageResource(R.drawable.music);
            // Audio rows show the music image and report isAudio as true.
            holder.layHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.holderClicked(getRealPosition(position), false, true);
                }
            });
        }
        else if (filemodel.file.getName().endsWith(".WAV") || filemodel.file.getName().endsWith(".wav")
                || filemodel.file.getName().endsWith(".WEBM") || filemodel.file.getName().endsWith(".webm")
                || filemodel.file.getName().endsWith(".MPG") || filemodel.file.getName().endsWith(".mpg")
                || filemodel.file.getName().endsWith(".MP2") || filemodel.file.getName().endsWith(".mp2")
                || filemodel.file.getName().endsWith(".MP4") || filemodel.file.getName().endsWith(".mp4")
                || filemodel.file.getName().endsWith(".AVI") || filemodel.file.getName().endsWith(".avi")
                || filemodel.file.getName().endsWith(".WMV") || filemodel.file.getName().endsWith(".wmv")
                || filemodel.file.getName().endsWith(".MOV") || filemodel.file.getName().endsWith(".mov")
                || filemodel.file.getName().endsWith(".FLV") || filemodel.file.getName().endsWith(".flv")
        ) {
            // isThumbGenerated runs parallel to dataList. Once set, no new task is started for a
            // holder that already shows this file.
            if (!isThumbGenerated.get(getRealPosition(position)) || !showsThisFile) {
                AsyncTask<File, Void, Bitmap> task = new AsyncTask<File, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(File... files) {
                        // Runs on a background thread and builds a MICRO_KIND thumbnail from the
                        // file path.
                        return ThumbnailUtils.createVideoThumbnail(files[0].getPath(),
                                MediaStore.Video.Thumbnails.MICRO_KIND);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bm) {
                        // The bitmap is shown only if the holder still carries this bind's File by
                        // reference.
                        if (holder.image.getTag() == filemodel.file)
                            holder.image.setImageBitmap(bm);
                        // The flag is set whether or not the bitmap was shown; a holder that shows
                        // the file later still starts a task through the showsThisFile test.
                        isThumbGenerated.set(getRealPosition(position), true);
                    }
                };
                // Runs the task, passing the file as its single argument.
                task.execute(filemodel.file);
            }

            holder.layHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video rows report isVideo as true.
                    onClickListener.holderClicked(getRealPosition(position), true, false);
                }
            });
        } else {
            // A file of neither kind shows no image rather than the holder's earlier one.
            holder.image.setImageDrawable(null);
        }
        // Every content row gets a remove button, including files matching neither extension list.
        holder.removeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The removal is only reported to the listener, and dataList is left unchanged
                // here.
                onClickListener.itemRemoved(getRealPosition(position));
            }
        });
    }else{
    // For an ad row this logs the index of the item before it, for example 4 for position 5.
    cmn.printLog("ad found at "+getRealPosition(position));
    }}

    /**
     * Positions passed to the listener are dataList indexes, not adapter positions.
     */
    public interface FolderPlaylistadepterListener {
        void holderClicked(int pos, Boolean isVideo, Boolean isAudio);

        void itemRemoved(int pos);
    }

    /**
     * Looks up the row views once per holder; the remove button belongs to the playlist row
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileSizeOrtotal;
        public TextView fileName;
        ImageView image;
        Button removeBt;
        LinearLayout layHolder;
        AdView adView;

        public MyViewHolder(View view) {
            super(view);
            if (getItemViewType() == AD_TYPE ) {
                adView = view.findViewById(R.id.adView);
            } else {
                fileSizeOrtotal = view.findViewById(R.id.fileSizeOrtotal);
                fileName = view.findViewById(R.id.fileName);
                image = view.findViewById(R.id.image);
                removeBt = view.findViewById(R.id.removeBt);
                layHolder = view.findViewById(R.id.layHolder);
            }
        }
    }
}

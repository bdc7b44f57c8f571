/*
 * Shows a list of FolderModel entries in a RecyclerView, with a banner ad row at positions 5, 10,
 * 15 and so on. getItemCount adds the ad rows to the data size, getItemViewType marks those
 * positions as ads, and getRealPosition turns any other position back into a dataList index, so
 * all three must keep the same spacing. Directory rows show a folder icon and an item count. File
 * rows show the size, a checkbox read from the parallel checkedData list, a delete button and an
 * image chosen by extension. Clicks, checks and deletes reach FolderadepterListener as dataList
 * indexes, not adapter positions.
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
import android.widget.CheckBox;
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

public class FileAdepter extends RecyclerView.Adapter<FileAdepter.MyViewHolder> {
    /**
     * The caller's list is stored as given, so it and checkedData must stay the same length and in
     * the same order.
     */
    private ArrayList<FolderModel> dataList;
    public FolderadepterListener onClickListener;
    /**
     * Checkbox state per dataList index, read on each bind; a checkbox click reports through
     * itemSelected and does not write here.
     */
    ArrayList<Boolean> checkedData;
    Comman cmn;
    Activity ctx;
    /**
     * View type ids: AD_TYPE marks banner rows and CONTENT_TYPE marks all other rows.
     */
    int AD_TYPE = 1;
    int CONTENT_TYPE = 0;
    /**
     * Ad row spacing; getItemViewType, getRealPosition and getItemCount all depend on this one
     * value.
     */
    final int LIST_AD_DELTA = 5;

    public FileAdepter(Activity activity, ArrayList<FolderModel> dataList, FolderadepterListener onClickListener, ArrayList<Boolean> checkedData) {
        this.dataList = dataList;
        this.ctx = activity;
        this.onClickListener = onClickListener;
        this.checkedData = checkedData;
        cmn = new Comman(activity);
        // Stable ids come from getItemId, which returns the adapter position.
        setHasStableIds(true);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // Each ad holder gets its own new AdView, placed in the layAdvt container of the banner
        // row layout.
        if (viewType == AD_TYPE) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_banner, parent, false);
            AdView banner = new AdView(ctx);
            banner.setAdSize(AdSize.BANNER);
            // The listener only logs each ad event through Comman and changes nothing in the list.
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
            // Picks one of four ad unit strings; any value other than 0, 1 or 2 falls through to
            // the default.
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

            // The ad is requested once, when the holder is created, and not again when the holder
            // is bound.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            if (adRequest != null && itemView != null) {
                banner.loadAd(adRequest);
            }
            banerContainer.addView(banner);
        } else
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_folder, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0 to 4 are content, 5 is an ad, 6 to 9 are content and 10 is an ad;
        // position 0 is never an ad.
        return (position > 0 && position % LIST_AD_DELTA == 0) ? AD_TYPE : CONTENT_TYPE;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    // Maps an adapter position to its index in dataList, skipping ad rows
    private int getRealPosition(int position) {
        // Subtracts the ad rows at or before the position: 7 - 7/5 = 6 and 11 - 11/5 = 9. It is
        // meant for content positions; an ad position such as 5 gives 4, the item before it.
        return position - position / LIST_AD_DELTA;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Ad rows need no binding, because their banner was set up in onCreateViewHolder.
        if (getItemViewType(position) == CONTENT_TYPE) {
            FolderModel filemodel = dataList.get(getRealPosition(position));
            // The image's tag names the file that the holder shows, for the thumbnail task below.
            holder.image.setTag(filemodel.file);
            // Directories hide the right-hand checkbox and delete controls and report a plain
            // click with both flags false.
            if (filemodel.file.isDirectory()) {
                holder.image.setImageResource(R.drawable.folders);
                holder.fileName.setText("" + filemodel.file.getName());
                holder.fileSizeOrtotal.setText(filemodel.total + " Items");
                holder.rightHolder.setVisibility(View.GONE);

                holder.layHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index comes from the position captured at bind time.
                        onClickListener.holderClicked(getRealPosition(position), false, false);
                    }
                });
            } else {
                holder.rightHolder.setVisibility(View.VISIBLE);
                // A recycled holder's checkbox is reset from checkedData at this file's index; for
                // example, position 7 reads checkedData at 6.
                holder.checkBox.setChecked(checkedData.get(getRealPosition(position)));
                // Every file row shows its own name and size and reports its own click, as neither
                // audio nor video for a file of neither kind, such as "a.Mp3"; the audio and video
                // tests below add their image and their kind of click.
                holder.fileName.setText("" + filemodel.file.getName());
                holder.fileSizeOrtotal.setText("" + cmn.filesize_in_megaBytes(filemodel.file));
                holder.layHolder.setOnClickListener(view -> onClickListener.holderClicked(getRealPosition(position), false, false));
                // Only the .ogg test lowercases the name; .mp3 and .wav match only when written
                // all in lower case or all in upper case.
                if (filemodel.file.getName().toLowerCase().endsWith(".ogg") || filemodel.file.getName().endsWith(".mp3")
                        || filemodel.file.getName().endsWith(".MP3") || filemodel.file.getName().endsWith(".WAV") || filemodel.file.getName().endsWith(".wav")) {
                    holder.image.setImageResource(R.drawable.music);

                    holder.layHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Audio rows replace the plain listener and report isAudio as true.
                            onClickListener.holderClicked(getRealPosition(position), false, true);
                        }
                    });
                }
                // ".wav"/".WAV" also appear in this video test, but a WAV file has already been
                // taken as audio above.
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
                    // The thumbnail loads off the main thread and is regenerated on every bind; if
                    // the holder shows another file by the time it finishes, it is dropped.
                    AsyncTask<File, Void, Bitmap> task = new AsyncTask<File, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(File... files) {
                            // Runs on a background thread; the MICRO_KIND thumbnail is built from
                            // the file path.
                            return ThumbnailUtils.createVideoThumbnail(files[0].getPath(),
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                        }

                        @Override
                        protected void onPostExecute(Bitmap bm) {
                            // The tag is compared by reference with the File this bind captured.
                            if (holder.image.getTag() == filemodel.file)
                                holder.image.setImageBitmap(bm);
                        }
                    };
                    // A new task starts on every bind, even when the holder is rebound to the same
                    // file.
                    task.execute(filemodel.file);

                    holder.layHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Video rows replace the plain listener and report isVideo as true.
                            onClickListener.holderClicked(getRealPosition(position), true, false);
                        }
                    });
                } else {
                    // A file of neither kind shows no image rather than the holder's earlier one.
                    holder.image.setImageDrawable(null);
                }
                // The checkbox reports its state after the click has toggled it; updating
                // checkedData is left to the listener.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.itemSelected(getRealPosition(position), holder.checkBox.isChecked());
                    }
                });
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion is only reported here, and the list is left unchanged.
                        onClickListener.itemDelete(getRealPosition(position));
                    }
                });
            }
        } else {
            // Logs the raw adapter position of the ad row.
            cmn.printLog("ad found at " + position);
        }

    }

    @Override
    public int getItemCount() {
        // Ads stand at positions 5, 10, 15..., so the first follows LIST_AD_DELTA items and each
        // later one LIST_AD_DELTA - 1 more; none when the list has LIST_AD_DELTA items or fewer.
        // Example: 14 items give 14 + 3 = 17 rows, with ads at 5, 10 and 15.
        int size = 0;
        if (dataList.size() > 0) {
            if (dataList.size() > LIST_AD_DELTA)
                size = (dataList.size() - 2) / (LIST_AD_DELTA - 1);
        }
        return dataList.size() + size;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the stable id, so an id follows the row slot and not the
        // file shown in it.
        return position;
    }

    /**
     * Every position passed to the listener is a dataList index; isVideo and isAudio are both
     * false for folders and for files of neither kind.
     */
    public interface FolderadepterListener {
        void holderClicked(int pos, Boolean isVideo, Boolean isAudio);

        void itemSelected(int pos, Boolean selected);

        void itemDelete(int pos);
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileSizeOrtotal;
        public TextView fileName;
        ImageView image;
        CheckBox checkBox;
        LinearLayout layHolder, rightHolder;
        ImageView delete;
        AdView adView;

        public MyViewHolder(View view) {
            super(view);
            if (getItemViewType() == AD_TYPE) {
                adView = view.findViewById(R.id.adView);
            } else {
                fileSizeOrtotal = view.findViewById(R.id.fileSizeOrtotal);
                fileName = view.findViewById(R.id.fileName);
                image = view.findViewById(R.id.image);
                checkBox = view.findViewById(R.id.checkBox);
                layHolder = view.findViewById(R.id.layHolder);
                rightHolder = view.findViewById(R.id.rightHolder);
                delete = view.findViewById(R.id.btdelete);
            }


        }
    }
}

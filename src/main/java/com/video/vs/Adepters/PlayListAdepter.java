/*
 * Lists PlaylistModel entries, one row each, showing the playlist name and its song count, with no
 * ad rows. Adapter positions equal dataList indexes, so a row click passes its position straight
 * to PlaylistListener.holderClicked, with isVideo and isAudio both false.
 */
package com.video.vs.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.vs.PlaylistModel;
import com.video.vs.R;

import java.util.ArrayList;

public class PlayListAdepter extends RecyclerView.Adapter<PlayListAdepter.MyViewHolder> {
    /**
     * The caller's list is stored as given, so the row count follows its current size.
     */
    private ArrayList<PlaylistModel> dataList;
    public PlaylistListener onClickListener;
    Activity ctx;

    public PlayListAdepter(Activity ctx, ArrayList<PlaylistModel> dataList, PlaylistListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_playlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click listener keeps the bind-time position.
        PlaylistModel filemodel = dataList.get(position);
        {

            holder.fileName.setText("" + filemodel.name);
            // The count is the size of the songs list; for example, three songs show "Songs : 3".
            holder.fileSizeOrtotal.setText("Songs : " + filemodel.songs.size());

            // The whole row is clickable, not just one child view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.holderClicked(position, false, false);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One row per playlist, with no extra rows added.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the item id.
        return position;
    }

    public interface PlaylistListener {
        void holderClicked(int pos, Boolean isVideo, Boolean isAudio);


    }

    /**
     * Holds the name, count and image views of a playlist row, looked up once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileSizeOrtotal;
        public TextView fileName;
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            fileSizeOrtotal = view.findViewById(R.id.fileSizeOrtotal);
            fileName = view.findViewById(R.id.fileName);
            image = view.findViewById(R.id.image);
        }
    }
}

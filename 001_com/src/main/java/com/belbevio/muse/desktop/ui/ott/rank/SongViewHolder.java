/*
 * Binds one ranked song row, showing a rank badge, song and singer names, and a download icon for
 * cloud songs, and routes three click targets to the adapter's ItemListener. bind stores the song
 * and listener that the click handlers read, so clicks before the first bind, or on a row bound to
 * null, are ignored. A row tap chooses by cloud status: cloud songs go to onSongAdvertClick,
 * others to onSongMenuClick. The download icon always calls onSongAdvertClick, and the more icon
 * calls onSongItemClick with the adapter position.
 */
package com.belbevio.muse.desktop.ui.ott.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.huiaichang.sdm.desktop.R;

public class SongViewHolder extends com.belbevio.muse.desktop.common.view.recyclerview.SongViewHolder {
    private TextView orderText;
    private ImageView orderImage;
    private TextView songNameText;
    private TextView singerNameText;
    private View downloadImage;

    private Song song;
    private SongListAdapter.ItemListener listener;

    private void onDownloadClick(final View targetView, final View v) {
        if (listener != null && song != null) {
            listener.onSongAdvertClick(song, targetView);
        }
    }

    private void onItemClick(final View targetView, final View v) {
        if (listener != null && song != null) {
            if (song.isInCloud()) {
                listener.onSongAdvertClick(song, targetView);
            }else {
                listener.onSongMenuClick(song, targetView);
            }
        }
    }

    private void onMoreClick(View targetView, View v) {
        if (listener != null && song != null) {
            // The position is read at click time from getAdapterPosition.
            listener.onSongItemClick(getAdapterPosition(), song, targetView);
        }
    }

    private void bindOrder(Song song) {
        // order is zero-based and the label shows order + 1. Orders 0, 1 and 2 hide the number and
        // show a rank image (order 1 shows ic_rank_order_2); higher orders show the number and
        // clear the image.
        int index = song.order;
        orderText.setText(String.valueOf(index + 1));
        if (index == 0) {
            // Recycled rows must reset visibility both ways, since a top-three row can be reused
            // for a lower rank and the reverse.
            if (orderText.getVisibility() == View.VISIBLE) {
                orderText.setVisibility(View.INVISIBLE);
            }
            orderImage.setImageResource(R.drawable.ic_rank_order_1);
        }else if (index == 1) {
            if (orderText.getVisibility() == View.VISIBLE) {
                orderText.setVisibility(View.INVISIBLE);
            }
            orderImage.setImageResource(R.drawable.ic_rank_order_2);
        }else if (index == 2) {
            if (orderText.getVisibility() == View.VISIBLE) {
                orderText.setVisibility(View.INVISIBLE);
            }
            orderImage.setImageResource(R.drawable.ic_rank_order_3);
        }else {
            if (orderText.getVisibility() == View.INVISIBLE) {
                orderText.setVisibility(View.VISIBLE);
            }
            orderImage.setImageBitmap(null);
        }
    }

    public SongViewHolder(View itemView) {
        super(itemView);

        // Every handler passes itemView as the target view, not the clicked child.
        itemView.setOnClickListener((View v)->{
            onItemClick(itemView, v);
        });

        orderText = itemView.findViewById(R.id.rank_song_text_order);
        orderImage = itemView.findViewById(R.id.rank_song_image_order);
        songNameText = itemView.findViewById(R.id.rank_song_text_song_name);
        singerNameText = itemView.findViewById(R.id.rank_song_text_singer_name);

        downloadImage = itemView.findViewById(R.id.rank_song_image_download);
        downloadImage.setOnClickListener((View v)->{
            onDownloadClick(itemView,v);
        });

        View moreImage = itemView.findViewById(R.id.rank_song_image_more);
        moreImage.setOnClickListener((View v) -> {
            onMoreClick(itemView,v);
        });
    }

    public static SongViewHolder create(ViewGroup parent, int layout) {
        // Inflated with attachToRoot false, as RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public void bind(final Song song, int position, final SongListAdapter.ItemListener listener) {
        this.song = song;
        this.listener = listener;

        // The null song and listener are still stored above, so clicks on this hidden row do
        // nothing.
        if (song == null) {
            // no song bound: hide the item
            if (itemView.getVisibility() == View.VISIBLE) {
                itemView.setVisibility(View.GONE);
            }
            return;
        }

        bindOrder(song);
        songNameText.setText(song.getMediaName());
        singerNameText.setText(song.getSingerName());

        // The download icon shows for cloud songs only when preferNewApi is off; INVISIBLE keeps
        // its space, so the row layout does not shift.
        if (song.isInCloud() && !FeatureFlags.preferNewApi) {
            if (downloadImage.getVisibility() == View.INVISIBLE) {
                downloadImage.setVisibility(View.VISIBLE);
            }
        }else {
            if (downloadImage.getVisibility() == View.VISIBLE) {
                downloadImage.setVisibility(View.INVISIBLE);
            }
        }

        // Restores a row hidden by an earlier null bind.
        if (itemView.getVisibility() == View.GONE) {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}

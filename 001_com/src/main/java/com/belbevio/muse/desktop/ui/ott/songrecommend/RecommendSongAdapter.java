/*
 * Feeds a list of Song objects to a RecyclerView, one RecommendItemHolder per row under a single
 * view type. setSongs swaps in the caller's list and redraws everything. Each bind fills the song
 * name and singer, then picks a hint layout from rank_type: a "TOP" position for chart ranks 1–4,
 * a sung-often count for 0, and a prefix only for 100. The hint views stay on the holder across
 * binds, so each case sets every hint view's visibility itself.
 */
package com.belbevio.muse.desktop.ui.ott.songrecommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendSongAdapter extends RecyclerView.Adapter {
    /**
     * setSongs keeps the caller's list by reference. Later changes to it appear only after another
     * notify call.
     */
    private List<Song> songs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder of view type 9, including ones taken from a shared pool,
        // being a RecommendItemHolder.
        bindSong((RecommendItemHolder) holder, position);
    }

    public void bindSong(RecommendItemHolder holder, int position) {
        holder.bind(this.songs.get(position));
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        // Every row is rebound, because no finer change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns 9, so all rows share one holder type in the pool.
        return 9;
    }

    public RecommendItemHolder createHolder(ViewGroup parent, int viewType) {
        // Logs once per new holder. Holders reused from the pool skip this.
        Logger2.log("onCreateViewHolder");
        return new RecommendItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ott_song_recommend_item_layout, parent, false));
    }

    public static class RecommendItemHolder extends RecyclerView.ViewHolder {

        private MuseTextView songNameView;
        private MuseTextView singerNameView;
        private MuseTextView hintPrefixView;
        private MuseTextView hintTopView;
        private MuseTextView hintCountView;
        private MuseTextView hintUnitView;

        private View rootView;

        public RecommendItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            songNameView = itemView.findViewById(R.id.text_song_name);
            singerNameView = itemView.findViewById(R.id.text_singer_name);
            hintPrefixView = itemView.findViewById(R.id.text_hint_prefix);
            hintTopView = itemView.findViewById(R.id.text_hint_top);
            hintCountView = itemView.findViewById(R.id.text_hint_count);
            hintUnitView = itemView.findViewById(R.id.text_hint_unit);
        }

        /**
         * Values 1–4 map to their own chart texts. Anything else, including 0 and 100, falls back
         * to the pop text.
         */
        private int getRankTextRes(int rankType) {
            switch (rankType) {
                case 1:
                    return R.string.song_recommend_rank_new;
                case 2:
                    return R.string.song_recommend_rank_hot;
                case 3:
                    return R.string.song_recommend_rank_up;
                case 4:
                    return R.string.song_recommend_rank_douyin;
                default:
                    return R.string.song_recommend_rank_pop;

            }
        }

        public void bind(Song song) {
            // With the debug flag on, each bind fixes the row at 244dp and the song name at 150dp.
            // These widths persist on recycled holders.
            if (FeatureFlags.isDebugFlag()){
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();

                layoutParams.width = DensityUtils.dpToPx(rootView.getContext(),244);
                rootView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsChild = songNameView.getLayoutParams();
                layoutParamsChild.width = DensityUtils.dpToPx(rootView.getContext(),150);
                songNameView.setLayoutParams(layoutParamsChild);
            }
            // This uses the raw name field, where the song-list holders use getMediaName().
            songNameView.setText(song.name);
            singerNameView.setText(song.getSingerName());
            // 0: sung often (shows count), 1-4: chart rank (shows TOP position), 100: no position shown
            switch (song.rank_type) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // The prefix names the chart, and only the TOP view stays visible. For example
                    // rank_type 2 with order 3 shows the hot text followed by "TOP3".
                    hintPrefixView.setText(getRankTextRes(song.rank_type));
                    hintTopView.setVisibility(View.VISIBLE);
                    hintCountView.setVisibility(View.GONE);
                    hintTopView.setText("TOP" + song.order);
                    hintUnitView.setVisibility(View.GONE);
                    break;
                case 0:
                    // Shows the count followed by the unit view, for example count 12 shows "12".
                    hintPrefixView.setText(R.string.song_recommend_often_prefix);
                    hintTopView.setVisibility(View.GONE);
                    hintCountView.setVisibility(View.VISIBLE);
                    hintCountView.setText(String.valueOf(song.count));
                    hintUnitView.setVisibility(View.VISIBLE);
                    break;
                case 100:
                    // 100 matches no rank in getRankTextRes and so gets the pop text. Any
                    // rank_type with no case here changes no hint view, and the row keeps what the
                    // holder's previous bind set.
                    hintPrefixView.setText(getRankTextRes(song.rank_type));
                    hintTopView.setVisibility(View.GONE);
                    hintCountView.setVisibility(View.GONE);
                    hintUnitView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}

/*
 * Shows songs from a paged list, treating two entries as the same row when their media ids match.
 * Each row's view type comes first from the song's own flags (user MV, playlist advert), then from
 * the adapter's layout style (rank, click or default). createSongViewHolder builds a holder for
 * that type, and each bind hands the song, its position and the shared ItemListener to
 * SongViewHolder.bind. notifySongChanged and refreshSongAt find a song's position when the caller
 * passes -1.
 */
package com.belbevio.muse.desktop.ui.base.main.songlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.SingerAvatarManager;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.SongViewHolder;
import com.belbevio.muse.desktop.ui.ott.playlist.PlaylistAdvertViewHolder;
import com.belbevio.muse.desktop.ui.ott.songlist.SongCountItemViewHolder;
import com.belbevio.muse.desktop.ui.ott.songlist.SongItemViewHolder;
import com.belbevio.muse.desktop.ui.ott.usermv.UserMvTipViewHolder;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class SongListAdapter extends PagedListAdapter {
    /**
     * Layout resource for ordinary rows. It also sets the rank or click style for every row,
     * because isRankListStyle and isClickListStyle compare it against fixed layouts.
     */
    private int layoutId;
    /**
     * Passed unchanged to every bound holder so that row clicks reach the owner.
     */
    private ItemListener listener;

    public SongListAdapter(Context context, int layoutId, SingerAvatarManager singerAvatarManager, ItemListener listener) {
        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<Song>() {
            @Override
            public boolean areItemsTheSame(Song oldItem, Song newItem) {
                // Identity is the media id compared with TextUtils.equals, so two songs whose ids
                // are both null also count as the same item.
                return TextUtils.equals(oldItem.getMediaId(), newItem.getMediaId());
            }

            @Override
            public boolean areContentsTheSame(Song oldItem, Song newItem) {
                // Contents always compare equal, so a list update never rebinds a row whose id is
                // unchanged. Changes to a visible song have to be pushed with notifySongChanged or
                // refreshSongAt.
                return true;
            }
        }).build());
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    /**
     * Index -1 means the caller knows the song but not its position: the current list is scanned
     * with isSame and the first match is used. If the list is null or nothing matches, index is
     * still -1 when it is passed on.
     */
    public void notifySongChanged(int index, Song song) {
        if (index == -1) {
            List<Song> songs = getCurrentList();
            if (songs != null) {
                for (int i = 0; i < songs.size(); i++) {
                    Song item = songs.get(i);
                    if (item != null && item.isSame(song)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        // The song goes along as a payload. Only the two-argument onBindViewHolder is overridden,
        // so RecyclerView's default three-argument version ignores the payload and rebinds the
        // whole row.
        notifyItemChanged(index,song);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSongViewHolder's return type is SongViewHolder.
        bindSongViewHolder((SongViewHolder) holder, position);
    }

    public void bindSongViewHolder(SongViewHolder viewHolder, int position) {
        viewHolder.bind((Song) getItem(position), position, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Row flags win over layout style: a user-MV song in a rank layout still gets USER_MV_TIP
        // (8), not RANK_LIST (6). A null item, which a paged list can hold for a row not yet
        // loaded, falls through to the layout-based types.
        final Song item = (Song) getItem(position);
        if (item != null && item.isUserMv()) {
            return ItemViewTypes.USER_MV_TIP;
        }

        if (item != null && item.isPlaylistAdvert()) {
            return ItemViewTypes.PLAYLIST_ADVERT;
        }

        if (isRankListStyle()) {
            return ItemViewTypes.RANK_LIST;
        }

        if (isClickListStyle()) {
            return ItemViewTypes.CLICK_LIST;
        }

        return ItemViewTypes.DEFAULT;
    }

    /**
     * Same lookup as notifySongChanged, but it notifies without a payload.
     */
    public void refreshSongAt(int index, Song song) {
        if (index == -1) {
            List<Song> songs = getCurrentList();
            if (songs != null) {
                for (int i = 0; i < songs.size(); i++) {
                    Song item = songs.get(i);
                    if (item != null && item.isSame(song)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        notifyItemChanged(index);
    }

    private boolean isRankListStyle() {
        return layoutId == R.layout.ott_rank_list_song_item_view
                || layoutId == R.layout.tradition_rank_list_song_item_view;
    }

    private boolean isClickListStyle() {
        return layoutId == R.layout.ott_song_click_list_item_view
                || layoutId == R.layout.tradition_song_click_list_item_view;
    }

    /**
     * Rank and click holders are chosen by checking layoutId again rather than viewType. This
     * gives the same result, because layoutId stays fixed for the adapter's lifetime.
     */
    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder");
        return viewType == ItemViewTypes.USER_MV_TIP
                ? UserMvTipViewHolder.create(parent)
                : viewType == ItemViewTypes.PLAYLIST_ADVERT
                    ? PlaylistAdvertViewHolder.create(parent)
                    : isRankListStyle()
                        ? com.belbevio.muse.desktop.ui.ott.rank.SongViewHolder.create(parent, layoutId)
                        : isClickListStyle()
                            ? SongCountItemViewHolder.create(parent, layoutId)
                            : SongItemViewHolder.create(parent, layoutId);
    }

    public interface ItemListener {
        void onSongItemClick(int position, Song song, View view);

        void onSongMenuClick(Song song, View view);

        void onSongAdvertClick(Song song, View view);
    }

    /**
     * These are the values getItemViewType returns and createSongViewHolder tests; they only need
     * to be distinct.
     */
    private static class ItemViewTypes {
        private static final int DEFAULT = 0; // 默认列表
        private static final int CLICK_LIST = 1; // 点击排行
        private static final int RANK_LIST = 6; // 排行榜
        private static final int USER_MV_TIP = 8; // 用户MV
        private static final int PLAYLIST_ADVERT = 11; // 歌单广告
    }
}

/*
 * Presents a full-screen action menu for one song: top, favourite and delete buttons plus a list
 * of the song's singers, with clicks forwarded to a SongActionListener. The dialog and its views
 * are built once in the constructor, and bind fills them for a song before show, so one instance
 * can be reused across songs. Clicks are forwarded only while both a listener and a bound song
 * exist. A tap on the background dismisses the dialog, and every show puts focus on the top
 * button.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.button.OttSongActionButton;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerAvatarAdapter;
import com.huiaichang.sdm.desktop.R;

public class SongActionDialog implements View.OnClickListener {
    private FullScreenDialog dialog;
    private Context context;
    private Song song;
    private View anchorView;
    private int position;
    private TextView songNameText;
    private OttSongActionButton topButton;
    private OttSongActionButton favButton;
    private View deleteButton;
    private RecyclerView singerList;
    private SingerAvatarAdapter singerAdapter;
    private SongActionListener listener;

    public SongActionDialog(Context context, KeyCtrlManager keyCtrlManager) {
        this.context = context;
        this.dialog = createDialog(keyCtrlManager);
        this.dialog.setOnShowListener(this::onDialogShow);
    }

    // Shows up to two full rows; with three or more singers a part of the next row peeks in.
    private int calcSingerListHeight(int itemCount) {
        // Each row takes 6dp twice plus 65dp, 77dp in all, with each term converted to pixels
        // separately. 0 singers give 0 and 2 give 154dp; 3 or more are capped at 154dp plus 35dp,
        // which is 189dp.
        return itemCount < 3
                ? itemCount * (DensityUtils.dpToPx(context, 6.0F) * 2 + DensityUtils.dpToPx(context, 65.0F))
                : (DensityUtils.dpToPx(context, 6.0F) * 2 + DensityUtils.dpToPx(context, 65.0F)) * 2 + DensityUtils.dpToPx(context, 35.0F);
    }

    private FullScreenDialog createDialog(KeyCtrlManager keyCtrlManager) {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_song_more_action_dialog, null);
        view.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        // A null listener still makes the content view clickable, so taps on it are consumed
        // rather than passed up to its parents.
        view.findViewById(R.id.layout_content).setOnClickListener(null);
        this.songNameText = view.findViewById(R.id.text_song_name);
        this.topButton = view.findViewById(R.id.action_top);
        this.favButton = view.findViewById(R.id.action_fav);
        this.deleteButton = view.findViewById(R.id.action_delete);
        singerList = view.findViewById(R.id.singer_list);
        singerList.setLayoutManager(new LinearLayoutManager(context));
        singerList.setHasFixedSize(true);
        singerAdapter = new SingerAvatarAdapter(
                context, SingerAvatarManager.getInstance().getDisplayInfo(),
                this::onSingerSelected
        );
        singerList.setAdapter(singerAdapter);
        topButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        FullScreenDialog dialog = new FullScreenDialog(context);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        topButton.requestFocus();
    }

    private void onSingerSelected(Singer singer) {
        if (listener != null && song != null) {
            listener.onSingerClick(singer);
        }
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void forwardFavClick() {
        if (listener != null && song != null) {
            listener.onFavClick(song);
        }
    }

    private void forwardTopClick() {
        if (listener != null && song != null) {
            // When no anchor view was set, the song name text is passed to the listener as the
            // anchor.
            listener.onTopClick(song, anchorView != null ? anchorView : songNameText);
        }
    }

    private void forwardDeleteClick() {
        if (listener != null && song != null) {
            // position is the last value that bind accepted, or 0 if bind never got a non-negative
            // one.
            listener.onDelete(position, song);
        }
    }

    public void show() {
        dialog.show();
    }

    public void bind(int position, Song song, boolean isPlayList) {
        // A negative position keeps the previous one. For example, bind(-1, song, false) changes
        // the song but leaves unchanged the index that onDelete reports.
        if (position > -1) {
            this.position = position;
        }
        this.song = song;
        // With a null song only the song field is cleared; the views keep the previous song's
        // content, while the callbacks stop because they require a song.
        if (null != song) {
            song.formatSongSingerImages();
            this.songNameText.setText(song.getMediaName());
            // When fav_at is above 0 the button shows the cancel text and icon; otherwise it shows
            // the add text and icon.
            this.favButton.setText(song.fav_at > 0 ? R.string.song_action_fav_cancel : R.string.song_action_fav);
            this.favButton.setImage(song.fav_at > 0 ? R.drawable.ott_ic_favorite_cancel : R.drawable.ott_ic_favorite);
            this.favButton.setVisibility(View.VISIBLE);
            // Delete is hidden for songs that are in the cloud and not local, and the preferNewApi
            // flag below hides it in every case.
            this.deleteButton.setVisibility((song.isInCloud() && !song.isFromLocal()) ? View.GONE : View.VISIBLE);
            if (FeatureFlags.preferNewApi) {
                this.deleteButton.setVisibility(View.GONE);
            }
            if (song.isFromLocal()) {
                singerList.setVisibility(View.GONE);
            } else {
                singerList.setVisibility(View.VISIBLE);
                // Non-local songs get a list sized to their singer count. The list scrolls to the
                // first item before the adapter receives the new singers, so a reused dialog does
                // not keep the previous scroll offset.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) singerList.getLayoutParams();
                layoutParams.height = calcSingerListHeight(song.getSingers().size());
                this.singerList.setLayoutParams(layoutParams);
                this.singerList.scrollToPosition(0);
                singerAdapter.setSingers(song.getSingers());
            }
        }
        // Checked after the song branch so that a playlist hides favourite and delete whatever the
        // song says, even when song is null.
        if (isPlayList) {
            this.favButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
        }
    }

    public void setAnchorView(View song) {
        this.anchorView = song;
    }

    public void setListener(SongActionListener songActionListener) {
        this.listener = songActionListener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        int id = view.getId();
        if (id == R.id.action_delete)
            forwardDeleteClick();
        else if (id == R.id.action_fav)
            forwardFavClick();
        else if (id == R.id.action_top)
            forwardTopClick();
    }

    public interface SongActionListener {
        void onFavClick(Song song);

        void onTopClick(Song song, View view);

        void onDelete(int position, Song song);

        void onSingerClick(Singer singer);
    }
}

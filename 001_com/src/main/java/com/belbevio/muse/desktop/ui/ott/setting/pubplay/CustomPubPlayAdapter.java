/*
 * Shows a numbered list of CustomPubPlay items in a RecyclerView, each row with a name, a singer
 * and a delete button. The owner passes the delete callback at construction and the list through
 * setItems. Each view holder keeps the item it was last bound to, so a delete click reports that
 * item rather than a position. Rows for default items hide the delete button.
 */
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.media.CustomPubPlay;
import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class CustomPubPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems keeps the given
     * list itself, and later changes to that list show only after another notify.
     */
    private List<CustomPubPlay> items = new ArrayList<>();
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(CustomPubPlay item);
    }

    public CustomPubPlayAdapter(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CustomPubPlayViewHolder) holder).bind(items.get(position), position);
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item diff.
     */
    public void setItems(List<CustomPubPlay> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder");
        return new CustomPubPlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ott_custom_pub_play_item_layout, parent, false), deleteListener);
    }

    public static class CustomPubPlayViewHolder extends RecyclerView.ViewHolder {
        private CustomPubPlay currentPlay;
        private MuseTextView nameText;
        private MuseTextView singerText;
        private View deleteButton;

        public CustomPubPlayViewHolder(View rootView, OnDeleteListener listener) {
            super(rootView);

            this.nameText = rootView.findViewById(R.id.text_song_name);
            this.singerText = rootView.findViewById(R.id.text_singer_name);

            this.deleteButton = rootView.findViewById(R.id.image_delete);
            this.deleteButton.setOnClickListener(v -> onDeleteClick(listener, v));
        }

        private void onDeleteClick(OnDeleteListener listener, View v) {
            // currentPlay is null until the first bind, so a click before binding does nothing.
            if (listener != null && currentPlay != null) {
                listener.onDelete(currentPlay);
            }
        }

        public void bind(CustomPubPlay item, int position) {
            this.currentPlay = item;

            // Numbering starts at 1: position 0 with name "A" shows "1. A".
            this.nameText.setText(String.format("%d. %s", position + 1, item.name));
            this.singerText.setText(item.getSingerName());

            // A default item cannot be deleted here, so its button is removed from the layout. The
            // else branch is needed because holders are reused, and a row bound earlier to a
            // default item would otherwise keep its button hidden.
            if (item.isDefault()) {
                this.deleteButton.setVisibility(View.GONE);
            } else {
                this.deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Binds a list of DisplayModeItem wrappers to RecyclerView rows. Each row shows the mode's
 * toString text and a check box whose selected state mirrors the wrapper. A click on a row hands
 * that row's current wrapper to the OnModeSelectedListener given at construction. The adapter
 * never changes selection itself, so the listener's owner must pass a new list through setModes
 * for the check marks to move.
 */
package com.belbevio.muse.desktop.ui.ott.setting.displaymode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> {

    private OnModeSelectedListener listener;
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<DisplayModeItem> modes;

    public ModeAdapter(OnModeSelectedListener listener, List<DisplayModeItem> modes) {
        this.listener = listener;
        this.modes = modes;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ModeViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ott_dialog_setting_tv_display_mode_view_holder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        holder.bindItem(modes.get(position));
    }

    public void setModes(List<DisplayModeItem> modes) {
        this.modes = modes;
        // Rebinds every row, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    public interface OnModeSelectedListener {
        void onSelected(DisplayModeItem item);
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reset on each bind, so a recycled holder reports the item it shows now.
         */
        private DisplayModeItem item;
        private TextView nameView;
        private OttCheckBox checkBox;

        public ModeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(com.pelmezo.player.R.id.name);
            checkBox = itemView.findViewById(R.id.check_box);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            listener.onSelected(item);
        }

        public void bindItem(DisplayModeItem item) {
            this.item = item;
            checkBox.setSelected(item.isSelected());
            nameView.setText(item.getDisplayMode().toString());
        }

    }
}

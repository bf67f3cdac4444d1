/*
 * Inflates one banner row and shows the bound item's name and its selected state in a check box. A
 * row click reports the last bound item, together with the check box's current selected state, to
 * the adapter's listener, which decides what to toggle.
 */
package com.belbevio.muse.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.BannerItem;
import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.player.sc.R;

public class BannerSelectViewHolder extends RecyclerView.ViewHolder {

    private final OttCheckBox checkBox;
    private final TextView nameText;
    private BannerItem item;

    public BannerSelectViewHolder(@NonNull View itemView, BannerSelectAdapter.BannerClickListener listener) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.checkbox);
        nameText = itemView.findViewById(com.pelmezo.player.R.id.name);

        // The listener is not null-checked; a row click with a null listener throws in
        // onItemClick.
        itemView.setOnClickListener(v -> onItemClick(listener, v));
    }

    public static BannerSelectViewHolder create(@NonNull ViewGroup parent, BannerSelectAdapter.BannerClickListener listener) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.huiaichang.sdm.desktop.R.layout.ott_banner_select_item_view, parent, false);
        return new BannerSelectViewHolder(view, listener);
    }

    private void onItemClick(BannerSelectAdapter.BannerClickListener listener, View v) {
        // checkBox.isSelected() mirrors item.isSelected() as of the last bind, so the listener
        // gets the state from before the click, not after.
        listener.onClick(item, checkBox.isSelected());
    }

    public void bind(BannerItem item) {
        this.item = item;
        checkBox.setSelected(item.isSelected());

        nameText.setText(item.getName());

    }
}

/*
 * Row for one DnsEntry: it shows the selection state, the label and, for removable entries only,
 * an edit button. Row and edit clicks go to the adapter's listener, along with the entry from the
 * latest bind.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.view.OttCheckBox;
import com.belbevio.muse.desktop.common.view.button.OttTextButton;
import com.player.sc.R;

public class DnsViewHolder extends RecyclerView.ViewHolder {
    private final OttCheckBox checkBox;
    private final TextView dnsText;
    private final OttTextButton editButton;

    private DnsEntry entry;

    public DnsViewHolder(View itemView, DnsAdapter.DnsItemListener listener) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        dnsText = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.dns);
        editButton = itemView.findViewById(com.huiaichang.sdm.desktop.R.id.button);
        // Listeners are attached once and read the entry field at click time, so a recycled holder
        // reports the entry it was last bound to.
        editButton.setOnClickListener(v -> onEditClick(listener, v));
        itemView.setOnClickListener(v -> onItemClick(listener, v));
    }

    public static DnsViewHolder create(ViewGroup parent, DnsAdapter.DnsItemListener listener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(com.huiaichang.sdm.desktop.R.layout.ott_dns_item_view, parent, false);
        return new DnsViewHolder(view, listener);
    }

    private void onItemClick(DnsAdapter.DnsItemListener listener, View v) {
        listener.onDnsSelected(entry);
    }

    private void onEditClick(DnsAdapter.DnsItemListener listener, View v) {
        listener.onDnsEdit(entry);
    }

    public void bind(DnsEntry entry) {
        this.entry = entry;

        // Selection is shown through the view's selected state, not a checked state.
        checkBox.setSelected(entry.selected);
        dnsText.setText(entry.label);
        // GONE rather than INVISIBLE, so rows that cannot be removed leave no space for the
        // button.
        editButton.setVisibility(entry.isRemovable() ? View.VISIBLE : View.GONE);
    }
}

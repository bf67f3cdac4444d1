/*
 * Adapts a list of WifiResult objects to rows of a RecyclerView and reports taps through
 * ItemSelectListener. Each row shows the SSID without quotes and an info line. One of two icons is
 * shown depending on whether the network is open.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.WifiHelper;
import com.belbevio.muse.desktop.common.bean.WifiResult;
import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw Adapter type, which is why onBindViewHolder casts the holder to WifiViewHolder.
 */
public class WifiAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Starts empty and is never null, so getItemCount works before any list is set.
     */
    private List<WifiResult> wifiList = new ArrayList<>();
    private ItemSelectListener selectListener = null;

    public WifiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    @Override
    public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createWifiHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindWifi((WifiViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Null becomes an empty list. The given list is stored as the same reference, and the whole
     * list is redrawn.
     */
    public void setWifiList(List<WifiResult> wifiList) {
        if (wifiList == null) {
            wifiList = new ArrayList<>();
        }
        this.wifiList = wifiList;
        notifyDataSetChanged();
    }

    /**
     * Logs the SSID shown on the row, then passes on the WifiResult last bound to that holder.
     * With no listener set, the tap is only logged.
     */
    private void onItemClick(WifiViewHolder holder) {
        Logger2.log("wifiList onItemClicked: %s", holder.ssidText.getText());
        if (selectListener != null) {
            selectListener.onSelected(holder.wifiResult);
        }
    }

    public interface ItemSelectListener {
        void onSelected(WifiResult wifiResult);
    }

    class WifiViewHolder extends RecyclerView.ViewHolder{
        private TextView ssidText;
        private TextView infoText;
        /**
         * Set during binding so that a click reports the network the row currently shows, not the
         * one it showed when it was created.
         */
        private WifiResult wifiResult;
        private ImageView wifiIcon;
        private ImageView freeIcon;

        WifiViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public WifiViewHolder createWifiHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ott_wifi_list_view_item, parent, false);
        WifiViewHolder holder = new WifiViewHolder(view);
        holder.ssidText = view.findViewById(R.id.textview_ssid);
        holder.infoText = view.findViewById(R.id.textview_info);
        holder.wifiIcon = view.findViewById(R.id.imageview_wifi);
        holder.freeIcon = view.findViewById(R.id.imageview_wifi_free);
        // One click listener per holder, set at creation. It reads holder state when clicked, so
        // recycled rows still report correctly.
        view.setOnClickListener(v -> onViewClick(holder, v));
        return holder;
    }

    private void onViewClick(WifiViewHolder holder, View view) {
        onItemClick(holder);
    }

    public void bindWifi(WifiViewHolder holder, int position) {
        // Positions outside the current list are skipped, leaving the row with its previous
        // content.
        if (position < wifiList.size()) {
            holder.wifiResult = wifiList.get(position);
            holder.ssidText.setText(WifiHelper.stripQuotes(holder.wifiResult.getScanResult().SSID));
            holder.infoText.setText(holder.wifiResult.getInfoShow(context));
            // Open networks (SecurityType NONE) show the free icon instead of the Wi-Fi icon.
            // INVISIBLE is used rather than GONE so both icons keep their space in the row.
            if (WifiResult.SecurityType.NONE.equals(holder.wifiResult.getSecurityType())){
                holder.wifiIcon.setVisibility(View.INVISIBLE);
                holder.freeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.wifiIcon.setVisibility(View.VISIBLE);
                holder.freeIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}

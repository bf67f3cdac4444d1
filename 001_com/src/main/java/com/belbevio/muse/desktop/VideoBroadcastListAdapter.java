/*
 * Lists video broadcasts as numbered rows with a URL and a delete button that reports the row's
 * video to the config dialog's listener. setItems compares the incoming list field by field with
 * the list already shown. It replaces the shown list with a JSON-based copy only when something
 * differs, so repeated refreshes with the same data cause no redraw.
 */
package com.belbevio.muse.desktop;
import com.google.gson.reflect.TypeToken;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class VideoBroadcastListAdapter extends RecyclerView.Adapter<VideoBroadcastListAdapter.VideoBroadcastViewHolder> {

    /**
     * Starts empty, so an empty first list counts as equal and is skipped without a redraw.
     */
    private List<VideoBroadcast> items = new ArrayList<>();
    private ConfigStore jsonHelper = new ConfigStore();
    private VideoBroadcastConfigDialog.VideoBroadcastConfigListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public VideoBroadcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoBroadcastViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setListener(VideoBroadcastConfigDialog.VideoBroadcastConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are numbered from 1; for example, position 0 named "News" shows "1.News".
     */
    public void bindItem(VideoBroadcastViewHolder holder, int position) {
        holder.video = items.get(position);
        StringBuilder name = new StringBuilder();
        name.append(position+1).append(".").append(holder.video.getName());
        holder.nameView.setText(name);
        holder.urlView.setText(holder.video.getUrl());
        // The click handler is set again on every bind and reads holder.video at tap time, so a
        // recycled holder reports the video it currently shows.
        ViewAnimations.bounceClick(holder.deleteButton, () -> notifyDelete(holder));
    }

    private void notifyDelete(VideoBroadcastViewHolder holder) {
        if (listener != null) {
            listener.onVideoDeleteClicked(holder.video);
        }
    }

    public void setItems(List<VideoBroadcast> videos) {
        final List<VideoBroadcast> oldItems = items;
        if (itemsEqual(oldItems, videos)) return;

        // Deep copy through a JSON round trip
        String json = jsonHelper.toJson(videos);
        List<VideoBroadcast> videoList = jsonHelper.fromJson(json, new TypeToken<List<VideoBroadcast>>() {
        }.getType());
        items = videoList;
        notifyDataSetChanged();
    }

    /**
     * Lists match only if their sizes agree and, index by index, the id, url, name and playing
     * flag are all equal. Order matters, so the same items reordered count as different, and a
     * null old list never matches. For example, if only one item's playing flag has flipped, the
     * result is false and the list is reloaded.
     */
    private boolean itemsEqual(List<VideoBroadcast> oldList, List<VideoBroadcast> newList) {
        if (oldList == null) return false;

        if (oldList.size() != newList.size()) return false;

        for (int i = 0; i < oldList.size(); i++) {
            final VideoBroadcast oldItem = oldList.get(i);
            final VideoBroadcast newItem = newList.get(i);

            if (!oldItem.getId().equals(newItem.getId())) return false;
            if (!oldItem.getUrl().equals(newItem.getUrl())) return false;
            if (!oldItem.getName().equals(newItem.getName())) return false;
            if (oldItem.isPlaying() != newItem.isPlaying()) return false;
        }
        return true;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public VideoBroadcastViewHolder inflateViewHolder(ViewGroup view, int viewType) {
        View listItemView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.video_broadcast_config_list_item, view, false);
        return new VideoBroadcastViewHolder(listItemView);
    }

    class VideoBroadcastViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView urlView;
        private TextView deleteButton;
        private VideoBroadcast video;

        VideoBroadcastViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_name);
            urlView = itemView.findViewById(R.id.text_url);
            deleteButton = itemView.findViewById(R.id.button_delete);
        }
    }
}

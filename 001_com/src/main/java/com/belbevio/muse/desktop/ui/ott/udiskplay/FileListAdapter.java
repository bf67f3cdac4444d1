/*
 * Feeds a list of File objects to a RecyclerView as one FileItemViewHolder row per entry, and
 * routes row clicks through the single OnFileClickListener given at construction.
 */
package com.belbevio.muse.desktop.ui.ott.udiskplay;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    private List<File> files = new ArrayList<>();
    private OnFileClickListener listener;

    public FileListAdapter(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FileItemViewHolder) holder, position);
    }

    public void bindItem(FileItemViewHolder holder, int position) {
        holder.bind(files.get(position));
    }

    public void setFiles(List<File> files) {
        // The list is kept by reference, so the caller's later changes to it appear when rows are
        // next bound. notifyDataSetChanged redraws every row because no finer change is reported.
        this.files = files;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored, so all rows share one layout. This is also why the cast in
     * onBindViewHolder holds.
     */
    public FileItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return FileItemViewHolder.create(parent, listener);
    }

    public interface OnFileClickListener {
        void onClick(File file);
    }
}

/*
 * Holds one row of the file list: create inflates the row layout, bind stores the File and shows a
 * folder or media icon with its name, and a click on the row passes the stored File to the
 * listener given at construction. Because the click reads the field when it happens, a recycled
 * holder reports the file it was last bound to.
 */
package com.belbevio.muse.desktop.ui.ott.udiskplay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.sc.R;

import java.io.File;

public class FileItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final TextView nameView;
    /**
     * Set only by bind, so a click that comes before the first bind passes null to the listener.
     */
    private File file;

    public FileItemViewHolder(View itemView, FileListAdapter.OnFileClickListener listener) {
        super(itemView);
        iconView = itemView.findViewById(R.id.image);
        nameView = itemView.findViewById(com.pelmezo.player.R.id.name);
        itemView.setOnClickListener(v -> onItemClicked(listener, v));
    }

    public static FileItemViewHolder create(ViewGroup parent, FileListAdapter.OnFileClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.huiaichang.sdm.desktop.R.layout.ott_udisk_file_item_view, parent, false);
        return new FileItemViewHolder(view, listener);
    }

    private void onItemClicked(FileListAdapter.OnFileClickListener listener, View v) {
        listener.onClick(file);
    }

    public void bind(File file) {
        this.file = file;
        iconView.setImageResource(file.isDirectory() ? com.huiaichang.sdm.desktop.R.drawable.ott_ic_dir : com.huiaichang.sdm.desktop.R.drawable.ott_ic_media);
        nameView.setText(file.getName());
    }

}

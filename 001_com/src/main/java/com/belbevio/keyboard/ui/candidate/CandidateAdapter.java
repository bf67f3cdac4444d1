/*
 * Supplies candidate words as rows of a RecyclerView and reports taps on them. setItems swaps the
 * whole list and asks for a full rebind. inflateItemView picks a row layout from the orientation
 * string and attaches a click handler that captures the holder. bindItem then writes the row's
 * position and word into that holder, so a tap reports the values from the last bind to the
 * OnSelectListener.
 */
package com.belbevio.keyboard.ui.candidate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class CandidateAdapter extends RecyclerView.Adapter {
    private static final String TAG = CandidateAdapter.class.getSimpleName();
    /**
     * Never null: setItems turns a null argument into an empty list, so getItemCount and bindItem
     * can use it directly.
     */
    private List<String> items = new ArrayList<>();
    private OnSelectListener listener = null;
    private String orientation = null;

    public CandidateAdapter(String orientation) {
        this.orientation = orientation;
    }

    /**
     * The listener is optional. With none set, taps are silently dropped. The reported values are
     * the ones bindItem stored in the holder, not a fresh lookup in items.
     */
    private void notifySelected(CandidateViewHolder holder) {
        if (listener != null) {
            listener.onSelected(holder.position, holder.text);
        }
    }

    private void onItemClicked(CandidateViewHolder holder, View view) {
        notifySelected(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CandidateViewHolder) holder, position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Positions at or past the list size are skipped, so the holder keeps its earlier values; with
     * 3 items, position 3 leaves the row unchanged. refreshSkinColor runs after setText so the new
     * text takes the current skin colours.
     */
    public void bindItem(CandidateViewHolder holder, int position) {
        if (position < items.size()) {
            holder.position = position;
            holder.text = items.get(position);
            holder.textView.setText(holder.text);
            holder.textView.refreshSkinColor();
        }
    }

    public void setListener(OnSelectListener selectListener) {
        listener = selectListener;
    }

    /**
     * The given list is stored as is rather than copied, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setItems(List<String> candidates) {
        items = candidates == null ? new ArrayList<>() : candidates;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * "portrait" and "ott" each have their own row layout, and any other value, including null,
     * falls back to the default one. The click lambda captures this holder, so a recycled row
     * still reports whatever it was last bound to.
     */
    public CandidateViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View root = null;
        if ("portrait".equals(orientation)) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.candidate_list_view_item_portrait, parent, false);
        } else if ("ott".equals(orientation)) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.candidate_list_view_item_ott, parent, false);
        } else {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.candidate_list_view_item, parent, false);
        }
        CandidateViewHolder holder = new CandidateViewHolder(root);
        holder.textView = root.findViewById(R.id.textview_word);
        root.setOnClickListener(view -> onItemClicked(holder, view));
        return holder;
    }

    /**
     * textView is set once in inflateItemView, while position and text are overwritten on every
     * bindItem.
     */
    class CandidateViewHolder extends RecyclerView.ViewHolder {
        private int position = 0;
        private String text = "";
        private MuseTextView textView;

        CandidateViewHolder(View itemView) {
            super(itemView);
        }

    }

    public interface OnSelectListener {
        void onSelected(int position, String candidate);
    }
}

/*
 * Lists language names in a RecyclerView and reports taps. Each holder keeps the LanguageItem it
 * was last bound to. A tap on its text view passes that item to the OnLanguageSelectListener given
 * to the adapter, which all holders share.
 */
package com.belbevio.muse.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {

    /**
     * Replaced whole by setLanguages. The list passed in is held as is, so changes the caller
     * makes to it later appear on the next bind.
     */
    private List<LanguageItem> languages = new ArrayList<>();
    private final OnLanguageSelectListener listener;

    public LanguageListAdapter(OnLanguageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LanguageViewHolder.create(parent, listener);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(languages.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLanguages(List<LanguageItem> languages) {
        this.languages = languages;
        // notifyDataSetChanged rebinds every visible row after the list is swapped.
        notifyDataSetChanged();
    }

    public interface OnLanguageSelectListener {

        void onSelect(LanguageItem language);

    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;

        private LanguageItem language;

        public LanguageViewHolder(View itemView, OnLanguageSelectListener listener) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_language);
            // The click listener sits on the text view only, not the whole row. It reads language
            // at tap time, so a recycled holder reports its current item.
            nameView.setOnClickListener(v -> onItemClick(listener, v));
        }

        private void onItemClick(OnLanguageSelectListener listener, View v) {
            listener.onSelect(language);
        }

        public static LanguageViewHolder create(ViewGroup parent, OnLanguageSelectListener listener) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ott_language_item_view, parent, false);

            return new LanguageViewHolder(root, listener);
        }

        public void bind(LanguageItem item) {
            language = item;
            nameView.setText(item.getName());
        }
    }

}

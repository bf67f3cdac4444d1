/*
 * Shows one seek bar per equalizer band in a RecyclerView and reports gain changes. setBoosts
 * turns a plain list of gains into BoostItem rows, labelled by position, and rebinds every row.
 * onBindViewHolder pushes each item's gain into the text and the seek bar. The seek bar listener,
 * installed once per holder, turns progress back into a gain and calls OnBoostChangeListener with
 * the band index, the bound gain and the new gain. Changes made before a listener is set are not
 * reported.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class BoostListAdapter extends RecyclerView.Adapter<BoostListAdapter.BoostViewHolder> {
    /**
     * Rebuilt on each setBoosts call; the position in this list is also the band index sent to the
     * listener.
     */
    private List<BoostItem> boosts = new ArrayList<>();
    private OnBoostChangeListener listener = null;
    private Context context;

    public BoostListAdapter(Context context) {
        this.context = context;
    }

    // Seek bar progress is the gain shifted by 12
    private int toGain(int progress) {
        // Example: progress 15 gives gain 3, and progress 0 gives -12.
        return progress - 12;
    }

    /**
     * The inverse of toGain: gain -5 gives progress 7. The two must stay inverse, or binding a row
     * would look like a user change.
     */
    private int toProgress(int gain) {
        return gain + 12;
    }

    /**
     * Positions 0 to 9 map to fixed frequency labels; any other index gets no label text.
     */
    private String frequencyLabel(int index) {
        switch (index) {
            case 0:
                return "30";
            case 1:
                return "40";
            case 2:
                return "62";
            case 3:
                return "123";
            case 4:
                return "794";
            case 5:
                return "3.5K";
            case 6:
                return "5.5K";
            case 7:
                return "6.3K";
            case 8:
                return "8K";
            case 9:
                return "16K";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return boosts.size();
    }

    @Override
    public BoostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BoostViewHolder holder = BoostViewHolder.create(parent);

        // The listener is attached once per holder and reads holder.item at call time, so after
        // recycling it follows whichever item the holder is bound to.
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int boost = toGain(progress);
                holder.boostText.setText(String.valueOf(boost));

                // The check compares against the bound gain, not the previous progress, and
                // item.gain is not updated here, so oldBoost stays the value from setBoosts. The
                // check also stops binding from firing a callback, because bind sets the progress
                // to match the gain. Example: item gain 2, and the user drags to progress 15,
                // which is boost 3; the listener gets (index, 2, 3).
                if (holder.item.gain != boost && listener != null) {
                    listener.onBoostChange(holder.item.index, holder.item.gain, boost);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(BoostViewHolder holder, int position) {
        if (position < boosts.size()) {
            // The item is assigned before setProgress, so the progress callback that setProgress
            // triggers compares against this item rather than the one the holder showed before.
            holder.item = boosts.get(position);
            holder.boostText.setText(String.valueOf(holder.item.gain));
            holder.indexText.setText(holder.item.label);
            holder.seekBar.setProgress(toProgress(holder.item.gain));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBoostChangeListener(OnBoostChangeListener listener) {
        this.listener = listener;
    }

    public void setBoosts(List<Integer> boosts) {
        // A null list is treated as empty and leaves zero rows.
        if (boosts == null) {
            boosts = new ArrayList<>();
        }

        this.boosts = new ArrayList<>();

        for (int i = 0; i < boosts.size(); i++) {
            // Index i becomes both the band index reported back and the key for its frequency
            // label.
            this.boosts.add(new BoostItem(i, frequencyLabel(i), boosts.get(i)));
        }

        notifyDataSetChanged();
    }

    static class BoostViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText;
        private TextView boostText;
        private SeekBar seekBar;

        private BoostItem item;

        BoostViewHolder(View itemView) {
            super(itemView);
        }

        static BoostViewHolder create(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eq_boost_item_view, parent, false);
            BoostViewHolder holder = new BoostViewHolder(root);
            holder.indexText = root.findViewById(R.id.text_index);
            holder.boostText = root.findViewById(R.id.text_boost);
            holder.seekBar = root.findViewById(R.id.boost_seekbar);
            return holder;
        }
    }

    public interface OnBoostChangeListener {

        /**
         * oldBoost is the gain the row was bound with, and newBoost is the gain from the current
         * seek bar position.
         */
        void onBoostChange(int index, int oldBoost, int newBoost);

    }

    static class BoostItem {
        private int index;
        private String label;
        private int gain;

        public BoostItem(int index, String label, int gain) {
            this.index = index;
            this.label = label;
            this.gain = gain;
        }
    }
}

/*
 * A RecyclerView adapter for a list of recharge options, each bound by a RechargeOptionViewHolder
 * that receives the option, its position and the shared listener. The listener both receives
 * selections and supplies the currently selected option, which the holder uses to decide which row
 * takes focus. setOptions replaces the whole list and redraws every row.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.RechargeOption;

import java.util.ArrayList;
import java.util.List;

public class RechargeOptionAdapter extends RecyclerView.Adapter {

    public interface OnOptionActionListener {

        void onOptionSelected(RechargeOption option);

        RechargeOption getSelectedOption();

    }

    private OnOptionActionListener listener;

    public RechargeOptionAdapter(OnOptionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindOption((RechargeOptionViewHolder) holder,position);
    }

    public void onBindOption(RechargeOptionViewHolder holder, int position) {
        holder.bind(position, options.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type; createOptionViewHolder ignores it and builds a
        // RechargeOptionViewHolder for every row.
        return 10;
    }

    public RechargeOptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        return RechargeOptionViewHolder.create(parent);
    }

    private List<RechargeOption> options = new ArrayList<>();

    public void setOptions(List<RechargeOption> options) {
        this.options = options;
        notifyDataSetChanged();
    }
}

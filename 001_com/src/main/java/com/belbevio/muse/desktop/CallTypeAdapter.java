/*
 * Shows a list of call types as icon-and-title items in a RecyclerView and sends taps to one
 * listener. A tap on an item whose call type is calling goes to onCallTypeCalling, and any other
 * tap goes to onCallTypeStart. setCallTypes keeps a Gson-made copy of the list it receives. It
 * refreshes the whole list only when a service name or status differs position by position. Each
 * holder owns a ShakeAnimator on its icon, and binding starts the animator for calling items and
 * stops and resets it for the rest.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class CallTypeAdapter extends RecyclerView.Adapter {

    private CallTypeClickListener clickListener;
    /**
     * The adapter's own copy of the last list given to setCallTypes; it is replaced as a whole,
     * never edited in place, and each incoming list is compared against it.
     */
    private List<CallType> callTypes = new ArrayList<>();
    private final Gson gson = new Gson();

    /**
     * Reads viewHolder.callType when the tap happens, so the branch follows the item most recently
     * bound to that recycled holder.
     */
    private void onItemClick(CallTypeViewHolder viewHolder, View v) {
        if (viewHolder.callType.isCalling()) {
            if (clickListener != null) {
                clickListener.onCallTypeCalling(viewHolder.callType);
            }
        } else {
            if (clickListener != null) {
                clickListener.onCallTypeStart(viewHolder.callType);
            }
        }
    }

    /**
     * Only the service name and status are compared, at equal positions; lists that differ only in
     * other fields count as the same. A null current list always counts as different, and newList
     * must be non-null. Example: [A/1, B/0] against [A/1, B/1] returns false at index 1.
     */
    private boolean isSameCallTypes(List<CallType> currentList, List<CallType> newList) {
        if (currentList == null) {
            return false;
        } else if (currentList.size() != newList.size()) {
            return false;
        } else {
            for (int i = 0; i < currentList.size(); i++) {
                CallType currentType = currentList.get(i);
                CallType newType = newList.get(i);
                if (!currentType.getServiceName().equals(newType.getServiceName()) || currentType.getStatus() != newType.getStatus()) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return callTypes == null ? 0 : callTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCallTypeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCallType((CallTypeViewHolder) viewHolder, position);
    }

    public void setOnCallTypeClickListener(CallTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The click listener is set again on each bind, and the animator state is set in both
     * branches, because a recycled holder may still carry the previous item's shake.
     */
    public void bindCallType(CallTypeViewHolder viewHolder, int position) {
        viewHolder.callType = callTypes.get(position);
        viewHolder.iconView.setImageResource(viewHolder.callType.getImage());
        viewHolder.titleView.setText(viewHolder.callType.getServiceName());
        viewHolder.titleView.refreshSkinColor();

        viewHolder.rootView.setOnClickListener(v -> onItemClick(viewHolder, v));

        if (viewHolder.callType.isCalling()) {
            // Cancelling a running animation before start makes the shake restart from its
            // beginning on every rebind of a calling item.
            if (viewHolder.iconAnimator.isRunning()) {
                viewHolder.iconAnimator.cancel();
            }

            viewHolder.iconAnimator.start();
        } else {
            viewHolder.iconAnimator.cancel();
            viewHolder.iconAnimator.reset(viewHolder.iconView);
        }
    }

    public void setCallTypes(List<CallType> callTypes) {
        if (isSameCallTypes(this.callTypes, callTypes)) {
            return;
        }
        // Serialising to JSON and reading it back builds new CallType objects, so later edits to
        // the caller's list or items cannot alter what the adapter holds or compares.
        String json = gson.toJson(callTypes);
        this.callTypes = gson.fromJson(json, new TypeToken<List<CallType>>() {
        }.getType());
        notifyDataSetChanged();
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public CallTypeViewHolder createCallTypeViewHolder(ViewGroup parent, int viewType) {
        return new CallTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_call_type_list_item_view, parent, false));
    }

    public interface CallTypeClickListener {
        void onCallTypeStart(CallType callType);

        void onCallTypeCalling(CallType callType);
    }

    /**
     * play is called once here with the icon, and the repeat count is set to -1. bindCallType then
     * decides whether the animator runs.
     */
    class CallTypeViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ShakeAnimator iconAnimator;
        private CallType callType;
        private ImageView iconView;
        private MuseTextView titleView;

        CallTypeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.image_call_type);
            titleView = itemView.findViewById(R.id.text_call_type);
            iconAnimator = new ShakeAnimator();
            iconAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            iconAnimator.setRepeatCount2(-1);
            iconAnimator.play(iconView);
        }
    }
}

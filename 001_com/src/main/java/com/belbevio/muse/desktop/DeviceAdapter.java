/*
 * Shows DiskInfo rows and keeps its own copies of every device it is given. The first fill and a
 * clear are applied at once. Any other update computes a DiffUtil result on an io thread against a
 * snapshot of the current rows, then applies it on the main thread. A version counter, bumped on
 * each such update and on clear, drops any result that arrives after a newer update, so only the
 * latest list is applied.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    private List<DiskInfo> devices = new ArrayList<>();
    /**
     * Generation number of the pending update; it is compared on the main thread when a diff
     * result arrives.
     */
    private int version = 0;
    private DeviceClickListener listener;

    public DeviceAdapter(DeviceClickListener listener) {
        this.listener = listener;
    }

    /**
     * detectMoves is true, so reordered devices become move events. Items match by name. Contents
     * match only when equals holds and the position is unchanged, so an equal device that moved
     * also gets a change event.
     */
    private DiffUtil.DiffResult calculateDiff(final List newList, final List oldList) {
        return DiffUtil.calculateDiff(
                new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        DiskInfo oldItem = (DiskInfo) oldList.get(oldItemPosition);
                        DiskInfo newItem = (DiskInfo) newList.get(newItemPosition);
                        if (oldItem == newItem) {
                            return true;
                        }
                        // A null on only one side is not the same item; both null already returned
                        // true through == just above.
                        if (oldItem == null || newItem == null) {
                            return false;
                        }
                        return TextUtils.equals(oldItem.getName(), newItem.getName());
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        DiskInfo oldItem = (DiskInfo) oldList.get(oldItemPosition);
                        DiskInfo newItem = (DiskInfo) newList.get(newItemPosition);
                        return oldItemPosition == newItemPosition && (oldItem == null && newItem == null || oldItem != null && oldItem.equals(newItem));
                    }
                },
                true);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((DeviceViewHolder) holder, position);

    }

    public void bindItem(DeviceViewHolder holder, int position) {
        holder.bind(devices.get(position));
    }

    public void setDevices(List<DiskInfo> devices) {
        // With no current rows, an empty or null input does nothing. Otherwise every device is
        // copied and all rows are refreshed, with no diff needed.
        if (this.devices.isEmpty()) {
            if (null == devices || devices.isEmpty()) {
                return;
            }
            for (DiskInfo info : devices) {
                this.devices.add(info.copy());
            }
            notifyDataSetChanged();
        } else {
            // Clearing bumps version, so a diff still in flight for an older list is dropped
            // instead of re-adding rows.
            if (null == devices || devices.isEmpty()) {
                int size = this.devices.size();
                version++;
                this.devices.clear();
                notifyItemRangeRemoved(0, size);
                return;
            }
            // The pre-incremented value both tags this request and invalidates any earlier pending
            // one.
            final int currentVersion = ++version;
            // The old side of the diff is a snapshot of this.devices taken on the calling thread.
            Observable.just((List<DiskInfo>) new ArrayList<>(this.devices))
                    .subscribeOn(Schedulers.io())
                    .map(old -> calculateDiff(devices, old))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) o;
                            if (currentVersion == version) {
                                // The rows are replaced before dispatching so that the adapter's
                                // size already matches the new list when RecyclerView applies the
                                // updates.
                                DeviceAdapter.this.devices.clear();
                                for (DiskInfo info : devices) {
                                    DeviceAdapter.this.devices.add(info.copy());
                                }
                                diffResult.dispatchUpdatesTo(DeviceAdapter.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, and the rows stay as they were.
                            Logger2.error("OrderListSongAdapter calculateDiff error: %s", e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    public DeviceViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder receives the listener passed to the constructor.
        return DeviceViewHolder.create(parent, listener);
    }

    public interface DeviceClickListener {

        void onClick(DiskInfo deviceClicked, boolean isSelected);
    }

}

/*
 * Shows DNS choices in a RecyclerView and keeps its own list of copied DnsEntry objects, so
 * changes to the caller's list show only after the next setItems call. setItems does one of three
 * things: a full refresh on the first fill, a range removal when the new list is empty, or
 * otherwise a DiffUtil pass. The diff is computed on a new thread and applied on the main thread
 * only if dataVersion has not moved since. Rows are built with the listener passed to the
 * constructor.
 */
package com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.Logger2;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DnsAdapter extends RecyclerView.Adapter<DnsViewHolder> {
    private final List<DnsEntry> items = new ArrayList<>();
    /**
     * Incremented on every setItems call, including calls that return early; a pending diff is
     * applied only while its captured version still equals this value.
     */
    private int dataVersion = 0;
    private final DnsItemListener listener;

    public DnsAdapter(DnsItemListener listener) {
        this.listener = listener;
    }

    /**
     * Move detection is enabled, so reordered entries are reported as moves rather than as
     * removals and insertions.
     */
    private DiffUtil.DiffResult calculateDiff(List<DnsEntry> newList, List<DnsEntry> oldList) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            // old list size
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            // new list size
            @Override
            public int getNewListSize() {
                return newList.size();
            }

            // same item: equal entries or equal address lists
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                DnsEntry oldItem = oldList.get(oldItemPosition);
                DnsEntry newItem = newList.get(newItemPosition);
                if (Objects.equals(oldItem, newItem)) {
                    return true;
                }
                if (oldItem == null || newItem == null) {
                    return false;
                }
                return oldItem.addresses.equals(newItem.addresses);
            }

            // same contents: same position and equal entries
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                DnsEntry oldItem = oldList.get(oldItemPosition);
                DnsEntry newItem = newList.get(newItemPosition);
                // Requiring equal positions makes a moved entry count as changed even when its
                // fields are equal, so it is rebound after the move.
                return oldItemPosition == newItemPosition && ((oldItem == null && newItem == null) || (oldItem != null && oldItem.equals(newItem)));
            }
        }, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DnsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDnsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DnsViewHolder holder, int position) {
        bindDnsViewHolder(holder, position);
    }

    public void bindDnsViewHolder(DnsViewHolder holder, int position) {
        // Binds from the adapter's copied list, not from the list the caller passed in.
        holder.bind(items.get(position));
    }

    public DnsViewHolder createDnsViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder type, built with the adapter's
        // listener.
        return DnsViewHolder.create(parent, listener);
    }

    public interface DnsItemListener {
        void onDnsSelected(DnsEntry entry);

        void onDnsEdit(DnsEntry entry);
    }

    public void setItems(final List<DnsEntry> newItems) {
        dataVersion++;
        // On the first fill there is nothing to diff against, so copies are added and the whole
        // set is refreshed.
        if (items.isEmpty()) {
            if (newItems.isEmpty()) {
                return;
            }
            for (DnsEntry entry : newItems) {
                items.add(entry.copy());
            }
            notifyDataSetChanged();
        } else {
            if (newItems == null || newItems.isEmpty()) {
                // The count is read before clear so the notified range covers every former row.
                int count = items.size();
                items.clear();
                // notify the adapter about the cleared range
                notifyItemRangeRemoved(0, count);
                return;
            }

            // Suppose calls with versions 3 and 4 arrive in quick succession: only the version 4
            // diff is applied, and the stale one is dropped.
            final int version = dataVersion;
            // diff off the main thread, apply on the main thread if no newer update came in
            Observable.just(items)
                    .subscribeOn(Schedulers.newThread())
                    .map(oldItems -> calculateDiff(newItems, oldItems))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DiffUtil.DiffResult>() {
                        @Override
                        public void onComplete() {
                        }

                        public void applyDiff(DiffUtil.DiffResult diffResult) {
                            if (version == dataVersion) {
                                // items is replaced only here, right before dispatch, so the
                                // adapter's contents match the diff's new list when RecyclerView
                                // receives the updates.
                                items.clear();
                                for (DnsEntry feedItem : newItems) {
                                    items.add(feedItem.copy());
                                }
                                diffResult.dispatchUpdatesTo(DnsAdapter.this);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed diff is only logged; the items and the display stay as they
                            // were.
                            Logger2.error("DnsAdapter calculateDiff error: %s", e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(DiffUtil.DiffResult o) {
                            applyDiff(o);
                        }
                    });
        }
    }
}

/*
 * RecyclerView adapter for a list of Media items whose updates are computed as DiffUtil diffs.
 * setItems adopts a list directly when the adapter is empty, clears it when given nothing, and
 * otherwise diffs the old list against the new one on a computation thread. The result is applied
 * on the main thread only if no newer setItems call happened in the meantime, which a version
 * counter checks. onMediaUpdated changes download fields of a matching item in place and rebinds
 * that row. Every row is a DownloadItemViewHolder built with the request manager and the action
 * listener.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter {

    private List<Media> items = new ArrayList<>();
    /**
     * Incremented by every setItems call, including the clear and early-return paths, so any diff
     * still pending is dropped.
     */
    private int              version       = 0;
    private MuseRequestManager mediaCallback;
    private MediaActionListener listener;

    public  MediaListAdapter(MuseRequestManager callback, MediaActionListener listener) {
        this.mediaCallback = callback;
        this.listener = listener;
    }

    private DiffUtil.DiffResult calculateDiff(final List<Media> newItems, final List<Media> oldItems) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Media oldItem = oldItems.get(oldItemPosition);
                Media newItem = newItems.get(newItemPosition);

                if (oldItem == newItem) return true;

                if (oldItem == null || newItem == null) return false;

                // Items match by media id; two null ids also count as the same item.
                return TextUtils.equals(oldItem.getMediaId(), newItem.getMediaId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Media oldItem = oldItems.get(oldItemPosition);
                Media newItem = newItems.get(newItemPosition);

                // Requiring equal positions means an item that moved is always reported as
                // changed, even if its content is equal.
                return oldItemPosition == newItemPosition &&
                        (oldItem == null && newItem == null ||
                                oldItem != null && oldItem.equals(newItem));
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                Media oldItem = oldItems.get(oldItemPosition);
                Media newItem = newItems.get(newItemPosition);

                // Returning a Bundle of only the changed download fields asks for a partial
                // rebind; returning null asks for a full rebind.
                if (oldItem == null && newItem == null) return null;

                Bundle bundle = new Bundle();

                if(oldItem != null && oldItem.getDownloadProgress() != newItem.getDownloadProgress()) {
                    bundle.putInt("download_progress", newItem.getDownloadProgress());
                }

                if(oldItem != null && oldItem.getDownloadErrcode() != newItem.getDownloadErrcode()) {
                    bundle.putInt("download_errcode", newItem.getDownloadErrcode());
                }

                if(oldItem != null && oldItem.getDownloadStatus() != newItem.getDownloadStatus()) {
                    bundle.putInt("download_status", newItem.getDownloadStatus());
                }

                if (bundle.size() == 0) {
                    return null;
                }

                return bundle;
            }
        }, true);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MediaViewHolder) holder, position);
    }

    public void bindItem(MediaViewHolder holder, int position) {
        Media item = items.get(position);
        holder.bindMedia(item, position);
    }

    public void onMediaUpdated(Media update) {
        for(int i = 0; i < items.size(); ++i) {
            Media media = items.get(i);
            if(media == null) {
                continue;
            }

            // Only the first matching item is updated. It is changed in place, so its status is
            // forced to 1 and the current list already holds the new values when a later diff
            // reads it.
            if(media.isSame(update)) {
                media.setDownloadProgress(update.getDownloadProgress());
                media.setDownloadStatus(1);
                media.setFullSize(update.getFullSize());
                media.setDownloadSpeed(update.getDownloadSpeed());

                // No payload, so the row is fully rebound.
                notifyItemChanged(i);

                break;
            }
        }
    }

    public void setItems(final List<Media> newItems) {
        version++;
        if (items.isEmpty()) {
            if (newItems == null || newItems.isEmpty()) return;
            // The caller's list object itself becomes the adapter's list.
            this.items = newItems;
            notifyDataSetChanged();
        } else if (newItems != null && !newItems.isEmpty()) {
            // Results of an outdated diff are dropped
            final int requestVersion = version;
            // The current list is captured now, so the diff is against the list as it was when
            // this call was made.
            Observable.just(items)
                    .subscribeOn(Schedulers.computation())
                    .map(oldItems -> calculateDiff(newItems, oldItems))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<DiffUtil.DiffResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(DiffUtil.DiffResult diffResult) {
                            // A newer setItems call has raised version, so a stale diff is neither
                            // applied nor allowed to replace items.
                            if (requestVersion == version) {
                                items = newItems;
                                diffResult.dispatchUpdatesTo(MediaListAdapter.this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only a log entry is written; the adapter keeps showing
                            // the old list.
                            Logger2.logFormatted("OrderListDownloadAdapter calculateDiff error: %s", e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The old size is taken before the list is replaced so the removal notice covers every
            // former row.
            final int size = items.size();
            items = new ArrayList<>();
            notifyItemRangeRemoved(0, size);
        }
    }

    public void setMedias(List<Media> medias) {
        setItems(medias);
    }

    public MediaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same kind of holder.
        return DownloadItemViewHolder.create(parent, mediaCallback, listener);
    }

    public interface MediaActionListener {
        void onItemClick(Media media);
        void onItemDownloadClick(Media media);

        void onItemLongClick(Media media);
    }
}

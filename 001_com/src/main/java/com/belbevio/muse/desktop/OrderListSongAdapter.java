/*
 * Shows a list of Media rows in a RecyclerView and picks one of two holder types per row,
 * depending on whether the media is in the cloud. setMedias installs a new list directly when
 * either the old or the new list is empty. Otherwise it diffs the two on a computation thread and
 * applies the result on the main thread, but only if no later setMedias call has arrived, which
 * the version counter tracks. Diff payloads carry just the changed download fields, and
 * bindSongViewHolderPayloads hands them to the holder for a partial rebind. updateDownloadState
 * edits the matching item in place and refreshes that one row.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.ArrayList;
import java.util.List;

public class OrderListSongAdapter extends RecyclerView.Adapter {

    /**
     * setMedias assigns the caller's list here by reference, so later changes the caller makes to
     * that list appear without any notify.
     */
    private List<Media> items = new ArrayList<>();
    /**
     * Incremented on every setMedias call; a finished diff is applied only if this value has not
     * moved since the diff started.
     */
    private int version = 0;

    private MuseRequestManager handler;
    private SongActionListener listener;

    public OrderListSongAdapter(MuseRequestManager handler, SongActionListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSongViewHolder returns only MediaPayloadViewHolder
        // instances.
        bindSongViewHolder((MediaPayloadViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List payloads) {
        bindSongViewHolderPayloads((MediaPayloadViewHolder) holder, position, payloads);
    }

    public void bindSongViewHolder(MediaPayloadViewHolder holder, int position) {
        holder.bindMedia(items.get(position), position);
    }

    public void bindSongViewHolderPayloads(MediaPayloadViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty list when a row has no payload, and that case falls back to
        // a full bind.
        if(!payloads.isEmpty()){
            holder.bindMediaWithPayloads(items.get(position), position, payloads);
        } else {
            holder.bindMedia(items.get(position), position);
        }
    }

    /**
     * Finds the first non-null item for which isSame is true and copies over its progress, size
     * and speed, then sets its status to 1 and refreshes only that row. If no item matches,
     * nothing is notified.
     */
    public void updateDownloadState(Media media){
        for(int i=0; i< items.size(); i++){
            Media item = items.get(i);
            if(item == null){
                continue;
            }
            if(item.isSame(media)){
                item.setDownloadProgress(media.getDownloadProgress());
                item.setDownloadStatus(1);
                item.setFullSize(media.getFullSize());
                item.setDownloadSpeed(media.getDownloadSpeed());

                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setMedias(final List<Media> medias){
        // Incremented even on the early returns below, so a diff still in flight is dropped. For
        // example, a diff started at version 3 is ignored once setMedias(null) raises the version
        // to 4.
        version++;
        // On the first fill there is nothing to diff against, so the new list is installed and a
        // full refresh is issued.
        if(items.isEmpty()){
            if(medias == null || medias.isEmpty()){
                return;
            }
            items = medias;
            notifyDataSetChanged();
            return;
        }
        if(medias == null || medias.isEmpty()){
            // The size is taken before clearing, so the removal range covers every old row.
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
            return;
        }

        // Results of a diff started before a newer update are dropped
        final int requestVersion = version;
        // The current list is captured as the old side, the diff is computed on the computation
        // scheduler, and the result is delivered on the main thread.
        Observable.just((Object) items)
                .subscribeOn(Schedulers.computation())
                .map(oldList -> calculateDiff(medias, (List<Media>) oldList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object value) {
                       applyDiffResult((DiffUtil.DiffResult) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e("OrderListSongAdapter calculateDiff error: %s",e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {}

                    public void applyDiffResult(DiffUtil.DiffResult diffResult) {
                        if(requestVersion == version){
                            // The list is swapped before dispatch, so any binds triggered by the
                            // dispatch read the new items.
                            items = medias;
                            diffResult.dispatchUpdatesTo(OrderListSongAdapter.this);
                        }
                    }
                });

    }


    /**
     * Passing true asks DiffUtil to also detect moved items.
     */
    private DiffUtil.DiffResult calculateDiff(List<Media> newList,List<Media> oldList){
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                Media oldMedia = oldList.get(oldItemPosition);
                Media newMedia = newList.get(newItemPosition);
                // The same reference counts as the same item, including the case where both
                // entries are null.
                if(oldMedia == newMedia){
                    return true;
                }

                if(oldMedia == null || newMedia == null) {
                    return false;
                }

                // Otherwise the media ids decide, and TextUtils.equals treats two null ids as
                // equal.
                return TextUtils.equals(oldMedia.getMediaId(),newMedia.getMediaId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Media oldMedia = oldList.get(oldItemPosition);
                Media newMedia = newList.get(newItemPosition);

                // An item whose position changed is always reported as changed, so a row moving
                // from 2 to 5 is rebound even if it is equal.
                if(oldItemPosition != newItemPosition) {
                    return false;
                }

                if(oldMedia == null && newMedia == null){
                    return true;
                }

                if(oldMedia == null || newMedia == null){
                    return false;
                }

                // For the same position, the result comes from Media.equals.
                return oldMedia.equals(newMedia);
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                Media oldMedia = oldList.get(oldItemPosition);
                Media newMedia = newList.get(newItemPosition);

                if(oldMedia == null && newMedia == null){
                    return null;
                }

                // Only the download fields that differ go into the bundle, each under its own key.
                Bundle bundle = new Bundle();

                if(oldMedia != null && oldMedia.getDownloadProgress() != newMedia.getDownloadProgress()){
                    bundle.putInt("download_progress",newMedia.getDownloadProgress());
                }

                if(oldMedia != null && oldMedia.getDownloadErrcode() != newMedia.getDownloadErrcode()){
                    bundle.putInt("download_errcode",newMedia.getDownloadErrcode());
                }

                if(oldMedia != null && oldMedia.getDownloadStatus() != newMedia.getDownloadStatus()){
                    bundle.putInt("download_status",newMedia.getDownloadStatus());
                }

                // An empty bundle becomes null, so the row gets a bind with no payloads, which is
                // a full bind.
                return bundle.size() == 0?null:bundle;
            }
        },true);
    }

    @Override
    public int getItemViewType(int position) {

        Media media  = items.get(position);
        // The view type is 1 for non-null media where isInCloud is true, and 0 otherwise,
        // including null entries.
        return media != null && media.isInCloud() ? 1 : 0;

    }

    public MediaPayloadViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds OrderedDownloadViewHolder; any other value builds SongItemViewHolder. Both
        // receive the same handler and listener.
        switch (viewType) {
            case 1:
                return OrderedDownloadViewHolder.create(parent, handler, listener);
            case 0:
            default:
                return SongItemViewHolder.create(parent, handler, listener);
        }
    }


    /**
     * The adapter stores this listener and passes it to every holder it creates.
     */
    public interface SongActionListener {

        void onItemClick(Media media);

        void onItemDownload(Media media);

        void onItemDelete(Media media);

        void onSelectionCleared();

    }

}

/*
 * Shows upload rows in a RecyclerView, always using SongOrderViewHolder, and follows the same
 * version-guarded update scheme as the ordered song list. setMedias installs a list directly when
 * either side is empty. Otherwise it diffs on the io scheduler and applies the result on the main
 * thread only while no newer call has arrived. The only payload is upload progress, which
 * bindPayloads passes to the holder for a partial rebind.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.belbevio.muse.desktop.common.bean.media.Media;

import java.util.ArrayList;
import java.util.List;

public class UploadListAdapter extends RecyclerView.Adapter {

    /**
     * setMedias keeps the caller's list by reference, and an empty update swaps in a fresh
     * ArrayList instead of clearing that list.
     */
    private List<Media> items = new ArrayList<>();
    /**
     * Incremented on every setMedias call, including the early returns; a diff result is applied
     * only while this value still equals the one captured when the diff started.
     */
    private int version = 0;

    private MuseRequestManager handler;
    private UploadActionListener listener;

    public UploadListAdapter(MuseRequestManager handler, UploadActionListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMediaViewHolder returns only MediaViewHolder2 instances.
        bind((MediaViewHolder2) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                         List payloads) {
        bindPayloads((MediaViewHolder2) holder, position, payloads);
    }

    public void bind(MediaViewHolder2 holder, int position) {
        holder.bind(items.get(position), position);
    }

    public void bindPayloads(MediaViewHolder2 holder, int position, List<Object> payloads) {
        // An empty payload list from RecyclerView means a full bind.
        if(!payloads.isEmpty()){
            holder.bindPayloads(items.get(position), position, payloads);
        } else {
            holder.bind(items.get(position), position);
        }
    }



    public void setMedias(final List<Media> medias){
        version++;
        // On the first fill there is nothing to diff, so the list is installed with a full
        // refresh.
        if(items.isEmpty()){
            if(medias == null || medias.isEmpty()){
                return;
            }
            items = medias;
            notifyDataSetChanged();
            return;
        }
        if(medias == null || medias.isEmpty()){
            // The old size is taken before the list is replaced, for the range call.
            int size = items.size();
            items = new ArrayList<>();
            notifyItemRangeRemoved(0, size);
            return;
        }

        // Results of a diff started before a newer update are dropped
        final int requestVersion = version;
        // The current items form the old side of the diff, which runs on the io scheduler and
        // reports back on the main thread.
        Observable.just((Object) items)
                .subscribeOn(Schedulers.io())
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
                        Logger2.e("OrderListSangAdapter calculateDiff error: %s",e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {}

                    public void applyDiffResult(DiffUtil.DiffResult diffResult) {
                        if(requestVersion == version){
                            // Assigning items before dispatch makes rebinds triggered by the
                            // dispatch read the new list.
                            items = medias;
                            diffResult.dispatchUpdatesTo(UploadListAdapter.this);
                        }
                    }
                });

    }


    private DiffUtil.DiffResult calculateDiff(List<Media> newList, List<Media> oldList){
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
                // The same reference, including two nulls, counts as the same item; otherwise the
                // media ids are compared with TextUtils.equals.
                if(oldMedia == newMedia){
                    return true;
                }

                if(oldMedia == null || newMedia == null) {
                    return false;
                }

                return TextUtils.equals(oldMedia.getMediaId(),newMedia.getMediaId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Media oldMedia = oldList.get(oldItemPosition);
                Media newMedia = newList.get(newItemPosition);

                // A changed position always reports changed contents, so moved rows are rebound.
                if(oldItemPosition != newItemPosition) {
                    return false;
                }

                if(oldMedia == null && newMedia == null){
                    return true;
                }

                if(oldMedia == null || newMedia == null){
                    return false;
                }

                return oldMedia.equals(newMedia);
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                Media oldMedia = oldList.get(oldItemPosition);
                Media newMedia = newList.get(newItemPosition);

                if(oldMedia == null && newMedia == null){
                    return null;
                }

                Bundle bundle = new Bundle();
                // Only upload progress is compared, so other field changes produce a null payload,
                // which means a full bind.
                if(oldMedia != null && oldMedia.getUploadProgress() != newMedia.getUploadProgress()){
                    bundle.putInt("upload_progress",newMedia.getUploadProgress());
                }

                return bundle.size() == 0?null:bundle;
            }
        },true);
    }


    public MediaViewHolder2 createMediaViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored because every row uses the same holder.
        return SongOrderViewHolder.create(parent, handler ,listener);
    }


    /** Rows call onItemClick (share) and onItemViewClick (order again); a listener may take the latter as onItemAction. */
    public interface UploadActionListener {
        /**
         * Each method has an empty default, so a listener implements only what it needs.
         * Overriding onItemViewClick skips the forwarding to onItemAction.
         */
        default void onItemClick(Media media) {
        }

        default void onItemViewClick(Media media,View view) {
            onItemAction(media, view);
        }

        default void onItemAction(Media media, View view) {
        }
    }

}

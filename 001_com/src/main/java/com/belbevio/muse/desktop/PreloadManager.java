/*
 * Builds RecyclerView view holders ahead of time and parks them in one shared RecycledViewPool, so
 * lists that use getViewPool can reuse them instead of inflating on demand. The constructor first
 * caps how many holders the pool keeps for each view type, 0 to 10. preload() then runs
 * preloadItems on an io thread. For each list kind it creates holders, tags each with its view
 * type by reflection and posts it to the main thread to be added to the pool. The dataSource and
 * resourceSource fields are filled by PreloadManagerInjector.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.ui.base.main.playlist.PlaylistViewHolder;
import com.belbevio.muse.desktop.ui.base.main.rank.RankViewHolder;
import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerViewHolder;
import com.belbevio.muse.desktop.ui.ott.license.RechargeOptionViewHolder;
import com.belbevio.muse.desktop.ui.ott.rank.SongViewHolder;
import com.belbevio.muse.desktop.ui.ott.songlist.SongCountItemViewHolder;
import com.belbevio.muse.desktop.ui.ott.songlist.SongItemViewHolder;
import com.belbevio.muse.desktop.ui.ott.songrecommend.RecommendSongAdapter;
import com.belbevio.muse.desktop.ui.ott.usermv.UserMvTipViewHolder;
import com.huiaichang.sdm.desktop.R;

import java.lang.reflect.Field;

public class PreloadManager {

    /**
     * Shared pool whose heaps are keyed by view type. A holder only lands in the heap matching the
     * type set on it by setViewType.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Bound to the main looper, so every posted putRecycledView runs on the UI thread, in the
     * order the holders were created.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SingerRepository dataSource;
    PlaylistService resourceSource;

    public PreloadManager() {
        // The cap for each type is four times the size of its FeatureFlags list, while
        // preloadItems fills only part of that. For example, if ListSizesTall.total were 6, types
        // 0 and 1 would each keep up to 24 holders. Preloading would add 12 song holders and 6
        // frequently played song holders, leaving room for more recycled ones.
        viewPool.setMaxRecycledViews(0, FeatureFlags.ListSizes.ListSizesTall.total * 4);
        viewPool.setMaxRecycledViews(1, FeatureFlags.ListSizes.ListSizesTall.total * 4);
        viewPool.setMaxRecycledViews(2, FeatureFlags.ListSizes.ListSizesAlt.total * 4);
        viewPool.setMaxRecycledViews(3, FeatureFlags.ListSizes.ListSizesWide.total * 4);
        viewPool.setMaxRecycledViews(4, FeatureFlags.ListSizes.ListSizesCompact.total * 4);
        viewPool.setMaxRecycledViews(5, FeatureFlags.ListSizes.ListSizesGrid.total * 4);
        viewPool.setMaxRecycledViews(6, FeatureFlags.ListSizes.ListSizesDense.total * 4);
        viewPool.setMaxRecycledViews(7, FeatureFlags.ListSizes.ListSizesLarge.total * 4);
        // Types 8, 9 and 10 get fixed caps of 2, 10 and 4, the same as the fixed counts
        // preloadItems creates for user MV tips, recommendations and recharge options.
        viewPool.setMaxRecycledViews(8, 2);
        viewPool.setMaxRecycledViews(9, 10);
        viewPool.setMaxRecycledViews(10, 4);
    }


    /**
     * Runs on an io scheduler thread. Every block follows the same steps: create a holder against
     * parent, set its view type, post it to the pool. The emitter is signalled only after all
     * blocks have finished.
     */
    private void preloadItems(ViewGroup parent, Context context, ObservableEmitter emitter) {
        //预加载歌曲
        Logger2.log("preload song start: %s", FeatureFlags.ListSizes.ListSizesTall.total * 2);
        // Twice the ListSizesTall total is created. For a total of 6, that is 12 song holders
        // tagged as type 0.
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesTall.total * 2; i++) {
            // Legacy or trial mode selects the tradition_ layout. Otherwise the ott_ layout is
            // used. The same choice is repeated for each list kind below.
            SongItemViewHolder holder = SongItemViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_song_list_item_view : R.layout.ott_song_list_item_view);
            setViewType(holder, 0);
            putOnMain(holder);
        }
        Logger2.log("preload song end");

        //预加载高频歌曲
        Logger2.log("preload often start: %s", FeatureFlags.ListSizes.ListSizesTall.total);
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesTall.total; i++) {
            SongCountItemViewHolder holder = SongCountItemViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_song_click_list_item_view : R.layout.ott_song_click_list_item_view);
            setViewType(holder, 1);
            putOnMain(holder);
        }
        Logger2.log("preload often end");

        //预加载歌手
        Logger2.log("preload singer start: %s", FeatureFlags.ListSizes.ListSizesAlt.total * 3);
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesAlt.total * 3; i++) {
            SingerViewHolder holder = SingerViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_singer_list_item_view : R.layout.ott_singer_list_item_view);
            setViewType(holder, 2);
            putOnMain(holder);
        }
        Logger2.log("preload singer end");

        //预加载歌单
        Logger2.log("preload playlist start: %s", FeatureFlags.ListSizes.ListSizesWide.total * 3);
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesWide.total * 3; i++) {
            PlaylistViewHolder holder = PlaylistViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_playlist_list_item_view : R.layout.ott_playlist_list_item_view);
            setViewType(holder, 3);
            putOnMain(holder);
        }
        Logger2.log("preload playlist end");

        //预加载排行
        Logger2.log("preload rank start");
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesGrid.total; i++) {
            RankViewHolder holder = RankViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_rank_list_item_view : R.layout.ott_rank_list_item_view);
            setViewType(holder, 5);
            putOnMain(holder);
        }
        Logger2.log("preload rank end");

        //预加载排行歌曲
        Logger2.log("preload rank song start: %s", FeatureFlags.ListSizes.ListSizesDense.total * 2);
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesDense.total * 2; i++) {
            SongViewHolder holder = SongViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_rank_list_song_item_view : R.layout.ott_rank_list_song_item_view);
            setViewType(holder, 6);
            putOnMain(holder);
        }
        Logger2.log("preload rank song end");

        //预加载搜索歌手
        Logger2.log("preload search singer start: %s", FeatureFlags.ListSizes.ListSizesLarge.total);
        for (int i = 0; i < FeatureFlags.ListSizes.ListSizesLarge.total; i++) {
            SingerViewHolder holder = SingerViewHolder.create(parent, FeatureFlags.isLegacyOrTrialMode() ? R.layout.tradition_quick_search_singer_list_item_view : R.layout.ott_quick_search_singer_list_item_view);
            setViewType(holder, 7);
            putOnMain(holder);
        }
        Logger2.log("preload search singer end");

        //预加载用户MV
        if (AppConfig.userMvEnabled) {
            Logger2.log("preload usermv start: %s", 2);
            for (int i = 0; i < 2; i++) {
                UserMvTipViewHolder holder = UserMvTipViewHolder.create(parent);
                setViewType(holder, 8);
                putOnMain(holder);
            }
            Logger2.log("preload usermv end");
        }

        //预加载推荐
        Logger2.log("preload recommend start: %s", 10);
        for (int i = 0; i < 10; i++) {
            // Inflated directly with attachToRoot false. The view gets layout params from parent
            // but is not added to it.
            RecommendSongAdapter.RecommendItemHolder holder = new RecommendSongAdapter.RecommendItemHolder(LayoutInflater.from(context).inflate(R.layout.ott_song_recommend_item_layout, parent, false));
            setViewType(holder, 9);
            putOnMain(holder);
        }
        Logger2.log("preload recommend end");

        //预加载recharge
        Logger2.log("preload recharge start: %s", 4);
        for (int i = 0; i < 4; i++) {
            RechargeOptionViewHolder holder = RechargeOptionViewHolder.create(parent);
            setViewType(holder, 10);
            putOnMain(holder);
        }
        Logger2.log("preload recharge end");


        // Reached only if every block succeeded. If any create call throws, Observable.create
        // sends the exception to onError, and the remaining blocks are skipped. Holders already
        // posted still reach the pool.
        emitter.onNext(true);
        emitter.onComplete();
    }

    // The pool is used by lists on the main thread, so holders are added there.
    private void putOnMain(RecyclerView.ViewHolder holder) {
        // putRecycledView files the holder under its current view type. Once that type's heap is
        // at its cap, the pool drops further holders.
        mainHandler.post(() -> viewPool.putRecycledView(holder));
    }

    // The view type of a ViewHolder has no public setter, so it is written via reflection.
    private void setViewType(RecyclerView.ViewHolder viewHolder, int type) {
        // This must run before putOnMain, because the pool reads the view type when the holder is
        // added. A holder tagged afterwards could sit in the wrong heap.
        try {
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
            field.setAccessible(true);
            field.set(viewHolder, type);
        } catch (Exception e) {
            // On failure the holder keeps whatever type it already had and is still added to the
            // pool under that type.
            e.printStackTrace();
        }
    }

    private void startPreload(Context context, ViewGroup parent) {
        // subscribeOn moves inflation off the caller's thread. With no observeOn, the observer
        // callbacks also run on that io thread.
        Observable.create(emitter -> {
            preloadItems(parent, context, emitter);
        }).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onComplete() {

            }

            // The true emitted at the end of preloadItems arrives here and is ignored. Completion
            // is not acted on either.
            public void onTick(Boolean value) {

            }

            @Override
            public void onNext(Object value) {
                onTick((Boolean) value);
            }

            @Override
            public void onError(Throwable t) {
                // Any exception thrown while creating or tagging holders ends the preload here and
                // is logged with the "preload" tag.
                Logger2.error(t, "preload");
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    /**
     * Returns the same pool instance on every call, so every list that uses it draws from one set
     * of preloaded holders.
     */
    public RecyclerView.RecycledViewPool getViewPool() {
        return viewPool;
    }

    /**
     * Returns at once while the work continues in the background. Calling it again creates another
     * full batch, and each type's cap limits how many the pool keeps.
     */
    public void preload(Context context, ViewGroup parent) {
        startPreload(context, parent);
    }


    /**
     * Empties every heap in the pool. Holders still queued on the main handler by a running
     * preload are added after this and stay in the pool.
     */
    public void clear() {
        Logger2.log("preload clear");
        if (viewPool != null) {
            viewPool.clear();
        }
    }

}

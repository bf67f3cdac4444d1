/*
 * Turns a SourceInfo into a stream of draw sources. On each subscription it walks the info's
 * sources on an io thread and emits them. Sources whose opt is "store" are replaced by whatever
 * the repository's provider for their path produces, and all others pass through unchanged.
 */
package com.pelmezo.ktv;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.Source;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.SourceInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

public class SourceLoader2 implements SourceProvider {

    private final SourceRepository storeProvider;

    public SourceLoader2(SourceRepository storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public Observable<Source> createSource(final SourceInfo sourceInfo) {
        // A null info yields null rather than an empty Observable, so callers have to check.
        if (sourceInfo == null) {
            Logger.error("SourceInfo is null");
            return null;
        }

        // Cold: each subscription runs forEachSource again.
        return Observable.create(new ObservableOnSubscribe<Source>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Source> emitter) {

                        SourceInfo.Consumer sourceConsumer = new SourceInfo.Consumer() {
                            @Override
                            public void onSource(Source source) {
                                emitter.onNext(source);
                            }
                        };

                        // forEachSource passes every source to the emitter synchronously. The
                        // onComplete call comes only after it returns.
                        sourceInfo.forEachSource(sourceConsumer);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function() {
                    public ObservableSource<? extends Source> flatMapSource(Source source) {
                        switch (source.opt) {
                            case "store":
                                StoreSource StoreSource = (StoreSource) source;
                                // The provider is looked up by the source's path, and its
                                // Observable is merged in place of the source.
                                return storeProvider.getProvider(StoreSource.path).createSource(StoreSource);
                            default:
                                return Observable.just(source);
                        }
                    }

                    @Override
                    public Object apply(Object o) {
                        // Raw Function: every item is cast to Source, which matches what the
                        // upstream emits.
                        return flatMapSource((Source) o);
                    }
                });
    }
}

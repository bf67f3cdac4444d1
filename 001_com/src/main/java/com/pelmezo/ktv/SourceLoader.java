/*
 * Loads Source objects through ResultLoader, which receives the executor and desktop source.
 * fetchSource turns a SourceKey into the Observable from SourceProvider.createSource.
 */
package com.pelmezo.ktv;

import io.reactivex.Observable;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.Source;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.SourceInfo;

public class SourceLoader extends ResultLoader<Source, SourceLoader.SourceKey>
{

    private final SourceProvider sourceProvider;


    public SourceLoader(SourceProvider sourceProvider, TaskExecutor executor, DesktopSource desktopSource) {
        super(executor, desktopSource);
        this.sourceProvider = sourceProvider;
    }


    @Override
    protected Observable<Source> fetchSource(SourceKey key) {
        return sourceProvider.createSource(key.sourceInfo);
    }

    /**
     * Instances come only from of, since the constructor is private. No equals or hashCode is
     * defined, so keys compare by identity.
     */
    public static final class SourceKey {

        private SourceInfo sourceInfo;

        private SourceKey(SourceInfo sourceInfo) {
            this.sourceInfo = sourceInfo;
        }

        public static SourceKey of(SourceInfo sourceInfo) {
            return new SourceKey(sourceInfo);
        }


    }
}

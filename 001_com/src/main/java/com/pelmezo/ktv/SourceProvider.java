package com.pelmezo.ktv;

import io.reactivex.Observable;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.Source;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.SourceInfo;

/** Makes the pictures (sources) a draw element names ready to load. */
public interface SourceProvider {
    Observable<Source> createSource(SourceInfo sourceInfo);
}

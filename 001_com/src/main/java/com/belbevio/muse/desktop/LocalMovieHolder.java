/*
 * Exposes a LocalMovie through a getter; the class itself never assigns it.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.media.LocalMovie;

public class LocalMovieHolder {

    private LocalMovie movie;

    public LocalMovie getMovie() {
        return movie;
    }
}

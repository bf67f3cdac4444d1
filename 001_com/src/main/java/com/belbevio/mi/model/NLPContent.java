/*
 * Holds an answer's directive list, intent and music list, with the lists returned exactly as
 * stored.
 */
package com.belbevio.mi.model;

import java.util.List;

public class NLPContent {

    private List<NLPDirective> directive;
    private NLPIntent intent;
    private List<NLPMusic> musics;

    public List<NLPDirective> getDirective() {
        return directive;
    }

    public NLPIntent getIntent() {
        return intent;
    }

    public List<NLPMusic> getMusics() {
        return musics;
    }

    /**
     * Directives and musics are ignored; only a missing or empty intent counts as empty.
     */
    public boolean isEmpty() {
        return intent == null || intent.isEmpty();
    }

    public void setIntent(NLPIntent intent) {
        this.intent = intent;
    }

    public void setMusics(List<NLPMusic> musics) {
        this.musics = musics;
    }
}

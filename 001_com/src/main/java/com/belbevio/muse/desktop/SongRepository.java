package com.belbevio.muse.desktop;

/**
 * Song lists from the song server: search, the default songs and the recommendations, as
 * MediaRepository fetches them. Provisional (playback): only what the playback classes call.
 */
public class SongRepository extends MediaRepository {
}

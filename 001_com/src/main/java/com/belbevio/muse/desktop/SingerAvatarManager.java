/*
 * Holds placeholder avatar drawables for singers, grouped by singer type, plus rank and playlist
 * images, in a lazily created singleton. loadAvatars must run with an Activity before any lookup,
 * since it fills the map and fields; getSingerAvatar then picks from the list for the singer's
 * type, or from the shared fallback list, by hashing the singer id, so equal ids that hash alike
 * get the same image.
 */
package com.belbevio.muse.desktop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.belbevio.muse.desktop.common.bean.Singer;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerAvatarManager {
    /**
     * Three keys hold five drawables each; the escaped fallback key and the empty string share one
     * 20-drawable list.
     */
    private final Map<String, List<Drawable>> avatarsByType = new HashMap<>();
    private Drawable rankAvatar, playlistAvatar, playlistAvatarAlt, rankAvatarAlt;
    private MuseRequestManager displayInfo;

    private SingerAvatarManager() {
    }

    /**
     * Uses the absolute id modulo the list size: with 20 entries, id 45 gives index 5.
     */
    private Drawable getDefaultSingerAvatar(int id) {
        List<Drawable> loc = avatarsByType.get("\u6b4c\u661f");

        return loc.get(Math.abs(id) % loc.size());
    }

    public static SingerAvatarManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public Drawable getSingerAvatar(Singer singer) {
        // A type in the map uses its own list, so a five-entry type with an id hashing to 12 gets
        // entry 2; other types use the fallback list.
        if (avatarsByType.containsKey(singer.getType())) {
            List<Drawable> loc = avatarsByType.get(singer.getType());

            return loc.get(Math.abs(singer.getId().hashCode()) % loc.size());
        } else {
            return getDefaultSingerAvatar(singer.getId().hashCode());
        }
    }

    public void loadAvatars(Activity context) {
        // Also keeps the request manager made for this Activity, returned by getDisplayInfo;
        // calling again replaces it and reloads every drawable.
        displayInfo = ProviderLocatorFactory.create(context);

        List<Drawable> maleSingerAvatars = new ArrayList<>();
        maleSingerAvatars.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_male_0));
        maleSingerAvatars.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_male_1));
        maleSingerAvatars.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_male_2));
        maleSingerAvatars.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_male_3));
        maleSingerAvatars.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_male_4));
        avatarsByType.put("\u7537", maleSingerAvatars);

        List<Drawable> femaleSingerAvatar = new ArrayList<>();
        femaleSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_female_0));
        femaleSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_female_1));
        femaleSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_female_2));
        femaleSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_female_3));
        femaleSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_female_4));
        avatarsByType.put("\u5973", femaleSingerAvatar);

        List<Drawable> bandSingerAvatar = new ArrayList<>();
        bandSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_band_0));
        bandSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_band_1));
        bandSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_band_2));
        bandSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_band_3));
        bandSingerAvatar.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_band_4));
        avatarsByType.put("\u7ec4\u5408", bandSingerAvatar);

        // The fallback list reuses the fifteen type drawables and adds five more.
        List<Drawable> unknownType = new ArrayList<>();
        unknownType.addAll(maleSingerAvatars);
        unknownType.addAll(femaleSingerAvatar);
        unknownType.addAll(bandSingerAvatar);
        unknownType.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_unknown_0));
        unknownType.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_unknown_1));
        unknownType.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_unknown_2));
        unknownType.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_unknown_3));
        unknownType.add(ContextCompat.getDrawable(context, R.drawable.default_avatar_singer_unknown_4));
        avatarsByType.put("\u6b4c\u661f", unknownType);

        // Both keys point to one list object, so a change to it shows under both.
        avatarsByType.put("", unknownType);

        // The Alt fields load the same two resources as rankAvatar and playlistAvatar, by separate
        // calls.
        rankAvatar = ContextCompat.getDrawable(context, R.drawable.ic_default_rank_avatar);
        playlistAvatar = ContextCompat.getDrawable(context, R.drawable.ic_default_playlist_avatar);
        rankAvatarAlt = ContextCompat.getDrawable(context, R.drawable.ic_default_rank_avatar);
        playlistAvatarAlt = ContextCompat.getDrawable(context, R.drawable.ic_default_playlist_avatar);
    }

    public MuseRequestManager getDisplayInfo() {
        return displayInfo;
    }

    public Drawable getRankAvatar() {
        return rankAvatar;
    }

    public Drawable getPlaylistAvatar() {
        return playlistAvatar;
    }

    public Drawable getPlaylistAvatarAlt() {
        return playlistAvatarAlt;
    }

    public Drawable getRankAvatarAlt() {
        return rankAvatarAlt;
    }

    /**
     * INSTANCE is created on the first getInstance call, made thread-safe by class initialization.
     */
    private static class SingletonHolder{
        private static final SingerAvatarManager INSTANCE = new SingerAvatarManager();
    }
}

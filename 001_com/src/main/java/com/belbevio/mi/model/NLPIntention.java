/*
 * Intention model with action, artist, domain, query, song, volume text and nested intent info and
 * open content. Emptiness is decided by intent_info alone, and getUriAction follows that chain
 * down to the action parsed from the uri JSON.
 */
package com.belbevio.mi.model;

import android.text.TextUtils;

public class NLPIntention {

    private String          action;
    private String          artist;
    private String          domain;
    private NLPIntentInfo   intent_info;
    private NLPOpenContent  openContent;
    private String          open_content;
    private String          query;
    private String          song;
    private String          volume;

    /**
     * Any parse failure, including null or text such as "loud", falls back to 75, the same default
     * getVolume uses for blank input.
     */
    private int parseToInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 75;
        }
    }

    public String getAction() {
        return action;
    }

    public String getArtist() {
        return artist;
    }

    public String getDomain() {
        return domain;
    }

    public NLPIntentInfo getIntentInfo() {
        return intent_info;
    }

    /**
     * A missing openContent yields a fresh NLPOpenContent that is not stored.
     */
    public NLPOpenContent getOpenContent() {
        if (openContent == null) {
            return new NLPOpenContent();
        }
        return openContent;
    }

    public String getOpenContentString() {
        return open_content;
    }

    public String getQuery() {
        return query;
    }

    public String getSong() {
        return song;
    }

    /**
     * The isEmpty check ensures intent_info is present with a parsed, non-empty uri before
     * delegating.
     */
    public String getUriAction() {
        if (isEmpty()) {
            return "";
        }

        return intent_info.getUriAction();
    }

    /**
     * The "%" is stripped and written back into volume before parsing, so "60%" becomes "60" and
     * returns 60; a later call parses the stripped text again.
     */
    public int getVolume() {
        if (TextUtils.isEmpty(volume)) {
            return 75;
        }

        volume = volume.replace("%", "");
        return parseToInt(volume);
    }

    public boolean isEmpty() {
        return intent_info == null || intent_info.isEmpty();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIntentInfo(NLPIntentInfo intentInfo) {
        this.intent_info = intentInfo;
    }

    public void setOpenContent(NLPOpenContent openContent) {
        this.openContent = openContent;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}

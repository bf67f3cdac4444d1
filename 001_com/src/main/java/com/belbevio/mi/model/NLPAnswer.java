/*
 * Top-level model for a natural-language answer, holding action, domain, text, a content tree and
 * an intention tree. Accessors flatten nested lookups into one call and return an empty string or
 * a new empty object where a branch is missing, using each child's isEmpty check before walking
 * deeper.
 */
package com.belbevio.mi.model;

import android.text.TextUtils;

import com.belbevio.muse.desktop.MiCommand;

public class NLPAnswer {

    private String action;
    private NLPContent content;
    private String domain;
    private NLPIntention intention;
    private String text;

    /**
     * Null or empty yields ""; otherwise surrounding whitespace is trimmed, so " play " gives
     * "play".
     */
    public String getAction() {
        if (TextUtils.isEmpty(action)) {
            return "";
        }
        return action.trim();
    }

    public NLPContent getContent() {
        return content;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * A missing intention yields a fresh NLPIntention that is not stored, so values set on it are
     * not kept.
     */
    public NLPIntention getIntention() {
        if (intention == null) {
            return new NLPIntention();
        }
        return intention;
    }

    /**
     * content.isEmpty() being false means the intent and its device command are both present, so
     * the chain below meets no null intent or command.
     */
    public String getPlatformAction() {
        if (content == null || content.isEmpty()) {
            return "";
        }
        return content.getIntent().getDeviceCommand().getAction();
    }

    public String getText() {
        return text;
    }

    public String getUriAction() {
        if (intention == null || intention.isEmpty()) {
            return "";
        }
        return intention.getUriAction();
    }

    /**
     * True when either branch is missing, even if the other is filled.
     */
    public boolean isEmpty() {
        return content == null || intention == null;
    }

    /**
     * domain is matched against each MiCommand's toString text; INTERNAL gives false, the eight
     * listed domains give true, and anything else, including a null domain, gives false.
     */
    public boolean isInternalAction() {
        if (MiCommand.INTERNAL.toString().equals(domain)) {
            return false;
        }
        if (MiCommand.MUSIC.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.SOUND_BOX.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.TIME.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.JOKE.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.WEATHER.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.NONSENSE.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.STATION.toString().equals(domain)) {
            return true;
        }
        if (MiCommand.VOICE.toString().equals(domain)) {
            return true;
        }
        return false;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(NLPContent content) {
        this.content = content;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIntention(NLPIntention intention) {
        this.intention = intention;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * One directive item with id, text, type and an optional media stream.
 */
package com.belbevio.mi.model;

public class NLPDirectiveItem {

    private String id;
    private NLPDirectiveItemStream stream;
    private String text;
    private String type;

    /**
     * Returns "" when the stream is missing or reports empty, otherwise the stream's URL.
     */
    public String getMediaUrl() {
        if (stream == null || stream.isEmpty()) {
            return "";
        }
        return stream.getUrl();
    }

    public NLPDirectiveItemStream getStream() {
        return stream;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /**
     * Emptiness depends on the stream alone; text and type are not checked.
     */
    public boolean isEmpty() {
        return stream == null || stream.isEmpty();
    }
}

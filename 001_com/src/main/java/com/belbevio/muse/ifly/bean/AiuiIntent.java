/*
 * Holds one parsed intent with its category, service, text, ids and result code, and exposes only
 * the first entry of its semantic list.
 */
package com.belbevio.muse.ifly.bean;

import java.util.List;

public class AiuiIntent {

    private List<AiuiSemantic> semantic;

    private String category;
    private String service;
    private String text;
    private String sid;
    private String uuid;
    private int rc;

    public String getCategory() {
        return category;
    }

    public int getRc() {
        return rc;
    }

    /**
     * Returns a fresh AiuiSemantic when the list is null or empty, so reading an empty intent does
     * not throw.
     */
    public AiuiSemantic getSemantic() {
        return isEmpty() ? new AiuiSemantic() : semantic.get(0);
    }

    public String getService() {
        return service;
    }

    public String getText() {
        return text;
    }

    public boolean isEmpty() {
        return semantic == null || semantic.size() == 0;
    }

}

/*
 * A typed group of directive items, counted as empty when the item list is null or has no entries.
 */
package com.belbevio.mi.model;

import java.util.List;

public class NLPDirective {

    private List<NLPDirectiveItem> items;
    private String type;

    public List<NLPDirectiveItem> getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }
}

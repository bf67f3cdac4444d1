/*
 * Holds a named slot whose items are scanned in order. The value of the first item whose word
 * equals the keyword is returned, and 0 when nothing matches or the list is empty.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public
class SlotRule {
    private String name;
    private List<SlotItem> items;

    public SlotRule(String name, List<SlotItem> items) {
        this.name = name;
        this.items = items;
    }

    public int matchIndex(String keyword) {
        for (SlotItem item : items) {
            if (item.matches(keyword)) {
                return item.getValue();
            }
        }

        return 0;
    }

    public String getName() {
        return name;
    }
}

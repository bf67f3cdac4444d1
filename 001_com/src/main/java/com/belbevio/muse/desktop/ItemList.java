package com.belbevio.muse.desktop;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.Arrays;

/**
 * Helper class for maintaining and managing
 * a list of child widgets.
 */
public class ItemList extends ConstraintWidget {
    /**
     * Starts with room for 4 and doubles on demand: 4, 8, 16.
     */
    protected ConstraintWidget[] items = new ConstraintWidget[4];

    /**
     * Number of valid entries. Slots at index count and beyond are ignored.
     */
    protected int count = 0;

    /**
     * Construct a widget list
     */
    public ItemList() {
    }

    /**
     * Add the given widget to the list, doubling the array when it is full
     * @param item widget to add
     */
    public void add(ConstraintWidget item) {
        // With count 4 and length 4, the array grows to 8 before index 4 is written.
        if (count + 1 > items.length) {
            items = Arrays.copyOf(items, items.length * 2);
        }
        items[count] = item;
        count = count + 1;
    }

    /**
     * Resets the count to 0; the array keeps its references.
     */
    public void clear() {
        count = 0;
    }

}

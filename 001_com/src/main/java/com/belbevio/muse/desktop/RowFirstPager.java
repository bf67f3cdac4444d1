/*
 * Keeps the list order unchanged, so paging only pads the last page with null slots.
 */
package com.belbevio.muse.desktop;

public class RowFirstPager<T> extends PageSplitter<T> {
    public RowFirstPager(int rowCount,int columnCount){
        super(rowCount,columnCount);
    }

    @Override
    protected int mapIndex(int index, int rowCount, int columnCount) {
        return index;
    }

}

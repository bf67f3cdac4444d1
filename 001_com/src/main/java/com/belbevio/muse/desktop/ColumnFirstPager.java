/*
 * Reorders items inside each page of rowCount×columnCount so that page slot i takes the item at
 * columnCount*(i%rowCount) + i/rowCount.
 */
package com.belbevio.muse.desktop;

public class ColumnFirstPager<T> extends PageSplitter<T> {
    public ColumnFirstPager(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    @Override
    protected int mapIndex(int index, int rowCount, int columnCount) {
        int page = index/(rowCount*columnCount);
        index %= (rowCount*columnCount);
        // Example with 2 rows and 3 columns: index 7 gives page 1 and remainder 1, so 6 + 3*1 + 0
        // = 9.
        return page*(rowCount*columnCount) + columnCount * (index%rowCount) + (index/rowCount);
    }
}

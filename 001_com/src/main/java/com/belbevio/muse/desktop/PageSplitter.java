/*
 * Lays a list out as full pages of rowCount×columnCount slots: the slot count is rounded up to
 * whole pages, each slot takes the item mapIndex picks, and slots that map outside the list are
 * filled with null.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;
import java.util.List;

public abstract class PageSplitter<T> {
    private int rowCount = 1;
    private int columnCount = 1;

    public PageSplitter(int rowCount,int columnCount){
        if(rowCount<=0 || columnCount<=0){
            throw new IllegalArgumentException("row or column must be not null");
        }
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    public List<T> paginate(List<T> list){
        return paginate(list,0);
    }

    public List<T> paginate(List<T> list,int offset){
        List<T> pageList = new ArrayList<>();
        int pageSize = rowCount*columnCount;
        int listSize = list.size();
        int paginateSize;
        // Empty input gives an empty result, whatever the offset.
        if(listSize == 0){
            paginateSize = 0;
        }else if(listSize < pageSize){
            paginateSize = pageSize - offset;
        }else{
            int temp = listSize+offset;
            if(temp%pageSize == 0){
                paginateSize = listSize;
            }else{
                // Example with 6 slots per page, 8 items and offset 0: 8 % 6 is 2, so (1 + 1)*6 =
                // 12 slots, the last 4 being null.
                paginateSize = (temp/pageSize+1)*pageSize-offset;
            }
        }
        for(int i=0;i<paginateSize;i++){
            // mapIndex receives the slot index, not the offset, and any result outside
            // 0..listSize-1 becomes null.
            int index = mapIndex(i,rowCount,columnCount);
            if(index<0 || index>=listSize){
                pageList.add(null);
            }else{
                pageList.add(list.get(index));
            }
        }
        return pageList;
    }

    protected abstract int mapIndex(int index,int rowCount,int columnCount);
}

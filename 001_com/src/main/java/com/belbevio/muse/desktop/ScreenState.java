/*
 * Snapshots state read from an az: four ints taken from O0000o00, O0000o0, O0000o0O and O0000o,
 * plus one ScreenEntry per ay in the list from O000O0OO. Each entry keeps that ay and four values
 * read from it. readState refreshes the snapshot from an az, and writeState pushes it back. The
 * entry list is fixed at construction, and each entry finds its counterpart through cw.O000000o
 * using the O00000o value of its stored ay.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;

/**
 * 记录对象的四个数值及其各个锚点的连接，之后可从对象重新读取或写回对象
 */
public class ScreenState {
    /**
     * Filled only in the constructor. readState and writeState walk it in the same order but never
     * change its size.
     */
    private ArrayList<ScreenEntry> entries = new ArrayList<>();
    public ScreenState(az cw){
        mainIndex = cw.O0000o00();
        mainOffset = cw.O0000o0();
        topIndex = cw.O0000o0O();
        topOffset = cw.O0000o();
        ArrayList<ay> al = cw.O000O0OO();
        int alSize = al.size();
        for(int i = 0; i< alSize; i++){
            ay entry = al.get(i);
            ScreenEntry ce = new ScreenEntry(entry);
            entries.add(ce);
        }
    }
    /**
     * Refreshes the four ints, then lets each entry find its ay again in cw. An entry whose lookup
     * fails keeps its old ay but resets its values.
     */
    public void readState(az cw){
        mainIndex = cw.O0000o00();
        mainOffset = cw.O0000o0();
        topIndex = cw.O0000o0O();
        topOffset = cw.O0000o();
        int size = entries.size();
        for(int i = 0; i <size; i++){
            ScreenEntry ce = entries.get(i);
            ce.restore(cw);
        }
    }
    /**
     * Writes the four ints back, then each entry writes to whatever ay cw currently returns for
     * it.
     */
    public void writeState(az cw){
        cw.O00000oo(mainIndex);
        cw.O0000O0o(mainOffset);
        cw.O0000OOo(topIndex);
        cw.O0000Oo0(topOffset);
        int size = entries.size();
        for(int i = 0; i<size;i++){
            ScreenEntry ce = entries.get(i);
            ce.save(cw);
        }
    }
    static class ScreenEntry {
        public ScreenEntry(ay entry){
            this.entry = entry;
            this.parent = entry.O0000O0o();
            this.flags = entry.O00000oO();
            this.strength = entry.O00000oo();
            this.order = entry.O0000OOo();
        }
        /**
         * On a hit, the entry switches to the found ay and reads its values again. On a miss, it
         * keeps the old ay so that a later lookup can use the same O00000o value.
         */
        public void restore(az cw){
            ay found = cw.O000000o(this.entry.O00000o());
            if(found !=null){
                this.entry = found;
                this.parent = this.entry.O0000O0o();
                this.flags = this.entry.O00000oO();
                this.strength = this.entry.O00000oo();
                this.order = this.entry.O0000OOo();
            }else {
                // Defaults after a miss are a null parent, zero flags and order, and ay.b.STRONG.
                this.parent = null;
                this.flags = 0;
                this.strength = ay.b.STRONG;
                this.order = 0;
            }
        }
        /**
         * Nothing is written when cw returns no ay for this entry. Otherwise all four stored
         * values go to O000000o in one call.
         */
        public void save(az cw){
            ay anchor = cw.O000000o(entry.O00000o());
            if(anchor != null){
                anchor.O000000o(parent, flags, strength, order);
            }
        }
        private ay entry;
        private ay parent;
        private int flags;
        private ay.b strength;
        private int order;
    }

    private int mainIndex ;
    private int mainOffset ;
    private int topIndex ;
    private int topOffset ;
}

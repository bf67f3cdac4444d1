/*
 * Four rotation constants, each holding an int taken from a shared counter, so rotation_0 is 0 and
 * the later constants get 1, 2 and 3 in declaration order.
 */
package com.pelmezo.android.stb.util.interfaces;

public enum Rotation {
    rotation_0(0),
    rotation_90,
    rotation_180,
    rotation_270;

    private int rotation;

    private Rotation(){
        rotation = Counter.nextRotation;
        Counter.nextRotation++;
    }

    private Rotation(int value){
        this.rotation = value;
        Counter.nextRotation = rotation + 1;
    }

    public int getValue(){
        return rotation;
    }

    /**
     * Enum constructors cannot read the enum's own static fields, so the counter is kept in this
     * nested class instead.
     */
    private static class Counter{
        private static int nextRotation;
    }
}

package com.pelmezo.android.stb.util.interfaces;

/** Receives the data a task produced. */
public interface DataCallback<T> {
    void onDataCallBack(T data);
}

/*
 * Extends Glide's RequestManager so that the builders it creates are MuseRequestBuilder and its
 * default options are stored as MuseRequestOptions. The inherited asBitmap, asDrawable, asFile and
 * load methods build through as, which is why the casts here hold.
 */
package com.belbevio.muse.desktop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class MuseRequestManager extends RequestManager {

    public MuseRequestManager(Glide componentProvider, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(componentProvider, lifecycle, treeNode, context);
    }

    // Stored options are always kept as MuseRequestOptions.
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof MuseRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is copied onto a fresh MuseRequestOptions through apply
            // before it is stored.
            super.setRequestOptions(new MuseRequestOptions().apply(toSet));
        }
    }

    public MuseRequestBuilder<Drawable> loadBitmap(Bitmap bitmap) {
        return (MuseRequestBuilder<Drawable>) super.load(bitmap);
    }


    public MuseRequestBuilder<Drawable> loadFile(File file) {
        return (MuseRequestBuilder<Drawable>) super.load(file);
    }


    public MuseRequestBuilder<Drawable> loadString(String string) {
        return (MuseRequestBuilder<Drawable>) super.load(string);
    }

    public <ResourceType> MuseRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder is created here with the manager's Glide instance and context, so
        // overriding this one method is what makes the other casts valid.
        return new MuseRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public MuseRequestBuilder<Bitmap> asBitmap() {
        return (MuseRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public MuseRequestBuilder<Drawable> asDrawable() {
        return (MuseRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public MuseRequestBuilder<File> asFile() {
        return (MuseRequestBuilder<File>) super.asFile();
    }
}

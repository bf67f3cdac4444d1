/*
 * Extends Glide's request builder so that option setters collect into a private
 * MuseRequestOptions, which is merged into the builder only when into is called, while the load
 * methods keep returning this builder type. Each setter replaces the field with the value the
 * options call returns, which keeps it a MuseRequestOptions. cloneBuilder gives each copy its own
 * options, so a change on one builder doesn't reach the other. MuseRequestManager.as creates the
 * instances.
 */
package com.belbevio.muse.desktop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class MuseRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    MuseRequestBuilder(Glide componentProvider, RequestManager requestManager, Class<TranscodeType> transcodeType, Context context) {
        super(componentProvider, requestManager, transcodeType, context);
    }

    /** The options the setters below collect; Glide 4.11 keeps a builder's options in the builder itself, so they are applied when it loads. */
    private RequestOptions requestOptions = new MuseRequestOptions();

    RequestOptions getRequestOptions() {
        return requestOptions;
    }

    @Override
    public <Y extends com.bumptech.glide.request.target.Target<TranscodeType>> Y into(Y target) {
        // Merges the collected options just before the load starts. Where both set the same value,
        // the collected options override anything applied earlier through apply, and setters
        // called after into don't affect that load.
        super.apply(requestOptions);
        return super.into(target);
    }

    @Override
    public com.bumptech.glide.request.target.ViewTarget<android.widget.ImageView, TranscodeType> into(android.widget.ImageView view) {
        super.apply(requestOptions);
        return super.into(view);
    }


    /**
     * Each setter keeps the value the options method returns instead of relying on an in-place
     * change, so a copy returned by an options object with auto-clone enabled is not lost; the
     * else branch first copies a plain RequestOptions into a new MuseRequestOptions.
     */
    public MuseRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).placeholder(resourceId);
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).fallback(drawable);
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> transformation(Transformation drawable) {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).transformation(drawable);
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).transformation(drawable);
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        // The cast relies on the inherited load returning an object of this builder's runtime
        // class; unlike the setters, the load methods act on the builder at once.
        return (MuseRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    public MuseRequestBuilder<TranscodeType> error(Drawable drawable) {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).error(drawable);
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> loadFile(File file) {
        return (MuseRequestBuilder<TranscodeType>) super.load(file);
    }

    public MuseRequestBuilder<TranscodeType> loadModel(Object model) {
        return (MuseRequestBuilder<TranscodeType>) super.load(model);
    }

    public MuseRequestBuilder<TranscodeType> loadString(String string) {
        return (MuseRequestBuilder<TranscodeType>) super.load(string);
    }

    public MuseRequestBuilder<TranscodeType> error(int resourceId) {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).error(resourceId);
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> override(int width, int height) {

        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).override(width, height);
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        // Applies straight to the builder rather than to the collected options, so values given
        // here lose to the collected ones wherever into merges the same setting.
        return (MuseRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public MuseRequestBuilder<TranscodeType> centerCrop() {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            // Stores the optional variant, which Glide skips for resource types it cannot
            // transform instead of failing the load; fitCenter does the same with
            // optionalFitCenter.
            requestOptions = ((MuseRequestOptions) getRequestOptions()).optionalCenterCrop();
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> fitCenter() {
        if (getRequestOptions() instanceof MuseRequestOptions) {
            requestOptions = ((MuseRequestOptions) getRequestOptions()).optionalFitCenter();
        } else {
            requestOptions = new MuseRequestOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    public MuseRequestBuilder<TranscodeType> cloneBuilder() {
        // super.clone copies this field by reference, so without the next line the copy and the
        // original would share one options object and a setter on either would change both.
        MuseRequestBuilder<TranscodeType> copy = (MuseRequestBuilder<TranscodeType>) super.clone();
        copy.requestOptions = requestOptions.clone();
        return copy;
    }

    @Override
    public MuseRequestBuilder<TranscodeType> clone() {
        // Routing clone through cloneBuilder means any caller of clone, including the inherited
        // code, gets separate collected options.
        return cloneBuilder();
    }

}

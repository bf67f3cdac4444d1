/*
 * Subclasses Glide's RequestOptions and overrides its chainable methods to return
 * MuseRequestOptions, so a chain of calls keeps this type, which MuseRequestBuilder and
 * MuseRequestManager require. Each override only casts the base result. The casts hold because the
 * base methods return either this object or, when auto-clone is enabled, a clone whose runtime
 * class is still this one. Three added methods, transformation, rotate and optionalTransform, are
 * not overrides and wrap other base calls.
 */
package com.belbevio.muse.desktop;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class MuseRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public MuseRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The multiplier must lie between 0 and 1 inclusive; otherwise the base call throws
        // IllegalArgumentException.
        return (MuseRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public MuseRequestOptions override(int width, int height) {
        return (MuseRequestOptions) super.override(width, height);
    }

    @Override
    public MuseRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (MuseRequestOptions) super.encodeFormat(format);
    }

    @Override
    public <T> MuseRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        return (MuseRequestOptions) super.set(option, value);
    }

    @Override
    public MuseRequestOptions transform(Transformation<Bitmap> transformation) {
        // Replaces earlier transformations with this one and marks it required, so a resource type
        // it can't apply to fails the load.
        return (MuseRequestOptions) super.transform(transformation);
    }

    @Override
    public MuseRequestOptions priority(Priority priority) {
        return (MuseRequestOptions) super.priority(priority);
    }

    @Override
    public MuseRequestOptions signature(Key signature) {
        return (MuseRequestOptions) super.signature(signature);
    }

    @Override
    public MuseRequestOptions apply(BaseRequestOptions<?> initializeRequest) {
        // Copies every option set in the argument onto this object, and values set there win over
        // the ones already here.
        return (MuseRequestOptions) super.apply(initializeRequest);
    }

    @Override
    public MuseRequestOptions placeholder(int resourceId) {
        return (MuseRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public MuseRequestOptions placeholder(Drawable placeholderDrawable) {
        return (MuseRequestOptions) super.placeholder(placeholderDrawable);
    }

    @Override
    public MuseRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (MuseRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public MuseRequestOptions fallback(Drawable fallbackDrawable) {
        return (MuseRequestOptions) super.fallback(fallbackDrawable);
    }

    @Override
    public MuseRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (MuseRequestOptions) super.downsample(strategy);
    }

    public MuseRequestOptions transformation(Transformation transformation) {
        // Takes a raw Transformation so callers with any resource type can pass one; the unchecked
        // call goes to the same required transform as transform above.
        return (MuseRequestOptions) super.transform(transformation);
    }

    @Override
    public MuseRequestOptions decode(Class<?> transcodeClass) {
        return (MuseRequestOptions) super.decode(transcodeClass);
    }

    @Override
    public MuseRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (MuseRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public MuseRequestOptions error(int errorId) {
        return (MuseRequestOptions) super.error(errorId);
    }

    public MuseRequestOptions rotate(int degrees) {
        // Turns the bitmap by the given degrees, so 90 gives a quarter turn; because it goes
        // through transform, it replaces any earlier transformation such as centerCrop.
        return (MuseRequestOptions) super.transform(new com.bumptech.glide.load.resource.bitmap.Rotate(degrees));
    }

    @Override
    public MuseRequestOptions centerCrop() {
        return (MuseRequestOptions) super.centerCrop();
    }

    /**
     * The cast here keeps the auto-cloning instance typed as this class.
     */
    @Override
    public MuseRequestOptions autoClone() {
        // Once auto-clone is on, each later setter returns a modified copy and leaves this object
        // unchanged, which is why MuseRequestBuilder keeps every returned value.
        return (MuseRequestOptions) super.autoClone();
    }

    @Override
    public MuseRequestOptions fitCenter() {
        return (MuseRequestOptions) super.fitCenter();
    }

    @Override
    public MuseRequestOptions circleCrop() {
        // Circle crop is required, unlike optionalCircleCrop, which lets unsupported types pass
        // through untransformed.
        return (MuseRequestOptions) super.circleCrop();
    }

    @Override
    public MuseRequestOptions dontAnimate() {
        return (MuseRequestOptions) super.dontAnimate();
    }

    @Override
    public MuseRequestOptions dontTransform() {
        return (MuseRequestOptions) super.dontTransform();
    }

    @Override
    public MuseRequestOptions optionalCenterCrop() {
        // The optional variant is applied where a Bitmap transformation exists and is skipped
        // otherwise instead of failing the load.
        return (MuseRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public MuseRequestOptions optionalFitCenter() {
        return (MuseRequestOptions) super.optionalFitCenter();
    }

    @Override
    public MuseRequestOptions optionalCircleCrop() {
        return (MuseRequestOptions) super.optionalCircleCrop();
    }

    public MuseRequestOptions optionalTransform() {
        return (MuseRequestOptions) super.optionalCenterInside();
    }

    /**
     * Delegates to the base clone, which copies through Object.clone. The copy is a
     * MuseRequestOptions because Object.clone keeps the runtime class.
     */
    @Override
    public MuseRequestOptions clone() {
        return (MuseRequestOptions) super.clone();
    }
}

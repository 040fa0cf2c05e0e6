/*
 * Extends Glide's RequestBuilder so that each chained call returns this subclass type and callers
 * can chain without casts. Every override delegates to the superclass and narrows its result. The
 * casts hold because the superclass returns this builder or a clone of it, and a clone keeps this
 * runtime class. Instances are created by AppRequestManager.as, which the manager's other builder
 * methods go through.
 */
package app.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Arguments pass unchanged to RequestBuilder; transcodeClass is the type the finished load
   * delivers, such as Bitmap or Drawable.
   */
  public AppRequestBuilder(
      @NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @NonNull
  @CheckResult
  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    // Sets the class the source is decoded into before it is transcoded to TranscodeType.
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }
  
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> load(@DrawableRes @RawRes Integer resourceId) {
    // Loads an Android drawable or raw resource id.
    return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
  }
  

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> dontAnimate() {
    return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  /**
   * Returns this builder itself rather than casting what the superclass returned.
   */
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable String url) {
    super.load(url);
    return this;
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
    super.load(model);
    return this;
  }
  
 /**
  * The optional variants apply the transformation only to resource types it supports and skip the
  * others rather than failing; centerCrop below is the non-optional form.
  */
 @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }
  
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> placeholder(int value) {
    // value is a drawable resource id shown while the load is in progress.
    return (AppRequestBuilder<TranscodeType>) super.placeholder(value);
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> transform(
      @NonNull Transformation<Bitmap> transformation) {
    return  (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  /**
   * The key becomes part of the cache key, so a different signature misses entries cached under
   * the old one.
   */
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
    return (AppRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * Sets the target width and height in pixels, used in place of the target view's size.
   */
  @Override
  public AppRequestBuilder<TranscodeType> override(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
  }

  /**
   * Scales the loaded size by this factor, which Glide accepts from 0 to 1; for example, 0.5 loads
   * for a 400 by 300 target at 200 by 150.
   */
  @Override
  public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * The copy can be changed and started separately from this builder.
   */
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * Merges the options set on requestOptions into this builder's options, replacing values set
   * here earlier.
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    super.listener(listener);
    return this;
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> centerCrop() {
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

}

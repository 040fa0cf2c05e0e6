/*
 * A Glide RequestOptions subclass whose setters return AppRequestOptions, so option chains keep
 * this type and AppRequestManager can store them directly. Each override calls the superclass and
 * casts its result. That result is either this object or, after autoClone, a modified copy of it,
 * and in both cases it is of this final class.
 */
package app.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Copies each option explicitly set on other over the values in this object; options that
    // other left unset keep their current values here.
    return (AppRequestOptions) super.apply(other);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  /**
   * Returns this object itself. Once it is locked, the setters throw instead of changing it, so
   * call clone first to get a copy that can be edited.
   */
  @Override
  public AppRequestOptions lock() {
    super.lock();
    return this;
  }

  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @SafeVarargs
  @Override
  public final AppRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transform(transformations);
  }

  /**
   * true makes the load neither read nor write the in-memory cache; the disk cache still applies.
   */
  @Override
  public AppRequestOptions skipMemoryCache(boolean flag) {
    return (AppRequestOptions) super.skipMemoryCache(flag);
  }

  @NonNull
  @Override
  public AppRequestOptions signature(@NonNull Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @Override
  public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Locks the options and makes every later setter work on a copy, which leaves the shared
   * instance unchanged; for that reason the result must be used.
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  /**
   * value is a drawable resource id shown until the load finishes.
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions placeholder(int value) {
    return (AppRequestOptions) super.placeholder(value);
  }

  @NonNull
  @Override
  public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @NonNull
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }
}

/*
 * A Glide RequestManager that hands out AppRequestBuilder instances and stores its default options
 * as AppRequestOptions. The as method is the factory: in the superclass, asBitmap, asDrawable and
 * the load overloads get their builders through it, which is why their results can be cast to
 * AppRequestBuilder.
 */
package app.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

public class AppRequestManager extends RequestManager {

  /**
   * RequestManager's constructor passes the default request options through setRequestOptions, so
   * those are converted too.
   */
  public AppRequestManager(Glide glide, @NonNull Lifecycle lifecycle,
                           @NonNull RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  // Stored options are always kept as the app's own options type.
  @Override
  public void setRequestOptions(@NonNull RequestOptions requestOptions) {
    RequestOptions requestOptions2;
    // Options already of the app type are stored as they are. Any other options are copied onto a
    // fresh AppRequestOptions, so a plain RequestOptions with centerCrop and a placeholder is
    // stored as an AppRequestOptions holding the same two settings.
    if (requestOptions instanceof AppRequestOptions) {
      requestOptions2 = requestOptions;
    } else {
      requestOptions2 = new AppRequestOptions().apply(requestOptions);
    }

    super.setRequestOptions(requestOptions2);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> as(
          @NonNull Class<ResourceType> resourceClass) {
    // Each call builds a new builder tied to this manager, so requests started from it follow this
    // manager's lifecycle.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  /**
   * Used to make a request using the default options to display a {@link
   * android.graphics.drawable.Drawable} as the result.
   *
   * @return A new request builder for loading a {@link android.graphics.drawable.Drawable}.
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable Object model) {
    return (AppRequestBuilder<Drawable>) super.load(model);
  }
  
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> load(@DrawableRes @RawRes Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable String url) {
    return (AppRequestBuilder<Drawable>) super.load(url);
  }
}

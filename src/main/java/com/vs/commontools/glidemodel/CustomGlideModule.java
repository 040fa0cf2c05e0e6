/*
 * Glide module that adds two custom loaders: ApkIcon models become Drawable icons read from APK
 * files, and TextValue models become Bitmap frames read from videos. applyOptions keeps Glide's
 * defaults, and @Keep stops the class from being stripped.
 */
package com.vs.commontools.glidemodel;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;
import app.holder.TextValue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import com.bumptech.glide.Registry;
import com.vs.commontools.glidemodel.apkiconloader.ApkIcon;
import com.vs.commontools.glidemodel.apkiconloader.ApkIconLoaderFactory;
import com.vs.commontools.glidemodel.videocoverloader.VideoCoverLoaderFactory;

@Keep
public class CustomGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append places this loader after any loaders already registered for the same model and
        // resource types.
        registry.append(ApkIcon.class, Drawable.class, new ApkIconLoaderFactory(context));

        // The video factory needs no Context, unlike the APK one.
        registry.append(TextValue.class, Bitmap.class, new VideoCoverLoaderFactory());
    }
}

/*
 * Glide calls build once it is registered and gets a single loader back. For each request, that
 * loader returns load data that pairs a cache key made from the ApkIcon with a new ApkIconFetcher,
 * and the fetcher does the reading. The factory keeps only the package manager, which every loader
 * it builds shares.
 */
package com.vs.commontools.glidemodel.apkiconloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

/**
 * Builds loaders that read an APK file's icon through ApkIconFetcher, with the app's package
 * manager.
 */
@Keep
public class ApkIconLoaderFactory implements ModelLoaderFactory<ApkIcon, Drawable> {

    private final PackageManager packageManager;

    public ApkIconLoaderFactory(Context context) {
        // The manager comes from the application context, so the factory holds no reference to the
        // Context passed in, which may be an activity.
        packageManager = context.getApplicationContext().getPackageManager();
    }

    @Override
    public ModelLoader<ApkIcon, Drawable> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<ApkIcon, Drawable>() {
            @Override
            public LoadData<Drawable> buildLoadData(ApkIcon model, int width, int height, Options options) {
                // Width, height and options play no part; the ObjectKey wraps the model itself, so
                // Glide's cache matches two requests exactly when their ApkIcons are equal.
                return new LoadData<Drawable>(new ObjectKey(model), new ApkIconFetcher(packageManager, model));
            }

            @Override
            public boolean handles(ApkIcon model) {
                // No ApkIcon is turned away here, so whether its icon can be read is decided only
                // inside the fetcher.
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }
}

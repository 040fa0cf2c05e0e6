/*
 * Factory Glide calls to create the video loader; each build returns a new VideoCoverLoader with
 * its own model cache, and teardown has nothing to release.
 */
package com.vs.commontools.glidemodel.videocoverloader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import app.holder.TextValue;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class VideoCoverLoaderFactory implements ModelLoaderFactory<TextValue, Bitmap> {

    @Override
    public ModelLoader<TextValue, Bitmap> build(MultiModelLoaderFactory assetPackManager) {
        return new VideoCoverLoader();
    }

    @Override
    public void teardown() {
    }

}

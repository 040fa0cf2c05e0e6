/*
 * Glide model loader that turns any TextValue into load data for a VideoCoverFetcher.
 */
package com.vs.commontools.glidemodel.videocoverloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import app.holder.TextValue;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class VideoCoverLoader implements ModelLoader<TextValue, Bitmap> {

    /**
     * Holds up to 16 models so equal models map onto one shared instance.
     */
    private final ModelCache<TextValue, TextValue> modelCache = new ModelCache<TextValue, TextValue>(16L);

    @Override
    public boolean handles(TextValue model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<Bitmap> buildLoadData(TextValue model, int width, int height, Options options) {
        // Width and height are ignored and the lookup uses 0, 0, so all requested sizes share one
        // entry.
        TextValue result = modelCache.get(model, 0, 0);
        if (result == null) {
            modelCache.put(model, 0, 0, model);
        } else {
            model = result;
        }

        // The model itself becomes the cache key, so equal models hit the same cached bitmap.
        return new ModelLoader.LoadData<Bitmap>(new ObjectKey(model), new VideoCoverFetcher(model));
    }
}

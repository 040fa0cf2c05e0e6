/*
 * Glide fetcher that pulls a frame from the video whose location is held in a TextValue's value.
 * Each load creates its own MediaMetadataRetriever, reports the frame or a failure to the callback
 * once, and releases the retriever on each path. Failure paths release before returning or
 * rethrowing, while the success path releases after the callback. A failed release is ignored.
 */
package com.vs.commontools.glidemodel.videocoverloader;

import com.bumptech.glide.load.data.DataFetcher;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Keep;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import app.holder.TextValue;

import java.util.HashMap;

@Keep
public class VideoCoverFetcher implements DataFetcher<Bitmap> {

    private final TextValue videoCover;

    public VideoCoverFetcher(TextValue videoCover) {
        this.videoCover = videoCover;
    }

    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void cleanup() {

    }

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super Bitmap> callback) {
        // Both catch branches leave the method, so the bitmap is always assigned by the time it is
        // tested.
        Bitmap coverBitmap;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // The overload with a header map is used, with the map empty so no extra request
            // headers are sent.
            retriever.setDataSource(videoCover.value, new HashMap<String, String>());
            // With no time given, the retriever picks a representative frame, and the result can
            // be null.
            coverBitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            callback.onLoadFailed(new Exception("load video cover failed"));
            // The retriever is null only if its constructor threw.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e2) {
                    // release failures are ignored
                }
            }
            return;
        } catch (Throwable t) {
            callback.onLoadFailed(new Exception("load video cover failed"));
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e2) {
                    // release failures are ignored
                }
            }
            throw t;
        }

        // A null frame counts as a failed load.
        if (coverBitmap != null) {
            callback.onDataReady(coverBitmap);
        } else {
            callback.onLoadFailed(new Exception("load video cover failed"));
        }
        // The retriever is non-null here because setDataSource succeeded.
        try {
            retriever.release();
        } catch (Exception e) {
            // release failures are ignored
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}

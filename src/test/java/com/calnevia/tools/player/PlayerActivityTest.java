package com.calnevia.tools.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.tools.feature.download.launcher.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import player.database.PlayRecordManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void downloadedVideoPlaysAndResumesWhereItPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "clip.mp4");
        video.createNewFile();
        FileUtils.openLocalFile(app, video.getPath(), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayerActivity> first = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        assertEquals(intent.getData().toString(), shadowOf(first.get().videoView).getVideoURIString());
        first.get().videoView.seekTo(65000);
        first.pause().stop().destroy();
        // The record is keyed by the "url" extra and read back 5 seconds earlier.
        assertEquals(60000, PlayRecordManager.getInstance().getPosition(video.getPath()));

        PlayerActivity second = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(60000, second.videoView.getCurrentPosition());
    }
}

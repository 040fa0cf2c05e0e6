package com.calnevia.tools.player;

import com.calnevia.mini.browser.R;

import player.database.PlayRecordManager;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the intent's data uri. The "url" extra keys the position kept in the "video_info"
 * database; the data uri stands in for it when the extra is missing.
 */
public class PlayerActivity extends AppCompatActivity {
    public VideoView videoView;
    public String title;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.player);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(getIntent().getData());
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (url == null) {
            url = String.valueOf(getIntent().getData());
        }
        PlayRecordManager.getInstance().init(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // getPosition rewinds the saved position by 5 seconds.
        videoView.seekTo((int) PlayRecordManager.getInstance().getPosition(url));
        videoView.start();
    }

    @Override
    public void onPause() {
        PlayRecordManager.getInstance().savePosition(title, url, videoView.getCurrentPosition());
        videoView.pause();
        super.onPause();
    }
}

/*
 * Plays the first URL from the intent's "video_url" string list full screen, under the
 * "video_text" caption, with playback controls that stay on screen. onCreate binds the views,
 * loads the path and registers a prepared callback. That callback seeks to position and either
 * starts or pauses. The close button ends the activity.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import tech.melsavio.thongtinhaichau.R;

public class FullscreenActivity extends AppCompatActivity {

    @BindView(R.id.videoFullScreen)
    VideoView videoFullScreen;
    @BindView(R.id.btnCloseFullScreenVideo)
    ImageView btnCloseFullScreenVideo;
    @BindView(R.id.txtVideo)
    TextView txtVideo;

    ArrayList<String> links;
    private String video_text;
    private int position = 0; //moc thoi gian

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        ButterKnife.bind(this);

        if(getIntent().hasExtra("video_url")) {
            links = getIntent().getStringArrayListExtra("video_url");
        }

        video_text = getIntent().getStringExtra("video_text");
        txtVideo.setText(video_text);

        // Only the first list entry is played, and it is handed to VideoView as a path string.
        videoFullScreen.setVideoPath(links.get(0));
        videoFullScreen.requestFocus();
        // Calling start before preparation records the request, so playback begins once the player
        // is ready.
        videoFullScreen.start();

        MediaController mediaController =  new MediaController(this){
            // An empty hide keeps the controller visible instead of letting it auto-hide after its
            // timeout.
            @Override
            public void hide() {
            }
        };
        videoFullScreen.setMediaController(mediaController);
        mediaController.setAnchorView(videoFullScreen);
        videoFullScreen.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoFullScreen.seekTo(position);
                // With position 0, playback starts from the beginning; any other value restores
                // that point but leaves the video paused.
                if (position == 0) {
                    videoFullScreen.start();
                } else {
                    videoFullScreen.pause();
                }
            }
        });
    }

    @OnClick(R.id.btnCloseFullScreenVideo)
    public void btnCloseFullScreenVideo() {
        finish();
    }
}

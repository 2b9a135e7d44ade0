/*
 * Shows the first URL from the intent's "video_url" list in a full-screen VideoView, with the
 * "video_text" caption and controls that stay visible. The string is parsed into a Uri, and
 * playback begins only from the prepared callback, which seeks to position and then starts or
 * pauses. The close button finishes the activity.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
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

public class FullscreenVideoActivity extends AppCompatActivity {

    @BindView(R.id.videoFullScreen)
    VideoView videoFullScreen;
    @BindView(R.id.btnCloseFullScreenVideo)
    ImageView btnCloseFullScreenVideo;
    @BindView(R.id.txtVideo)
    TextView txtVideo;

    ArrayList<String> links;
    private String video_text;
    private int position = 0; //moc thoi gian

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullsreenvideo);
        ButterKnife.bind(this);

        if(getIntent().hasExtra("video_url")) {
            links = getIntent().getStringArrayListExtra("video_url");
        }

        video_text = getIntent().getStringExtra("video_text");
        txtVideo.setText(video_text);

        // Only the first entry is used; parsing it as a Uri lets the string carry a scheme such as
        // http or content.
        videoFullScreen.setVideoURI(Uri.parse(links.get(0)));
        videoFullScreen.requestFocus();

        // Overriding hide with an empty body keeps the controls on screen permanently.
        MediaController mediaController =  new MediaController(this){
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
                // Position 0 means a fresh start; a non-zero value resumes at that point but stays
                // paused.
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

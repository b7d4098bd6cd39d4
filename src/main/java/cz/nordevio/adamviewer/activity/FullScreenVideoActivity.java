/*
 * Plays a video full screen from a URI string passed under VIDEO_URI_KEY, using
 * CustomMediaController as the on-screen controls.
 */
package cz.nordevio.adamviewer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.view.CustomMediaController;

public class FullScreenVideoActivity extends AppCompatActivity {
	public static String VIDEO_URI_KEY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_video);
		VideoView videoView = (VideoView) findViewById(R.id.video_view_fullscreen);
		// Without the extra, no URI is set and the view stays empty.
		if (getIntent().getStringExtra(VIDEO_URI_KEY) != null) {
			videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(VIDEO_URI_KEY)));
		}
		CustomMediaController mediaController = new CustomMediaController(this,null,false);
		mediaController.setAnchorView(videoView);

		videoView.setMediaController(mediaController);
		// Positions the video at 1 ms; nothing here calls start, so playback begins only from the
		// controller.
		videoView.seekTo(1);
	}
}

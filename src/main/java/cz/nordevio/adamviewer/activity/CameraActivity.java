/*
 * Runs a full-screen camera that captures one photo and, after the user confirms it, saves it to a
 * file chosen by the caller. onCreate builds a Fotoapparat instance drawing into camera_view, and
 * onStart and onStop start and stop it. Capture turns the pending PhotoResult into a bitmap, shows
 * it in imgResult and stops the preview. Cancel brings the preview back and restarts the camera.
 * Okay writes that same PhotoResult to the file from the MediaStore.EXTRA_OUTPUT extra and
 * finishes with RESULT_OK. Views are injected by ButterKnife in onCreate and released in
 * onDestroy, and photoResult is the state that capture and okay share.
 */
package cz.nordevio.adamviewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cz.nordevio.adamviewer.R;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.FotoapparatBuilder;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraRenderer;
import io.fotoapparat.view.FocusView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static io.fotoapparat.log.LoggersKt.logcat;
import static io.fotoapparat.log.LoggersKt.loggers;
import static io.fotoapparat.selector.AspectRatioSelectorsKt.standardRatio;
import static io.fotoapparat.selector.FlashSelectorsKt.autoFlash;
import static io.fotoapparat.selector.FlashSelectorsKt.autoRedEye;
import static io.fotoapparat.selector.FlashSelectorsKt.off;
import static io.fotoapparat.selector.FlashSelectorsKt.torch;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.LensPositionSelectorsKt.front;
import static io.fotoapparat.selector.PreviewFpsRangeSelectorsKt.highestFps;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;
import static io.fotoapparat.selector.SensorSensitivitySelectorsKt.highestSensorSensitivity;

public class CameraActivity extends AppCompatActivity {

    /**
     * Tracks which lens is active; it starts true to match back() in the builder and is flipped
     * just before each switch.
     */
    private boolean activeCameraBack = true;
    private Fotoapparat fotoapparat;
    FocusView focusView;
    ImageView imgResult;
    LinearLayout layoutCameraResultButtons;
    FloatingActionButton fabCapture;
    ImageButton imgBtnSwitchCamera;
    ConstraintLayout layoutCameraActivity;
    /**
     * Holds the most recent takePicture result so okay saves exactly the photo that was shown; it
     * is null until the first capture.
     */
    private PhotoResult photoResult;
    private File imgFile;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Binding has to happen before focusView is read when the builder is set up below,
        // otherwise the builder would get a null view.
        unbinder = ButterKnife.bind(this);
        // The destination file comes from the caller under MediaStore.EXTRA_OUTPUT;
        // getSerializableExtra returns null when that extra is absent.
        imgFile = (File) getIntent().getSerializableExtra(MediaStore.EXTRA_OUTPUT);

        final FotoapparatBuilder fotoapparatBuilder = Fotoapparat.with(this)
                .into((CameraRenderer) findViewById(R.id.camera_view))
                .previewScaleType(ScaleType.CenterCrop)
                .lensPosition(back())
                .frameProcessor(new SampleFrameProcessor())
                .logger(loggers(
                        logcat()
                ))
                .cameraErrorCallback(new CameraErrorListener() {
                    @Override
                    public void onError(CameraException e) {
                        Toast.makeText(CameraActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
        // The focus view is attached only on API 21 and later; on older devices the builder is
        // built without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fotoapparatBuilder.focusView(focusView);
        }
        fotoapparat = fotoapparatBuilder.build();
    }

    /**
     * Called from the binding's click listener; takePicture returns at once and the bitmap arrives
     * later through whenAvailable.
     */
    void onBtnCaptureClicked() {
        photoResult = fotoapparat.takePicture();
        photoResult
                .toBitmap()
                .whenAvailable(new Function1<BitmapPhoto, Unit>() {
                    @Override
                    public Unit invoke(BitmapPhoto photo) {
                        // A null photo leaves the screen in preview mode, so the user can simply
                        // try again.
                        if (photo != null) {
                            setViewVisibilityOnPictureTaken(false);
                            layoutCameraActivity
                                    .setBackgroundColor(getResources().getColor(R.color.black));
                            imgResult.setImageBitmap(photo.bitmap);
                            // Rotating the view by the negative of rotationDegrees shows the photo
                            // upright; for example, rotationDegrees 90 rotates the ImageView by
                            // -90.
                            imgResult.setRotation(-photo.rotationDegrees);
                            // Stopping here hides the camera_view, so onStart sees it gone and
                            // does not restart the camera while the result is on screen.
                            fotoapparat.stop();
                        }
                        return null;
                    }
                });
    }

    /**
     * Does nothing when no front camera is available, so activeCameraBack never points at a
     * missing lens.
     */
    void onBtnSwitchCameraClicked() {
        if (fotoapparat.isAvailable(front())) {
            // Flipped before switchTo so the new value picks the lens: true becomes false and
            // selects front().
            activeCameraBack = !activeCameraBack;

            // Each switch builds a fresh configuration: highest resolution with a standard ratio,
            // the first supported flash mode in the listed priority, the highest fps range and the
            // highest sensor sensitivity.
            final CameraConfiguration.Builder cameraConfigurationBuilder = CameraConfiguration.builder()
                    .photoResolution(standardRatio(
                            highestResolution()
                    ))
                    .flash(firstAvailable(
                            autoRedEye(),
                            autoFlash(),
                            torch(),
                            off()
                    ))
                    .previewFpsRange(highestFps())
                    .sensorSensitivity(highestSensorSensitivity())
                    .frameProcessor(new SampleFrameProcessor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cameraConfigurationBuilder.focusMode(firstAvailable(
                        continuousFocusPicture(),
                        autoFocus(),
                        fixed()
                ));
            }
            final CameraConfiguration cameraConfiguration = cameraConfigurationBuilder.build();

            fotoapparat.switchTo(
                    activeCameraBack ? back() : front(),
                    cameraConfiguration
            );
        }
    }

    /**
     * Undoes what capture did: it shows the preview views again, clears the bitmap and restarts
     * the camera that capture stopped.
     */
    void onBtnCancelPictureClicked() {
        setViewVisibilityOnPictureTaken(true);
        layoutCameraActivity
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        imgResult.setImageBitmap(null);
        fotoapparat.start();
    }

    /**
     * Saving is asynchronous; the result intent with PICK_FROM_CAMERA_KEY set to 1 is sent, and
     * the activity finished, only after whenDone fires. Nothing happens before the first capture.
     */
    void onBtnOkayPictureClicked() {
        if (photoResult != null) {
            photoResult.saveToFile(imgFile).whenDone(new WhenDoneListener<Unit>() {
                @Override
                public void whenDone(Unit unit) {
                    Intent data = new Intent();
                    data.putExtra("PICK_FROM_CAMERA_KEY", 1);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop in onStop, so the camera is held only while the activity is
        // visible; while a taken photo is shown it stays stopped until cancel.
        if (findViewById(R.id.camera_view).getVisibility() == View.VISIBLE) {
            fotoapparat.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera whenever the activity leaves view, including while a captured photo
        // is shown.
        fotoapparat.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Passing true restores preview mode: the camera view, capture button and switch button are
     * shown and the result image and buttons hidden. Passing false does the reverse.
     */
    private void setViewVisibilityOnPictureTaken(boolean isTaken) {
        findViewById(R.id.camera_view).setVisibility(isTaken ? View.VISIBLE : View.GONE);
        layoutCameraResultButtons.setVisibility(isTaken ? View.GONE : View.VISIBLE);
        imgResult.setVisibility(isTaken ? View.GONE : View.VISIBLE);
        if (isTaken) fabCapture.show();
        else fabCapture.hide();
        imgBtnSwitchCamera.setVisibility(isTaken ? View.VISIBLE : View.GONE);

    }

    /**
     * Given to Fotoapparat both at build time and on every lens switch; its process method leaves
     * frames untouched.
     */
    private class SampleFrameProcessor implements FrameProcessor {

        @Override
        public void process(Frame frame) {
            // Perform frame processing, if needed
        }

    }
}

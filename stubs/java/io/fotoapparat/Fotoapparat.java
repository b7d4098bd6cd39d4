/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the camera. It has a back and a front lens, shows a plain preview in its CameraRenderer and takes pictures of that preview.
 */
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.result.PhotoResult;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class Fotoapparat {
    static final List<LensPosition> LENSES = Arrays.asList(LensPosition.BACK, LensPosition.FRONT);

    private final FotoapparatBuilder settings;
    private LensPosition lens;
    private boolean started;

    Fotoapparat(FotoapparatBuilder settings) {
        this.settings = settings;
        this.lens = settings.lensPosition.invoke(LENSES);
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    public void start() {
        if (started) {
            throw new IllegalStateException("Camera is already started");
        }
        started = true;
        settings.renderer.showPreview(lens);
        settings.logger.log("preview started, lens " + lens);
    }

    public void stop() {
        started = false;
        settings.renderer.showPreview(null);
        settings.logger.log("preview stopped");
    }

    public boolean isAvailable(Function1<Iterable<LensPosition>, LensPosition> selector) {
        return selector.invoke(LENSES) != null;
    }

    /**
     * Changes the lens and applies configuration; an unavailable lens goes to the error callback.
     */
    public void switchTo(Function1<Iterable<LensPosition>, LensPosition> lensPosition, CameraConfiguration configuration) {
        LensPosition selected = lensPosition.invoke(LENSES);
        if (selected == null) {
            settings.cameraErrorListener.onError(new CameraException("No camera for the lens asked for"));
            return;
        }
        lens = selected;
        settings.logger.log("lens " + lens + ", " + configuration.apply());
        if (started) {
            settings.renderer.showPreview(lens);
        }
    }

    /**
     * A picture of the preview as it is now.
     */
    public PhotoResult takePicture() {
        // The picture here is only the renderer's flat preview colour plus the view's rounded
        // rotation; the library captures a real photo from the camera.
        return new PhotoResult(settings.renderer.capture(), Math.round(settings.renderer.getRotation()));
    }
}

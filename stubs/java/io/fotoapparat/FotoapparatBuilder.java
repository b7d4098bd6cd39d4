/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the builder of the camera.
 */
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraRenderer;
import io.fotoapparat.view.FocusView;

import kotlin.jvm.functions.Function1;

public class FotoapparatBuilder {
    final Context context;
    CameraRenderer renderer;
    ScaleType scaleType = ScaleType.CenterCrop;
    /**
     * No default here, so build() without lensPosition(...) throws NullPointerException in the
     * Fotoapparat constructor; the library falls back to a default lens selector.
     */
    Function1<Iterable<LensPosition>, LensPosition> lensPosition;
    /**
     * Only stored here; the library feeds it preview frames.
     */
    FrameProcessor frameProcessor;
    FocusView focusView;
    Logger logger = new Logger() {
        @Override
        public void log(String message) {
        }
    };
    CameraErrorListener cameraErrorListener = new CameraErrorListener() {
        @Override
        public void onError(CameraException e) {
        }
    };

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder lensPosition(Function1<Iterable<LensPosition>, LensPosition> lensPosition) {
        this.lensPosition = lensPosition;
        return this;
    }

    public FotoapparatBuilder frameProcessor(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener listener) {
        this.cameraErrorListener = listener;
        return this;
    }

    public FotoapparatBuilder focusView(FocusView focusView) {
        this.focusView = focusView;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}

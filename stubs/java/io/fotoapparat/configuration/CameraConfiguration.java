/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the settings a lens switch applies, each chosen by a selector from what the camera offers.
 */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.preview.FrameProcessor;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class CameraConfiguration {
    /**
     * The camera's offers are these fixed lists in this stub, while the library reads them from
     * the device; with these lists autoRedEye() and continuousFocusPicture() always choose null.
     */
    private static final List<Resolution> RESOLUTIONS = Arrays.asList(new Resolution(640, 480), new Resolution(1280, 720), new Resolution(1600, 1200));
    private static final List<Flash> FLASH_MODES = Arrays.asList(Flash.AUTO, Flash.TORCH, Flash.OFF);
    private static final List<FocusMode> FOCUS_MODES = Arrays.asList(FocusMode.AUTO, FocusMode.FIXED);
    private static final List<Integer> FPS = Arrays.asList(15, 30);
    private static final List<Integer> SENSITIVITIES = Arrays.asList(100, 400, 800);

    private final Builder builder;

    private CameraConfiguration(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The settings chosen from what the camera offers, as text.
     */
    public String apply() {
        return "photo " + choose(builder.photoResolution, RESOLUTIONS) + ", flash " + choose(builder.flash, FLASH_MODES)
                + ", focus " + choose(builder.focusMode, FOCUS_MODES) + ", fps " + choose(builder.previewFpsRange, FPS)
                + ", sensitivity " + choose(builder.sensorSensitivity, SENSITIVITIES);
    }

    private static <T> T choose(Function1<Iterable<T>, T> selector, List<T> offered) {
        return selector == null ? null : selector.invoke(offered);
    }

    public static class Builder {
        Function1<Iterable<Resolution>, Resolution> photoResolution;
        Function1<Iterable<Flash>, Flash> flash;
        Function1<Iterable<FocusMode>, FocusMode> focusMode;
        Function1<Iterable<Integer>, Integer> previewFpsRange;
        Function1<Iterable<Integer>, Integer> sensorSensitivity;
        FrameProcessor frameProcessor;

        public Builder photoResolution(Function1<Iterable<Resolution>, Resolution> selector) {
            photoResolution = selector;
            return this;
        }

        public Builder flash(Function1<Iterable<Flash>, Flash> selector) {
            flash = selector;
            return this;
        }

        public Builder focusMode(Function1<Iterable<FocusMode>, FocusMode> selector) {
            focusMode = selector;
            return this;
        }

        public Builder previewFpsRange(Function1<Iterable<Integer>, Integer> selector) {
            previewFpsRange = selector;
            return this;
        }

        public Builder sensorSensitivity(Function1<Iterable<Integer>, Integer> selector) {
            sensorSensitivity = selector;
            return this;
        }

        public Builder frameProcessor(FrameProcessor processor) {
            frameProcessor = processor;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}

/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): the camera's logs: to logcat, or to several logs at once.
 */
package io.fotoapparat.log;

import android.util.Log;

public final class LoggersKt {
    public static Logger logcat() {
        return new Logger() {
            @Override
            public void log(String message) {
                Log.d("Fotoapparat", message);
            }
        };
    }

    public static Logger loggers(final Logger... loggers) {
        return new Logger() {
            @Override
            public void log(String message) {
                for (Logger logger : loggers) {
                    logger.log(message);
                }
            }
        };
    }
}

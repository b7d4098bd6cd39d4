/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a result worked out on a background thread and handed to its callback on the main thread.
 */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PendingResult<T> {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final Callable<T> work;

    PendingResult(Callable<T> work) {
        this.work = work;
    }

    public void whenAvailable(final Function1<T, Unit> callback) {
        whenDone(new WhenDoneListener<T>() {
            @Override
            public void whenDone(T result) {
                callback.invoke(result);
            }
        });
    }

    /**
     * The result is null when the work failed.
     */
    public void whenDone(final WhenDoneListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    // The work runs again on every whenDone call; the library's result wraps one
                    // task and reports that one outcome to each caller.
                    result = work.call();
                } catch (Exception e) {
                    result = null;
                }
                final T done = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.whenDone(done);
                    }
                });
            }
        });
    }
}

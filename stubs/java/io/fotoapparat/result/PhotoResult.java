/*
 * Stand-in for the camera library io.fotoapparat (not served here; the camera is a device): a picture taken: as a bitmap, or written to a JPEG file.
 */
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class PhotoResult {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    public PhotoResult(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public PendingResult<BitmapPhoto> toBitmap() {
        return new PendingResult<>(new Callable<BitmapPhoto>() {
            @Override
            public BitmapPhoto call() {
                return new BitmapPhoto(bitmap, rotationDegrees);
            }
        });
    }

    public PendingResult<Unit> saveToFile(final File file) {
        return new PendingResult<>(new Callable<Unit>() {
            @Override
            public Unit call() throws IOException {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Re-encodes the bitmap as JPEG at quality 90; the library writes the camera's
                    // own JPEG bytes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return Unit.INSTANCE;
            }
        });
    }
}

/*
 * Decodes a bitmap from a content URI, and retries at a coarser sample size after each
 * out-of-memory error.
 */
package app.ads;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class BitmapLoader {
    public static Bitmap loadBitmap(Context context, final Uri contentUri, BitmapFactory.Options options) {
        // A null options argument becomes a full-size decode, with inSampleSize 1.
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
        }
        Bitmap bitmap = null;
        try {
            AssetFileDescriptor fileDescriptor = context
                    .getContentResolver()
                    .openAssetFileDescriptor(contentUri, "r");
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
            } finally {
                // The descriptor is closed even when decoding throws, including the out-of-memory
                // case below.
                fileDescriptor.close();
            }
        } catch (OutOfMemoryError e) {
            // Increments the sample size on the same options object, which may be the caller's
            // own, and retries, for example 1, then 2, then 3, each pass decoding a smaller image.
            options.inSampleSize++;
            bitmap = loadBitmap(context, contentUri, options);
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }
}

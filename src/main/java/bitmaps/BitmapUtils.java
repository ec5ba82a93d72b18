package bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public final class BitmapUtils {

    /**
     * Decodes the picture at path, halved until it fits the screen so that a large photo fits in memory; null when
     * the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > screen.widthPixels
                || options.outHeight / options.inSampleSize > screen.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

package com.pelvotix.qinghuikj.image.ntv;

import android.graphics.Bitmap;

/** Photo filters and skin beautifying, done in place on a bitmap's ARGB pixel array. */
public final class ImageNtv {

    // Per filter index: rows for R, G and B, each {r, g, b, offset}; alpha is kept.
    private static final float[][] LOOKS = {
        {.299f, .587f, .114f, 0, .299f, .587f, .114f, 0, .299f, .587f, .114f, 0},          // 0 grey
        {.393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0},          // 1 sepia
        {-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255},                                      // 2 invert
        {1.2f, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, .8f, 0},                                      // 3 warm
        {.8f, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 1.2f, 0},                                      // 4 cool
        {1.3935f, -.3575f, -.036f, 0, -.1065f, 1.1425f, -.036f, 0, -.1065f, -.3575f, 1.464f, 0}, // 5 vivid
        {.75f, 0, 0, 40, 0, .75f, 0, 40, 0, 0, .75f, 40},                                   // 6 faded
        {1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64},                                // 7 high contrast
        {1, 0, 0, 48, 0, 1, 0, 48, 0, 0, 1, 48},                                            // 8 brighter
        {1, 0, 0, -48, 0, 1, 0, -48, 0, 0, 1, -48},                                         // 9 darker
        {.6f, .3f, .1f, 30, .2f, .6f, .1f, 20, .15f, .25f, .35f, 20},                       // 10 vintage
        {.299f, .587f, .114f, 0, .299f, .587f, .114f, 0, .299f, .587f, .114f, 0},          // 11 black and white (grey, then threshold)
    };

    private ImageNtv() {
    }

    /** Applies filter {@code index} (0..11) in place. */
    public static void a(Bitmap bitmap, int index) {
        float[] m = LOOKS[index];
        int[] px = pixels(bitmap);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255, out = c & 0xff000000;
            for (int row = 0; row < 3; row++) {
                float f = m[row * 4] * r + m[row * 4 + 1] * g + m[row * 4 + 2] * b + m[row * 4 + 3];
                int v = f <= 0 ? 0 : f >= 255 ? 255 : (int) (f + .5f);
                if (index == 11) v = v < 128 ? 0 : 255;
                out |= v << (16 - 8 * row);
            }
            px[i] = out;
        }
        bitmap.setPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Blends in a box blur by smoothness/100, then lifts mid tones by whiteness/100 (both 0..100). */
    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, float smoothness, float whiteness) {
        float s = smoothness / 100f, k = whiteness / 100f;
        if (s <= 0 && k <= 0) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = pixels(bitmap), blur = px;
        if (s > 0) {
            int radius = 1 + Math.min(w, h) / 100;
            int[] tmp = new int[px.length];
            blur = new int[px.length];
            for (int y = 0; y < h; y++) boxLine(px, tmp, y * w, 1, w, radius);
            for (int x = 0; x < w; x++) boxLine(tmp, blur, x, w, h, radius);
        }
        // v + k*v*(255-v)/255 keeps 0 and 255 and raises the middle (128 -> 192 at k = 1).
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) lut[v] = Math.round(v + k * v * (255 - v) / 255f);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], bl = blur[i], out = c & 0xff000000;
            for (int sh = 16; sh >= 0; sh -= 8) {
                int v = c >> sh & 255;
                out |= lut[v + Math.round(((bl >> sh & 255) - v) * s)] << sh;
            }
            px[i] = out;
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static int[] pixels(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    // Rounded mean of the RGB of the n pixels from start, step apart, over a window of
    // +-radius clipped to the line; writes RGB with zero alpha.
    private static void boxLine(int[] src, int[] dst, int start, int step, int n, int radius) {
        int sr = 0, sg = 0, sb = 0, lo = 0, hi = -1;
        for (int i = 0; i < n; i++) {
            while (hi < Math.min(n - 1, i + radius)) {
                int c = src[start + ++hi * step];
                sr += c >> 16 & 255; sg += c >> 8 & 255; sb += c & 255;
            }
            for (; lo < i - radius; lo++) {
                int c = src[start + lo * step];
                sr -= c >> 16 & 255; sg -= c >> 8 & 255; sb -= c & 255;
            }
            int cnt = hi - lo + 1, half = cnt / 2;
            dst[start + i * step] = (sr + half) / cnt << 16 | (sg + half) / cnt << 8 | (sb + half) / cnt;
        }
    }
}

/*
 * Loads a native library when the class is initialized and declares two native methods that each
 * take a Context.
 */
package com.google.android.material.resources;

import android.content.Context;

public class TextAppearancess{

    static {
        System.loadLibrary(LibraryNames.StringHelper.get("",""));
    }

    public static native String aa(Context context);
    public static native String jaa(Context context);
}

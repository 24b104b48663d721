package com.allevik.ultrauniquevpn.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public final class TypefaceUtil {
    /**
     * Puts the asset font in place of the Typeface default named by defaultFontName, such as SERIF.
     */
    public static void overrideFont(Context context, String defaultFontName, String assetPath) {
        // A wrong field name or an unreadable asset is only logged and leaves the default font as
        // it was.
        try {
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            // The null receiver is used because the field is static.
            field.set(null, Typeface.createFromAsset(context.getAssets(), assetPath));
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set " + defaultFontName + " to " + assetPath, e);
        }
    }
}

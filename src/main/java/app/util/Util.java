package app.util;

import android.content.Context;

import java.io.File;

public final class Util {

    private Util() {
    }

    /** Deletes the app's cache folder with everything in it. */
    public static void clearDataCache(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}

/*
 * Static helpers that empty the cache folder and open or close the soft keyboard through the
 * activity's InputMethodManager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysarel.lib_logger.WunderLogger;

import java.io.File;

public final class Util {

    private Util() {
    }

    /** Deletes the app's cache folder with everything in it. */
    public static void clearDataCache(Context context) {
        delete(context.getCacheDir());
    }

    /**
     * Empties a folder depth first: each child's contents go before the child, since File.delete
     * fails on a directory that still holds files; the folder passed in is itself kept.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion
        // there.
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    /** Opens the soft keyboard for the given view. */
    public static void showKeyboard(Activity activity, View view, WunderLogger log) {
        // Without an activity there is no InputMethodManager to ask, so the call only logs.
        if (activity == null) {
            log.debug("No activity to show the keyboard on");
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Closes the soft keyboard the given view's window shows. */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the view, so any view in the same window works; flags 0 put no
        // conditions on closing.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

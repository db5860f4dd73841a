/*
 * Holds the pending upload callback until the picker's result is handed back.
 */
package app.features

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

/**
 * A web page's file upload: the page's callback waits for the picker's result.
 */
class WebFeature {

    var uploadCallback: ValueCallback<Array<Uri>>? = null

    /** Hands the picked files (none when cancelled) to the waiting page. */
    fun invokeWebUploadCallback(data: Intent?) {
        // Without a pending callback, the result is dropped.
        val callback = uploadCallback ?: return
        // Cleared before the callback runs, so each callback receives exactly one result.
        uploadCallback = null
        // parseResult may return null; that, like a null Intent, is sent as an empty array.
        callback.onReceiveValue(
            data?.let { android.webkit.WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, it) } ?: emptyArray()
        )
    }
}

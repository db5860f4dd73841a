/*
 * Bridge for page scripts. WebView calls the annotated methods on a background thread, and each
 * one forwards to a Kotlin callback through a main-looper Handler.
 */
package app.communication

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.sysarel.fleetapi.model.User

/**
 * What the app's web pages call: hand over the signed-in user, report an error, close the page,
 * start adding a payment method for the user.
 * The callbacks run on the main thread.
 */
class WebViewJSInterface(
    private val context: Context,
    private val onSetCurrentUser: (User) -> Unit,
    private val onError: (String) -> Unit,
    private val onCloseWebView: () -> Unit,
    private val onStartPayment: (User) -> Unit = {},
) {
    private val main = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun setCurrentUser(userJson: String) {
        // Unparseable JSON gives null, and the raw string is then reported as the error.
        val user = runCatching { Gson().fromJson(userJson, User::class.java) }.getOrNull()
        // onError here resolves to the member method below, so a failure is posted a second time
        // before the callback runs.
        main.post { if (user != null) onSetCurrentUser(user) else onError(userJson) }
    }

    @JavascriptInterface
    fun onError(message: String) {
        // invoke names the property, because a plain call would resolve to this method itself.
        main.post { onError.invoke(message) }
    }

    @JavascriptInterface
    fun closeWebView() {
        main.post { onCloseWebView() }
    }

    @JavascriptInterface
    fun startPayment(userJson: String) {
        val user = runCatching { Gson().fromJson(userJson, User::class.java) }.getOrNull()
        main.post { if (user != null) onStartPayment(user) else onError(userJson) }
    }
}

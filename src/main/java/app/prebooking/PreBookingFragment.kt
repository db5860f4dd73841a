package app.prebooking

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.compose.material.Surface
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import app.Events
import app.R
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.communication.WebViewJSInterface
import app.extension.toUserAccount
import app.fragment.BasePanelFragmentDirections
import app.global.LocationDataProvider
import app.global.UserDataProvider
import app.map.MapNavigationButtonsViewModel
import com.sysarel.businesscomponents.extension.versionName
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.lib_logger.WunderLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PreBookingFragment : Hilt_PreBookingFragment() {

    /**
     * Placeholders in these templates are filled with String.replace just before use, so each
     * template stays a compile-time constant.
     */
    private companion object {
        private const val ACCESS_TOKEN_PLACEHOLDER = "[ACCESS_TOKEN]"
        private const val VERSION_NAME_PLACEHOLDER = "[VERSION_NAME]"
        /**
         * Appended to the WebView's existing user agent; with a version name of 1.2.3 the suffix
         * becomes " | FLB Version Android: 1.2.3 |".
         */
        private const val USER_AGENT = " | FLB Version Android: $VERSION_NAME_PLACEHOLDER |"
        /**
         * The token is wrapped in escaped double quotes, so the stored item is a JSON string
         * literal: token abc is stored as "abc" with the quotes, which JSON.parse on the page
         * reads back as abc.
         */
        private const val JS_SCRIPT_LOGIN_USER =
            "window.localStorage.setItem('accessToken','\"$ACCESS_TOKEN_PLACEHOLDER\"');"

        /**
         * The bridge object is exposed to page scripts under this global name, i.e.
         * window.android.
         */
        private const val JS_INTERFACE_NAME = "android"
    }

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity; lazy because requireActivity throws before the fragment is attached.
     */
    private val viewModel: PreBookingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PreBookingViewModel::class.java)
    }

    @Inject
    lateinit var logger: WunderLogger

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    @Inject
    lateinit var userDataProvider: UserDataProvider

    /**
     * Kept so onResume can reload the page; stays null until the AndroidView factory below has
     * run.
     */
    private var webView: WebView? = null

    /**
     * Set by the payment callback and consumed by the next onResume that finds a WebView, giving
     * exactly one reload after the payment screens.
     */
    private var shouldReloadOnceOnResume = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(inflater.context).apply composeView@{
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setContent {
            // Scope bound to this composition; the bridge callbacks launch navigation through it
            // instead of calling it directly on whatever thread invokes them.
            val coroutineScope = rememberCoroutineScope()
            Surface(color = Color(viewModel.uiKit.colorProvider.primarySurface)) {
                // The factory builds and configures the WebView once; the update block then runs
                // after it and on every recomposition, reloading the URL from the view model each
                // time.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            webView = this
                            this.layoutParams = this@composeView.layoutParams
                            // The back callback is tied to viewLifecycleOwner, so it is removed
                            // when the fragment's view is destroyed and is not registered twice
                            // after the view is recreated.
                            handleOnBackPressed(webView = this)

                            this.webViewClient = WebViewClient()
                            val webSettings = this.settings
                            webSettings.javaScriptEnabled = true
                            webSettings.javaScriptCanOpenWindowsAutomatically = true
                            webSettings.loadWithOverviewMode = true
                            webSettings.useWideViewPort = true
                            webSettings.setSupportZoom(true)
                            // The user agent is read before being overwritten, so the suffix is
                            // added to the platform default rather than replacing it.
                            val oldUserAgent = webSettings.userAgentString
                            webSettings.userAgentString = oldUserAgent +
                                USER_AGENT.replace(VERSION_NAME_PLACEHOLDER, context.versionName)
                            webSettings.domStorageEnabled = true
                            this.setInitialScale(1)
                            // This client replaces the plain one set just above; only
                            // onPageStarted is overridden, so other navigation behaviour stays
                            // that of WebViewClient.
                            webView?.webViewClient = object : WebViewClient() {
                                override fun onPageStarted(
                                    view: WebView?,
                                    url: String?,
                                    favicon: Bitmap?,
                                ) {
                                    super.onPageStarted(view, url, favicon)
                                    // The token is written only for a logged-in user and only when
                                    // the starting page shares scheme, host and port with the view
                                    // model's URL, so pages on other origins never get the script.
                                    if (userDataProvider.isLoggedIn &&
                                        isSameOrigin(url, viewModel.getUrl(context))
                                    ) {
                                        // With no current user nothing is injected even though
                                        // isLoggedIn was true.
                                        userDataProvider.currentUser?.let { user ->
                                            evaluateJavascript(
                                                JS_SCRIPT_LOGIN_USER.replace(
                                                    ACCESS_TOKEN_PLACEHOLDER,
                                                    user.accessTokenV4.toString(),
                                                ),
                                                null,
                                            )
                                        }
                                    }
                                }
                            }
                            addJavascriptInterface(
                                WebViewJSInterface(
                                    context = context,
                                    onSetCurrentUser = { storedUser ->
                                        userDataProvider.setCurrentUser(storedUser.toUserAccount())
                                    },
                                    onError = { errorMessage ->
                                        GlobalBanner.showGlobalBanner(
                                            label = getString(R.string.alert_error_title),
                                            subline = errorMessage,
                                            type = GlobalBannerType.ERROR,
                                        )
                                    },
                                    onCloseWebView = {
                                        if (activity != null) {
                                            // Runs only while the fragment is attached to an
                                            // activity; a detached fragment ignores the close
                                            // request.
                                            logger.debug("onCloseWebView triggered, navigating back")
                                            coroutineScope.launch {
                                                // The NavController is looked up from the WebView's
                                                // own view hierarchy, then a position request event
                                                // is posted once navigation back has been requested.
                                                this@apply.findNavController().navigateUp()
                                                Events.EventRequestPosition(locationDataProvider, true).post()
                                            }
                                        }
                                    },
                                    onStartPayment = { user ->
                                        val activity = activity
                                        if (activity != null) {
                                            // Without an email the payment request is dropped and
                                            // the reload flag is left unchanged.
                                            user.email?.let { email ->
                                                // Reload the web view once when returning from the payment flow
                                                shouldReloadOnceOnResume = true
                                                logger.debug("onStartPayment triggered, navigating to payment profile overview")
                                                coroutineScope.launch {
                                                    // Uses the activity's panel nav host rather than the
                                                    // WebView's controller, because the payment overview
                                                    // is a destination of that graph.
                                                    Navigation.findNavController(
                                                        activity,
                                                        R.id.nav_host_fragment_panel,
                                                    ).safelyNavigate(
                                                        BasePanelFragmentDirections
                                                            .actionBasePanelFragmentToPaymentProfileOverviewFragment(
                                                                userEmail = email,
                                                            ),
                                                    )
                                                }
                                            }
                                        }
                                    },
                                ),
                                JS_INTERFACE_NAME,
                            )
                        }
                    },
                    update = { webView ->
                        logger.info("Loading url: ${viewModel.getUrl(context)}")
                        webView.loadUrl(viewModel.getUrl(context))
                    },
                )
            }
        }
    }

    /**
     * If the flag is set but no WebView exists yet, the flag stays set and the reload happens on a
     * later resume.
     */
    override fun onResume() {
        super.onResume()
        // Set on every resume but cleared only in onDestroy, so the flag stays true while the
        // fragment is paused or stopped.
        MapNavigationButtonsViewModel.isInPreBookingState = true
        if (shouldReloadOnceOnResume) {
            webView?.let {
                it.reload()
                shouldReloadOnceOnResume = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // For a logged-out user all WebView storage, including the localStorage token, is wiped so
        // the next session starts empty; a logged-in user keeps it.
        if (!userDataProvider.isLoggedIn) {
            WebStorage.getInstance().deleteAllData()
        }
        MapNavigationButtonsViewModel.isInPreBookingState = false
    }

    private fun isSameOrigin(url: String?, baseUrl: String?): Boolean {
        if (url == null || baseUrl == null) return false
        val target = Uri.parse(url)
        val base = Uri.parse(baseUrl)
        // A URL without a host, such as about:blank, is never treated as same-origin.
        val targetHost = target.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            targetHost.equals(base.host, ignoreCase = true) &&
            target.port == base.port
    }

    /**
     * The callback is created enabled and never disabled, so while the view exists back presses go
     * to it: first through the WebView history, then finishing the whole activity.
     */
    private fun handleOnBackPressed(webView: WebView) {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    // If the WebView can go back in its history, navigate back in the WebView
                    logger.debug("WebView can go back")
                    webView.goBack()
                } else {
                    logger.debug("WebView can not go back, closing app")
                    // If the WebView cannot go back, finish the activity
                    activity?.finish()
                }
            }
        })
    }
}

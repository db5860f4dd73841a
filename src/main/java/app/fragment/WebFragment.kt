/*
 * Loads one web page into the panel's web view, chosen from the fragment arguments. An explicit
 * URL wins; otherwise the string resource of the given destination is used, with a promotion-code
 * query added when a code is passed. The title argument fills the header text. The header back
 * button always leaves the screen, while system back first walks the web view's own history.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.navigation.fragment.findNavController
import app.R
import com.sysarel.customcomponents.webview.FleetWebView

/**
 * A page of the operator's web site in the panel: the URL it is given, else the page of its
 * destination. The promotion registration page carries the promotion code. Back goes back in the
 * page's history first.
 */
class WebFragment : BasePanelFragment(R.layout.fragment_web) {

    /**
     * REGISTRATION and REGISTRATION_PROMOTION point at the same string resource, so they load the
     * same base address; any promotion code comes only from the separate argument.
     */
    enum class Destination(@StringRes val page: Int) {
        CUSTOM(R.string.url_web_custom),
        CUSTOM_ADDITIONAL_1(R.string.url_web_custom_additional_1),
        CUSTOM_ADDITIONAL_2(R.string.url_web_custom_additional_2),
        CUSTOM_ADDITIONAL_3(R.string.url_web_custom_additional_3),
        HELP(R.string.url_web_help),
        IMPRINT(R.string.url_web_imprint),
        INFO(R.string.url_web_info),
        PRICING_INFORMATION(R.string.url_web_pricing_information),
        QUICK_ACCESS(R.string.url_web_quick_access),
        REGISTRATION(R.string.url_web_registration),
        REGISTRATION_PROMOTION(R.string.url_web_registration),
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val destination = BundleCompat.getSerializable(args, ARG_DESTINATION, Destination::class.java)
        val promoCode = args.getString(ARG_PROMO_CODE)
        // The code is appended for whatever destination is given: with HELP and promo code A1 the
        // address is the help page string plus ?promoCode=A1. With neither a URL nor a
        // destination, url stays null and nothing is loaded.
        val url = args.getString(ARG_URL)
            ?: destination?.let { getString(it.page) + if (promoCode != null) "?promoCode=$promoCode" else "" }
        val webView = view.findViewById<FleetWebView>(R.id.webView)
        view.findViewById<TextView>(R.id.webTitle).text = args.getString(ARG_TITLE)
        view.findViewById<ImageView>(R.id.webButtonBack).setOnClickListener { findNavController().navigateUp() }
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and is not stacked again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (webView.canGoBack()) webView.goBack() else findNavController().navigateUp()
        }
        url?.let { webView.loadUrl(it) }
    }

    private companion object {
        const val ARG_URL = "url"
        const val ARG_PROMO_CODE = "promoCode"
        const val ARG_TITLE = "title"
        const val ARG_DESTINATION = "destination"
    }
}

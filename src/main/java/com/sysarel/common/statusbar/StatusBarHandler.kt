/*
 * init puts a ComposeView across the top of the decor view that draws whichever banner shown
 * holds; since shown is Compose state, setting it shows or hides the banner.
 * showNextBannerCoroutine takes a banner and paints the status bar in its colour. Unless the
 * banner is permanent, it asks the banner to dismiss itself after four seconds. dismissHandler
 * empties the slot, restores the map colour and moves GlobalBanner on to its next queued banner.
 * The map colour is stored separately and applied only while no banner is shown.
 */
package com.sysarel.common.statusbar

import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.annotation.ColorInt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.banner.global.BannerMessage
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.banner.BannerType
import com.sysarel.uikit.model.banner.BannerTypeError
import com.sysarel.uikit.model.banner.BannerTypeNeutral
import com.sysarel.uikit.model.banner.BannerTypeSuccess
import com.sysarel.uikit.model.typography.toTextStyle

import kotlinx.coroutines.delay

/**
 * Owns the status bar: its colour over the map, and the global banners shown over it one at a time.
 * A banner's colour takes over the status bar while it is shown.
 */
class StatusBarHandler(private val uiKit: UiKit) {

    /**
     * Null until init; status bar writes before then do nothing.
     */
    private var window: Window? = null
    /**
     * Compared by identity, so an equal but separate banner counts as new.
     */
    private var shown by mutableStateOf<BannerMessage?>(null)
    /**
     * Null until setMapStatusBarColor is called; restoring does nothing while it is unset.
     */
    @ColorInt private var mapStatusBarColor: Int? = null

    fun init(window: Window) {
        this.window = window
        // The banner's ComposeView finds its lifecycle through the decor view, as the content's does.
        (window.context as? ComponentActivity)?.initializeViewTreeOwners()
        (window.decorView as ViewGroup).addView(
            ComposeView(window.context).apply { setContent { shown?.let { Banner(it) } } },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
    }

    fun setMapStatusBarColor(@ColorInt color: Int) {
        mapStatusBarColor = color
        if (shown == null) window?.statusBarColor = color
    }

    /**
     * Gives the status bar back to the map's colour, unless a banner holds it.
     */
    fun showMapStatusBarColor() {
        if (shown == null) mapStatusBarColor?.let { window?.statusBarColor = it }
    }

    /**
     * Shows the banner unless it is already shown; one that is not permanent dismisses itself after a while.
     */
    suspend fun showNextBannerCoroutine(banner: BannerMessage) {
        // A repeated call for the banner already shown returns at once and starts no second
        // timeout.
        if (shown === banner) return
        shown = banner
        window?.statusBarColor = banner.type.toBannerType().backgroundColor
        if (!banner.isPermanent) {
            // Suspends the caller for BANNER_DURATION_MS; cancelling the caller's coroutine skips
            // the timeout dismissal.
            delay(BANNER_DURATION_MS)
            // Only when the same banner is still shown, so one already dismissed or replaced is
            // not dismissed again here.
            if (shown === banner) banner.onDismiss()
        }
    }

    /**
     * Takes the shown banner away, runs its caller's onDismiss and shows the next queued banner.
     */
    fun dismissHandler(onDismiss: () -> Unit) {
        // The queue and the slot are cleared before showNextBanner is called, so whatever it shows
        // next finds no banner in place.
        GlobalBanner.bannerQueue.remove(shown)
        shown = null
        mapStatusBarColor?.let { window?.statusBarColor = it }
        onDismiss()
        GlobalBanner.showNextBanner()
    }

    /**
     * A new BannerType is built on every call, both for the status bar colour and on each
     * composition.
     */
    private fun GlobalBannerType.toBannerType(): BannerType = when (this) {
        GlobalBannerType.ERROR -> BannerTypeError(uiKit, true)
        GlobalBannerType.SUCCESS -> BannerTypeSuccess(uiKit, true)
        GlobalBannerType.NEUTRAL -> BannerTypeNeutral(uiKit, true)
    }

    /**
     * The background runs under the status bar, while statusBarsPadding keeps the content below
     * it. The click area starts below the inset and includes the 16 dp padding.
     */
    @Composable
    private fun Banner(banner: BannerMessage) {
        val type = banner.type.toBannerType()
        val content = Color(type.contentColor)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(type.backgroundColor))
                .statusBarsPadding()
                .clickable { banner.onClick() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (type.showIcon) Icon(painterResource(type.icon), contentDescription = null, tint = content)
            // Taking the leftover width keeps the close icon at the row's end.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                banner.label?.let {
                    Text(it, color = content, style = uiKit.typographyProvider.bodySemibold.toTextStyle())
                }
                // The subline is clickable on its own only when onClickLink is set; otherwise a
                // tap on it reaches the row's onClick.
                banner.subline?.let {
                    Text(
                        it,
                        color = content,
                        style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                        modifier = banner.onClickLink?.let { link -> Modifier.clickable { link() } } ?: Modifier,
                    )
                }
            }
            // The close icon takes the same path as the timeout, through banner.onDismiss.
            if (banner.closeButtonEnabled) {
                Icon(
                    painterResource(R.drawable.icon_navigation_close),
                    contentDescription = null,
                    tint = content,
                    modifier = Modifier.clickable { banner.onDismiss() },
                )
            }
        }
    }

    private companion object {
        const val BANNER_DURATION_MS = 4000L
    }
}

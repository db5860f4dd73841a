/*
 * Defines the abstract contract that every banner in this package fills in: styling, texts, click
 * and lifecycle callbacks, state keys, a priority and a shared visibility flag.
 */
package app.banner.map.states

import androidx.compose.runtime.MutableState
import com.sysarel.uikit.model.banner.BannerType

abstract class BannerModel {

    abstract val type: BannerType

    abstract val label: String

    abstract val subline: String

    abstract val onClick: () -> Unit

    /**
     * Nullable: the banners here return either null or a callback.
     */
    abstract val onClickLink: (() -> Unit)?

    abstract val priority: Int

    abstract val state: List<String>

    abstract val onBannerDismissed: () -> Unit

    abstract val onBannerShowing: () -> Unit

    /**
     * Subclasses return a MutableState handed in by their caller rather than creating their own.
     */
    abstract val showBanner: MutableState<Boolean>

    abstract val isCloseButtonEnabled: Boolean
}

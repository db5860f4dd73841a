/*
 * Serves as the shared base for the error-style banners. It fixes the error type, an enabled close
 * button and a no-op click, and passes the show and dismiss callbacks and the visibility state
 * straight through. Label, subline, link, state keys and priority are left to subclasses.
 */
package app.banner.map.states

import androidx.compose.runtime.MutableState
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.banner.BannerType
import com.sysarel.uikit.model.banner.BannerTypeError

abstract class BannerInformationMissing(
    private val uiKit: UiKit,
    private val onShowing: () -> Unit,
    private val onDismissed: () -> Unit,
    private val isShown: MutableState<Boolean>,
) : BannerModel() {

    override val type: BannerType
        get() = BannerTypeError(
            uiKit,
            true,
        )

    override val onClick: () -> Unit
        get() = {}

    override val onBannerDismissed: () -> Unit
        get() = onDismissed

    override val onBannerShowing: () -> Unit
        get() = onShowing

    override val showBanner: MutableState<Boolean>
        get() = isShown

    override val isCloseButtonEnabled: Boolean
        get() = true
}

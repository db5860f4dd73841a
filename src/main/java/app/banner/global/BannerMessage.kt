/*
 * Holds one banner's text, style, click and dismiss callbacks, and whether it can be closed.
 */
package app.banner.global

data class BannerMessage(
    val label: String?,
    val subline: String?,
    val type: GlobalBannerType,
    val onClick: () -> Unit = {},
    val onClickLink: (() -> Unit)? = null,
    val closeButtonEnabled: Boolean = true,
    val isPermanent: Boolean = false,
    val onDismiss: () -> Unit = {},
)

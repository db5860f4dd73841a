/*
 * Defines three banner types that read their colours from the UiKit's colour provider and pair
 * them with a fixed icon. Every type draws its content in the on-interaction text colour.
 */
package com.sysarel.uikit.model.banner

import androidx.annotation.DrawableRes
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKit

/**
 * A banner's colours as ARGB ints and its start icon, shown only when [showIcon] is true.
 */
abstract class BannerType(
    val backgroundColor: Int,
    val contentColor: Int,
    @DrawableRes val icon: Int,
    val showIcon: Boolean,
)

/**
 * The colours are read once, when the type is constructed. A banner type built before the kit
 * loads its colours keeps those earlier values.
 */
class BannerTypeError(uiKit: UiKit, showIcon: Boolean) : BannerType(
    backgroundColor = uiKit.colorProvider.danger,
    contentColor = uiKit.colorProvider.textOnInteraction,
    icon = R.drawable.icon_detail_warning,
    showIcon = showIcon,
)

class BannerTypeSuccess(uiKit: UiKit, showIcon: Boolean) : BannerType(
    backgroundColor = uiKit.colorProvider.success,
    contentColor = uiKit.colorProvider.textOnInteraction,
    icon = R.drawable.icon_detail_smiley,
    showIcon = showIcon,
)

class BannerTypeNeutral(uiKit: UiKit, showIcon: Boolean) : BannerType(
    backgroundColor = uiKit.colorProvider.neutral,
    contentColor = uiKit.colorProvider.textOnInteraction,
    icon = R.drawable.icon_detail_notification,
    showIcon = showIcon,
)

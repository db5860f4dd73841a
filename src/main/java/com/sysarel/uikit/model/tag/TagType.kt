package com.sysarel.uikit.model.tag

import com.sysarel.uikit.UiKit

/**
 * A tag's colours as ARGB ints.
 */
abstract class TagType(
    val backgroundColor: Int,
    val contentColor: Int,
)

/** A tag on the surface it sits on, with the primary text colour. */
class TagTypeTransparent(uiKit: UiKit) : TagType(
    backgroundColor = uiKit.colorProvider.secondarySurface,
    contentColor = uiKit.colorProvider.textPrimary,
)

/*
 * Adds custom semantics keys for a list item's background and content colours, plus a builder for
 * a divider's description, all applied from Modifier.semantics blocks.
 */
package com.sysarel.uikit.component.listitem

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.sysarel.uikit.R

/**
 * Exposes a list item's background colour in the semantics tree.
 */
val ListItemBackgroundColorKey = SemanticsPropertyKey<Color>(name = "ListItemBackgroundColor")
/**
 * Delegating to the key stores the colour in the node's semantics configuration when it is set
 * inside a semantics block.
 */
var SemanticsPropertyReceiver.listItemBackgroundColor by ListItemBackgroundColorKey

/**
 * Same as the background key, for the list item's content colour.
 */
val ListItemContentColorKey = SemanticsPropertyKey<Color>(name = "ListItemContentColor")
var SemanticsPropertyReceiver.listItemContentColor by ListItemContentColorKey

/**
 * Semantics of a list item's divider: its content description.
 */
fun dividerSemantics(context: Context): SemanticsPropertyReceiver.() -> Unit {
    // The string is resolved once, so the returned block captures only the text and needs no
    // Context when it is applied.
    val description = context.getString(R.string.description_wunder_divider)
    return { contentDescription = description }
}

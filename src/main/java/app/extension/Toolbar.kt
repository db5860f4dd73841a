/*
 * Adds to Toolbar a helper that sets the navigation icon and its click action.
 */
package app.extension

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar

/**
 * Shows the icon as the toolbar's navigation button, which runs the action.
 */
fun Toolbar.setToolbar(@DrawableRes icon: Int, onNavigation: () -> Unit) {
    setNavigationIcon(icon)
    // Each call replaces the previous listener, so only the latest action runs.
    setNavigationOnClickListener { onNavigation() }
}

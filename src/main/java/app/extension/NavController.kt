/*
 * Adds to NavController a way to navigate that is tied to a lifecycle.
 */
package app.extension

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.sysarel.common.util.navigation.safelyNavigate

/**
 * Navigates once the owner of the scope is resumed, so a navigation asked for in the background
 * waits for the screen to come back.
 */
fun NavController.lifeCycleNavigate(lifecycleCoroutineScope: LifecycleCoroutineScope, directions: NavDirections) {
    // launchWhenResumed suspends the block while the owner is below RESUMED and cancels it when
    // the owner is destroyed, so the navigation may never happen.
    lifecycleCoroutineScope.launchWhenResumed { safelyNavigate(directions) }
}

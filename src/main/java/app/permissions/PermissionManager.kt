/*
 * Callers use from(activity), then request(...), then one of the check methods. request only
 * stores the list. A check either answers at once from live checks, or saves the list and callback
 * into pending and callback and launches the system request. The launcher's result is mapped back
 * onto the saved Permission values before the callback runs.
 */
package app.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks the system for permissions and reports, per Permission, whether all its platform
 * permissions are granted. Made before the activity starts, as result launchers must be.
 */
class PermissionManager private constructor(private val activity: FragmentActivity) {

    private var requested: List<Permission> = emptyList()
    private var pending: List<Permission> = emptyList()
    private var callback: ((Map<Permission, Boolean>) -> Unit)? = null

    /**
     * A Permission counts as granted only when all its platform strings are. A string absent from
     * the result map falls back to a live check.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        val result = pending.associateWith { permission -> permission.permissions.all { grants[it] ?: isGranted(it) } }
        callback?.invoke(result)
    }

    fun request(vararg permissions: Permission): PermissionManager {
        requested = permissions.toList()
        return this
    }

    /**
     * Reduces the map to one answer. With nothing requested the map is empty and all() gives true.
     */
    fun checkPermission(callback: (Boolean) -> Unit) = checkDetailedPermission { callback(it.values.all { granted -> granted }) }

    /** Answers at once when everything is granted already, else after the system dialog. */
    fun checkDetailedPermission(callback: (Map<Permission, Boolean>) -> Unit) {
        val asked = requested
        if (asked.all { permission -> permission.permissions.all(::isGranted) }) {
            callback(asked.associateWith { true })
            return
        }
        // Only one request is tracked: a second check before the first result arrives replaces
        // pending and callback.
        pending = asked
        this.callback = callback
        // flatMap followed by distinct asks each string once, so Camera together with
        // VideoVerification asks for CAMERA only once.
        launcher.launch(asked.flatMap { it.permissions }.distinct().toTypedArray())
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        @JvmStatic
        fun from(activity: FragmentActivity) = PermissionManager(activity)
    }
}

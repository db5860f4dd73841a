package app.handler

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.R
import app.permissions.Permission
import app.permissions.PermissionManager
import com.sysarel.customcomponents.extension.showAlert

/**
 * This object keeps a reference to an activity.
 */
@SuppressLint("StaticFieldLeak")
object PermissionHandler {

    private lateinit var permissionManager: PermissionManager
    private lateinit var activity: FragmentActivity

    /**
     * Initializes permission manager, depends on calling activity
     */
    fun initPermissionManager(activity: FragmentActivity) {
        // Must run before any request or error message; the lateinit fields throw if they are read
        // first.
        permissionManager = PermissionManager.from(activity)
        this.activity = activity
    }

    /**
     * Shows a permission request to the user, runs a callback based on the results
     */
    fun requestMultipleDetailedPermissions(permissions: List<Permission>, permissionCallback: (Map<Permission, Boolean>)->Unit) {
        permissionManager.request(*permissions.toTypedArray()).checkDetailedPermission { result ->
            permissionCallback(result)
        }
    }

    /**
     * Shows a permission request to the user, runs a callback based on the results or runs an additional failed callback if defined
     */
    @JvmOverloads
    fun requestDetailedPermissions(permission: Permission, permissionGrantedCallback: ()->Unit, permissionDeniedCallback: (()->Unit)? = null) {
        permissionManager.request(permission).checkDetailedPermission { result ->
            if (result.values.all { it }) {
                permissionGrantedCallback()
            } else {
                permissionDeniedCallback?.invoke()
            }
        }
    }

    /**
     * Shows a permission request to the user, runs a callback based on the results or runs an additional failed callback if defined
     */
    @JvmOverloads
    fun requestPermission(permission: Permission, permissionGrantedCallback: ()->Unit, permissionDeniedCallback: (()->Unit)? = null) {
        permissionManager.request(permission).checkPermission { granted ->
            if (granted) {
                permissionGrantedCallback()
            } else {
                permissionDeniedCallback?.invoke()
                // The denied callback runs first, then the alert. No alert appears if the content
                // view is not found.
                showPermissionDeniedDialog(activity.findViewById<View>(android.R.id.content), permission.getErrorMessage())
            }
        }
    }

    fun getRequiredPermissionOnStart() : List<Permission> {
        val requiresAny = mutableListOf<Permission>()
        // Notification permission is only requested at runtime from API 33 (Tiramisu) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiresAny.add(Permission.Notifications)
        }
        requiresAny.add(Permission.Location)

        // Returns only permissions still missing; an empty list means nothing has to be asked.
        return requiresAny.filter { !it.isGranted() }
    }

    private fun Permission.isGranted(): Boolean {
        // One Permission may cover several platform permissions; all of them must be granted.
        return this.permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Shows an alert displaying a message relating to the failed permission
     */
    internal fun showPermissionDeniedDialog(view: View?, message: String) {
        view?.let {
            val title = view.context.resources.getString(R.string.permission_denied_title)
            val actionTitle = view.context.resources.getString(R.string.permission_positive_button_title)
            // The action button has an empty handler.
            view.showAlert(title, message, actionTitle to {})
        }
    }

    /**
     * Returns a specific message relating to the current permission denied
     */
    internal fun Permission.getErrorMessage(): String {
        // Both storage variants share one message; types not listed fall back to the default error
        // text.
        return when (this) {
            is Permission.Camera -> activity.resources.getString(R.string.permission_camera_not_granted)
            is Permission.Storage -> activity.resources.getString(R.string.permission_storage_not_granted)
            is Permission.Storage13 -> activity.resources.getString(R.string.permission_storage_not_granted)
            is Permission.Audio -> activity.resources.getString(R.string.permission_microphone_not_granted)
            is Permission.Location -> activity.resources.getString(R.string.permission_location_not_granted)
            else -> activity.resources.getString(R.string.default_error_message)
        }
    }
}

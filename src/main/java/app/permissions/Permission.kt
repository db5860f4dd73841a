/*
 * Names the groups of platform permissions the app requests, so one request can cover several
 * strings at once. The variants ending in 13 use the media permissions where the others use
 * READ_EXTERNAL_STORAGE; nothing here picks between them.
 */
package app.permissions

import android.Manifest

/**
 * A permission the app asks for, made of the platform permissions it needs together.
 */
sealed class Permission(vararg permissions: String) {
    /**
     * The vararg is copied into a list in the given order. The same platform permission may appear
     * in several objects, such as CAMERA in Camera and in both video variants.
     */
    val permissions: List<String> = permissions.toList()

    object Location : Permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    object Notifications : Permission(Manifest.permission.POST_NOTIFICATIONS)
    object Camera : Permission(Manifest.permission.CAMERA)
    object Audio : Permission(Manifest.permission.RECORD_AUDIO)
    object Storage : Permission(Manifest.permission.READ_EXTERNAL_STORAGE)
    object Storage13 : Permission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    object VideoVerification : Permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
    object VideoVerification13 : Permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
}

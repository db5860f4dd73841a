package app.util.camera

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Stand-in for the device camera where the device has none (under Robolectric): every frame the
 * camera would see and every picture it would take is this still picture, plain grey unless a test
 * puts another in its place, such as a QR code.
 */
object StillCamera {
    private var still: Bitmap? = null

    var picture: Bitmap
        get() = still ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.also { still = it }
        set(value) {
            still = value
        }
}

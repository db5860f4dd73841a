package app.features

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the phone's dialler with the service hotline.
 */
class CallFeature {

    private var context: Context? = null
    private var hotline: String? = null

    fun setHotline(context: Context, number: String?) {
        this.context = context.applicationContext
        hotline = number
    }

    fun callServiceHotline() {
        val number = hotline ?: return
        context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

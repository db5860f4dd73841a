/*
 * Builds a dial intent from the configured hotline number. Its dependencies come from field
 * injection done during construction.
 */
package app.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.injection.ApplicationModule
import com.sysarel.core.data.repository.CustomerConfiguration
import javax.inject.Inject

/**
 * Opens the phone's dialler with the service hotline of the remote configuration.
 */
class CallFeature {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var remoteConfig: CustomerConfiguration

    /**
     * Fields are filled as soon as an instance is created, so callServiceHotline works right after
     * construction.
     */
    init {
        ApplicationModule.getAggregatorEntryPoint().inject(this)
    }

    fun callServiceHotline() {
        val number = remoteConfig.remoteConfig.support.serviceHotlineNumber
        // ACTION_DIAL only opens the dialler with the number filled in. NEW_TASK allows starting
        // it from a context that is not an Activity.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Launches a coroutine that, if remote config enables helmet checks, waits one second and then
 * asks the handler to start one.
 */
package app.renrilia

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class HelmetCheckLauncher(
    private val scope: CoroutineScope,
    private val handler: ReservationFlowHandler
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            if (!handler.customerConfiguration.remoteConfig.vehicle.helmetCheck) {
                return@launch
            }

            // Suspends rather than blocks, so the scope's thread stays free during the wait.
            delay(TimeUnit.SECONDS.toMillis(1))
            handler.startHelmetCheck()
        }
    }
}

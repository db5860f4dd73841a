package app.renrilia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * After the backend ended the ride: the end-ride sheet closes and its button is usable again for
 * the next ride.
 */
@Suppress("FunctionName")
internal fun EndRideCoroutine(
    isLoading: MutableState<Boolean>,
    isCancellable: MutableState<Boolean>,
    handler: ReservationFlowHandler
): suspend CoroutineScope.() -> Unit = {
    handler.endRideSheetModel?.state?.hide()
    isLoading.value = false
    isCancellable.value = true
}

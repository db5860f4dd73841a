/*
 * Forwards each exception it receives to the handler's log as an error.
 */
package app.renrilia

internal class AfterEndErrorLogger(
    private val handler: ReservationFlowHandler
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) = handler.log.error(exception)
}

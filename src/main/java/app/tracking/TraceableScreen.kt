/*
 * Gives tracked screens a fixed set of identifiers and one hook to report them.
 */
package app.tracking

/**
 * A screen that reports itself to tracking when it shows.
 */
interface TraceableScreen {

    /**
     * screenName is the text TrackingManager.trackUiScreen sends as the event's name parameter.
     */
    enum class ScreenIdentifier(val screenName: String) {
        MAP("Map"),
        MENU("Menu"),
        QR_READER("QR Reader"),
        AFTER_RENTAL_PICTURE("After Rental Picture"),
        REGISTRATION_PAYMENT_METHOD("Registration Payment Method"),
        RESERVATION_RATING("Reservation Rating"),
    }

    fun trackUiScreen()
}

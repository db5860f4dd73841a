package app.handler

/**
 * Named by the injection entry point for the helmet check; the check itself runs in the ride flow
 * (ReservationFlowHandler) and the helmet check sheet, so nothing is injected here.
 */
class HelmetCheckHandler

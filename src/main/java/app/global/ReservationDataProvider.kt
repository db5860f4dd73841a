package app.global

/**
 * The reservation data a screen may be handed; the post-ride questionnaire keeps a field of this
 * type and reads nothing from it.
 */
class ReservationDataProvider

package app.fragment.benefit

/**
 * Whether loading each benefit list failed or came back empty.
 */
data class BenefitListErrorResponse(
    val customerListFailResponse: Boolean = false,
    val availableListFailResponse: Boolean = false,
    val customerListEmptyResponse: Boolean = false,
    val availableListEmptyResponse: Boolean = false,
)

/*
 * Enum of generation constants with a lenient name lookup.
 */
package app

/**
 * The vehicle generations a fleet runs; names that match none read as UNKNOWN.
 */
enum class VehicleGeneration {
    GEN1, GEN2, GEN3, UNKNOWN;

    companion object {
        /**
         * Matches names case-insensitively, so "gen2" gives GEN2. Null or an unmatched name gives
         * UNKNOWN.
         */
        fun valueOfOrUnknown(value: String?): VehicleGeneration =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

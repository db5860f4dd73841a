/*
 * Three banner kinds, picked by the caller; the offline banner uses ERROR.
 */
package app.banner.global

/**
 * What a global banner reports, which sets its colours and icon.
 */
enum class GlobalBannerType {
    ERROR,
    SUCCESS,
    NEUTRAL,
}

package app.handler

/**
 * Named by the injection entry point for the privacy settings; the consent itself is kept by
 * TrackingDataHandler, so nothing is injected here.
 */
class PrivacySettingsHandler

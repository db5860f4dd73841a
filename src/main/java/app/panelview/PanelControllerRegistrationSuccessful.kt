/*
 * A full-screen panel that supplies only its layout, panel_content_registration_successful, and
 * its display mode.
 */
package app.panelview

import app.R

/**
 * Shown once the registration's payment step succeeded.
 */
class PanelControllerRegistrationSuccessful : PanelController() {

    override fun getLayoutRes(): Int = R.layout.panel_content_registration_successful

    override fun getDisplayMode() = DisplayMode.FULL_SCREEN
}

package app

/**
 * A pop-up offering a choice; the DI entry point can inject it.
 */
class ChooserPopup

/*
 * The reset has to come before the server start and super.onCreate, so the new app never sees what
 * an earlier app in the same sandbox left behind. Reflection reaches the fields that offer no
 * public reset.
 */
package app

import androidx.lifecycle.ViewModelProvider
import app.banner.global.GlobalBanner
import app.handler.MapPathHandler
import app.handler.ReservationHandler
import app.renrilia.RenriLiaFragment
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.configuration.ApiConfiguration
import io.reactivex.disposables.Disposable

/**
 * The app's own application, started the way the start command and the start tests need it: the
 * stand-in backend runs, the app's base-URL setting points at it and Firebase is set up (Robolectric
 * runs no init provider) before CarSharingApplication.onCreate goes on.
 */
class StartedApplication : CarSharingApplication() {

    override fun onCreate() {
        startsAsANewProcess()
        // Port 0 is passed and the returned port is used, so the URL follows whatever port the
        // server actually took.
        val port = BackendServer.start(0)
        // Set before super.onCreate so that the app's first calls already go to the local server.
        UrlChangeHandler.setUrl("http://127.0.0.1:$port/api/v4/", this)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    /**
     * The started-app tests share one Robolectric sandbox, whose process-wide state outlives each
     * test's app. What an earlier app left there is set back as a new process would have it: the
     * API credentials, the reservation the app holds, the sheet's back flag (MainActivity reads it once, when created, to enable its own back handling),
     * the banners queued for the earlier app's status bar handler, the walking route's
     * subscription to the earlier app's vehicle selection, and the view-model factory made for the
     * earlier application.
     */
    private fun startsAsANewProcess() {
        // Clearing the factory's cached instance lets the next request build one for this
        // application rather than reuse the earlier one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        ApiConfiguration.clearAuthentication()
        ReservationHandler::class.java.getDeclaredField("activeReservation").apply { isAccessible = true }.set(null, null)
        RenriLiaFragment.isSheetOnBackEnabled.value = false
        GlobalBanner.bannerQueue.clear()
        // The old subscription is disposed before the field is cleared, so it stops following the
        // earlier app's selection.
        MapPathHandler::class.java.getDeclaredField("vehicleUpdate").run {
            isAccessible = true
            (get(null) as Disposable?)?.dispose()
            set(null, null)
        }
    }
}

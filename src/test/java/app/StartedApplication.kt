package app

import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.sysarel.fleetapi.common.UrlChangeHandler

/**
 * The app's own application, started the way the start command and the start tests need it: the
 * stand-in backend runs, the app's base-URL setting points at it and Firebase is set up (Robolectric
 * runs no init provider) before CarSharingApplication.onCreate goes on. The app tests share one
 * sandbox, so the process-wide view-model factory an earlier app made (it keeps that application) is
 * dropped first.
 */
class StartedApplication : CarSharingApplication() {

    override fun onCreate() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val port = BackendServer.start(0)
        UrlChangeHandler.setUrl("http://127.0.0.1:$port/api/v4/", this)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}

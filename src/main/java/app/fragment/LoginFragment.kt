/*
 * Sends the typed credentials with UserRequest and reacts to UserResponse events on the injected
 * EventBus. It is subscribed to the bus only between onStart and onStop. Success logs the login to
 * analytics, refreshes territories and closes the panels; failure reveals the loginError text.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.R
import app.communication.requests.UserRequest
import app.communication.responses.UserResponse
import app.controller.ServiceNotificationHandler
import app.global.LocationDataProvider
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Log in with e-mail and password. The answer reaches the user provider on the bus, which stores
 * the user; this screen then closes, or shows why the login failed.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login) {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    @Inject
    lateinit var serviceNotificationHandler: ServiceNotificationHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Login")
        view.findViewById<View>(R.id.loginButtonBack).setOnClickListener { back() }
        view.findViewById<Button>(R.id.loginButtonSubmit).setOnClickListener {
            // Hides the previous failure before each attempt, so the error shows only for the
            // latest response.
            view.findViewById<TextView>(R.id.loginError).hide()
            // The e-mail is trimmed of surrounding spaces; the password is sent exactly as typed.
            UserRequest().login(
                view.findViewById<EditText>(R.id.loginInputEmail).text.toString().trim(),
                view.findViewById<EditText>(R.id.loginInputPassword).text.toString(),
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus requires at least one @Subscribe method on a registered object, and
        // onUserResponse provides it.
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    /**
     * Delivered on the main thread, so views can be touched here. Any UserResponse posted while
     * the screen is started lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserResponse(response: UserResponse) {
        if (response.didSucceed()) {
            analytics.trackUserLogged(true)
            locationDataProvider.updateTerritories()
            closePanels()
        } else {
            // view is null when the fragment has no view at that moment, and then nothing is
            // shown.
            view?.findViewById<TextView>(R.id.loginError)?.show()
        }
    }
}

/*
 * Runs a full-screen camera panel where the user photographs the vehicle after a rental, for one
 * reservation id. onCreate shows the camera overlay views and reads whether skipping is
 * configured. It then attaches the take and close listeners and builds a CameraX on the preview.
 * Taking a picture disables both buttons and shows the progress bar. A non-empty image is
 * Base64-encoded, sent with the reservation id, and the panel closes one second later; an empty
 * image or an error restores the buttons. The close button opens a prompt with one parking
 * question, and continuing closes the panel, which also lets onBack stop consuming back presses.
 */
package app.panelview

import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout

import app.Events
import app.R
import app.communication.requests.CarReservationHandlingRequest
import app.global.CurrentUserViewModel
import app.global.TextProvider
import app.injection.ApplicationModule
import app.model.Questionnaire
import app.survey.SurveyHandler
import app.tracking.TraceableScreen
import app.util.camera.CameraX
import app.view.InfoPrompt

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sysarel.businesscomponents.configuration.FleetRemoteConfig
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.customcomponents.extension.show

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import timber.log.Timber

class PanelControllerAfterRentalPicture(private val reservationId: Long) : PanelController() {

    /**
     * Key/value pairs written as the properties of the single question built in
     * getAfterRentalPictureQuestionnaire.
     */
    private val questionPropertyKey = "key" to "isVehicleParkedCorrectly"
    private val questionPropertyCorrectAnswer = "correctAnswer" to true
    private val questionPropertyDefaultAnswer = "defaultAnswer" to false

    /**
     * Loaded from a resource in onCreate and set to true by close(); onBack consumes back presses
     * while it is false.
     */
    private var skipAllowed: Boolean = false

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var fleetConfig: FleetRemoteConfig

    @Inject
    lateinit var textProvider: TextProvider

    @Inject
    lateinit var currentUserViewModel: CurrentUserViewModel

    init {
        useButterKnife = false

        // Injection runs during construction, so the lateinit fields are set before onCreate or
        // any listener reads them.
        ApplicationModule.getAggregatorEntryPoint().inject(this)

        // The keep-screen-on flag is only added if the root view already resolves to an activity
        // at this point; otherwise nothing happens.
        rootView?.getActivity()?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private var cameraX: CameraX? = null
    private var takePictureDisposable: Disposable? = null

    /**
     * Null when the root view is not a ConstraintLayout, in which case every lookup through
     * mainView is skipped.
     */
    private val mainView: ConstraintLayout? by lazy {
        rootView as? ConstraintLayout
    }

    /**
     * Builds
     * {"questions":[{"key":"isVehicleParkedCorrectly","correctAnswer":true,"defaultAnswer":false,"questionText":<string
     * resource>}]} and parses it with Questionnaire.fromJSON.
     */
    private fun getAfterRentalPictureQuestionnaire(): Questionnaire {
        return JsonObject()
                .apply {
                    add(QUESTION_PROPERTY, JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty(questionPropertyKey.first, questionPropertyKey.second)
                            addProperty(questionPropertyCorrectAnswer.first, questionPropertyCorrectAnswer.second)
                            addProperty(questionPropertyDefaultAnswer.first, questionPropertyDefaultAnswer.second)
                            addProperty(QUESTION_PROPERTY_TEXT, context.resources.getString(R.string.after_rental_picture_skip_alert_question))
                        })
                    })
                }.let { jsonObject ->
                    return Questionnaire.fromJSON(jsonObject)
                }
    }

    override fun getDisplayMode(): DisplayMode {
        return DisplayMode.FULL_SCREEN
    }

    override fun getLayoutRes(): Int {
        return R.layout.panel_content_camera
    }

    override fun onCreate() {
        analytics.trackScreen("Reservation - After Rental Picture")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.AFTER_RENTAL_PICTURE)

        rootView?.getActivity()?.run {
            window?.setCustomStatusBarColor(colorRes(R.color.black))
        }

        panelTopbar.hide()
        mainView?.run {
            findViewById<TextView>(R.id.cameraViewTitle)?.show()
            findViewById<ImageView>(R.id.cameraViewCard)?.show()
            findViewById<TextView>(R.id.cameraViewCardText)?.show()
            findViewById<ImageView>(R.id.cameraViewCardImageCheck)?.show()
        }
        // Decides whether the close button is visible at all, and so whether the skip prompt can
        // be reached.
        skipAllowed = context.resources.getBoolean(R.bool.config_after_rental_picture_allow_skip)

        mainView?.findViewById<ImageView>(R.id.cameraViewButtonClose)?.run {
            if (skipAllowed) {
                show()
            } else {
                hide()
            }
        }

        // Without this call neither button has a listener, so nothing can be tapped.
        enableButtons()

        // The camera is created only when both the preview view and an activity are found.
        mainView?.findViewById<PreviewView>(R.id.viewFinder)?.run {
            cameraX = rootView?.getActivity()?.let { activity ->
                CameraX(activity, this, CameraX.UseCase.TAKE_IMAGE)
            }
        }
    }

    private fun showInfoDialog() {
        rootView?.getActivity()?.run {
            InfoPrompt.Builder(this, R.string.after_rental_picture_skip_alert_title, R.string.after_rental_picture_skip_alert_message)
                    .setDialogQuestions(getAfterRentalPictureQuestionnaire())
                    .setCancelable(false)
                    .setSecondaryAction(R.string.after_rental_picture_skip_alert_button_cancel) { dialog ->
                        dialog.dismiss()
                    }
                    .setPrimaryAction(R.string.after_rental_picture_skip_alert_button_continue) { dialog ->
                        trackingManager.trackUiAfterRentalPictureSkipped()
                        // Navigation and the optional survey start before the dialog is dismissed.
                        close()
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        }
    }

    private fun takePicture() {
        disableButtons()
        setLoadingIndicatorEnabled(true)

        // The disposable is null if takeImage returns null or no camera was created.
        takePictureDisposable = if (cameraX != null) {
            cameraX!!.takeImage(AFTER_PICTURE_FILE_NAME)?.subscribe(Consumer<ByteArray> { byteArray ->
                if (byteArray.isNotEmpty()) {
                    sendAfterRentalPictures(byteArray)
                } else {
                    setLoadingIndicatorEnabled(false)
                    enableButtons()
                }
                // Disposes the subscription after the first emission, so later emissions are not
                // handled.
                takePictureDisposable?.dispose()
            }, Consumer<Throwable> { throwable ->
                Timber.e(throwable)
                setLoadingIndicatorEnabled(false)
                enableButtons()
            })
        } else {
            null
        }
    }

    /**
     * Clearing both listeners during a capture stops a second capture and the skip prompt until
     * enableButtons runs again.
     */
    private fun disableButtons() {
        mainView?.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setOnClickListener(null)
        mainView?.findViewById<ImageView>(R.id.cameraViewButtonClose)?.setOnClickListener(null)
    }

    private fun enableButtons() {
        mainView?.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setOnClickListener { takePicture() }
        mainView?.findViewById<ImageView>(R.id.cameraViewButtonClose)?.setOnClickListener { showInfoDialog() }
    }

    private fun close() {
        // Set before posting the back event, so onBack returns false and lets the navigation
        // through.
        skipAllowed = true
        Events.EventNavigateBack().post()

        // The survey is shown only when the remote config flag is on, and it uses the current
        // user's uuid, which may be null.
        if (fleetConfig.isDftSurveyEnabled) {
            SurveyHandler.show(mainView?.getActivity() as AppCompatActivity, reservationId, currentUserViewModel.currentUser?.uuid)
        }
    }

    private fun sendAfterRentalPictures(byteArrayImage: ByteArray) {
        trackingManager.trackUiAfterRentalPictureTaken()

        // The single picture goes into a one-element array as Base64 with NO_WRAP, so the string
        // has no line breaks.
        val carPictures = Array(1) { _ ->
            Base64.encodeToString(byteArrayImage, Base64.NO_WRAP)
        }

        CarReservationHandlingRequest().sendAfterRentalPictures(reservationId, carPictures)

        // close() runs 1000 ms later on the current thread's looper; if the thread has no looper,
        // the method returns and close() is never scheduled.
        Handler(Looper.myLooper() ?: return).postDelayed({
            close()
        }, AFTER_PICTURE_TAKEN_DELAY_MS.toLong())
    }

    private fun setLoadingIndicatorEnabled(enabled: Boolean) {
        // Before the UI is bound, the request is only logged and the progress bar is left as it
        // is.
        if (!isUiBound) {
            Timber.e("Unable to set loading indicator to enabled: %b; ui not ready!", enabled)
            return
        }

        rootView?.findViewById<ProgressBar>(R.id.cameraViewProgressBar)?.run {
            if (enabled) {
                show()
            } else {
                hide()
            }
        }
    }

    /**
     * Disposes a capture that is still pending, so its callbacks do not run after destruction.
     */
    override fun onDestroy() {
        takePictureDisposable?.dispose()
    }

    /**
     * Returning true marks the back press as handled, keeping the user on this panel and
     * re-applying the black status bar.
     */
    override fun onBack(): Boolean {
        if (!skipAllowed) {
            rootView?.getActivity()?.run {
                window?.setCustomStatusBarColor(colorRes(R.color.black))
            }
            return true
        }

        return false
    }

    companion object {
        private const val QUESTION_PROPERTY = "questions"
        private const val QUESTION_PROPERTY_TEXT = "questionText"
        private const val AFTER_PICTURE_FILE_NAME = "after_rental_picture"
        /**
         * Delay in milliseconds between sending the picture and closing the panel.
         */
        private const val AFTER_PICTURE_TAKEN_DELAY_MS = 1000
    }
}

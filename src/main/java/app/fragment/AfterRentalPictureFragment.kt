/*
 * Shows a camera preview after a rental so the user can photograph the vehicle, then sends the
 * photo with the end-ride request, or lets them skip when remote config allows it. onViewCreated
 * binds the views, reads the skip flag, wires the buttons, asks for camera permission, registers
 * the back handler and stores a companion callback. The capture path is takePicture, then
 * sendAfterRentalPictures, then AfterRentalEndRideHandler.endRideWithPictures. The skip path is
 * the confirmation dialog and ReservationViewModel.onReadyReservationEnd. The binding, camera
 * objects and the static callback are set while the view exists and cleared in onDestroyView.
 */
package app.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.R
import app.api.ApiAdapter
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.databinding.FragmentCameraBinding
import app.global.CurrentUserViewModel
import app.global.TextProvider
import app.handler.AfterRentalEndRideHandler
import app.tracking.TraceableScreen
import app.util.camera.CameraX
import app.renrilia.RenriLiaFragment
import app.view.InfoPrompt
import com.sysarel.common.extension.colorRes
import com.sysarel.common.extension.getErrorMessageForCode
import com.sysarel.common.extension.getErrorTitleForCode
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AfterRentalPictureFragment :
    Hilt_AfterRentalPictureFragment(R.layout.fragment_camera) {

    @Inject
    lateinit var afterRentalPictureEndRideHandler: AfterRentalEndRideHandler

    @Inject
    lateinit var apiAdapter: ApiAdapter

    @Inject
    lateinit var currentUserViewModel: CurrentUserViewModel

    @Inject
    lateinit var textProvider: TextProvider

    private val args: AfterRentalPictureFragmentArgs by navArgs()

    /**
     * Copied from the navigation arguments in onViewCreated and read only when the photo is sent.
     */
    private var reservationId: Long = 0L
    /**
     * Read from remote config once per view. It sets the close button's visibility, whether the
     * back callback starts enabled, and whether a back press opens the skip dialog.
     */
    private var skipAllowed = false
    /**
     * Both camera objects are replaced on every startCamera call, including the restart after a
     * failed upload.
     */
    private var cameraX: CameraX? = null
    private var cameraController: LifecycleCameraController? = null
    /**
     * Set to null in onDestroyView. The helpers reach it through safe calls, so they do nothing
     * once the view is gone.
     */
    private var binding: FragmentCameraBinding? = null
    /**
     * Disposed in onDestroyView so a capture result can't touch the views after they are
     * destroyed.
     */
    private var takePictureDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reservationId = args.reservationId

        analytics.trackScreen("Reservation - After Rental Picture")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.AFTER_RENTAL_PICTURE)

        FragmentCameraBinding.bind(view).let {
            with(it) {
                // CAMERA VIEW TITLE
                cameraViewTitle.show()

                // CAMERA VIEW INFO CARD
                cameraViewCard.show()
                cameraViewCardText.text = getString(R.string.after_rental_picture_info)
                cameraViewCardText.show()
                cameraViewCardImageCheck.apply {
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.icon_after_rental_picture_info_primary,
                            null
                        )
                    )
                }.show()

                // CAMERA VIEW SKIP BUTTON
                skipAllowed =
                    remoteConfig.getRemoteConfig().reservation.afterRentalPictureSkip
                // Hiding the close button does not remove its listener, because enableButtons
                // wires it either way.
                if (skipAllowed) cameraViewButtonClose.show() else cameraViewButtonClose.hide()

                // Assigned before enableButtons and requestPermissions, since both read it and
                // startCamera needs its viewFinder.
                binding = it

                enableButtons()

                requestPermissions()

                handleOnBackPressed()

                // Keeps the display awake while the camera preview is shown, until the view is destroyed.
                requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // Kept in the companion so closeAfterRentalIfInitialized can reopen RenriLia with
                // the current vehicle and leave this screen. It stays live only until
                // onDestroyView resets it.
                closeAfterRentalPictureCallback = {
                    RenriLiaFragment.showRenriLia(
                        RenriLiaFragment.renriLiaModel.value?.vehicle?.value
                    )
                    findNavController().navigateUp()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted camera result for this request code starts the camera. A denial, or empty
        // arrays from a cancelled request (getOrNull returns null), ends the reservation with no
        // picture.
        if (requestCode == PERMISSION_REQUEST_CODE &&
            permissions.getOrNull(0) == Manifest.permission.CAMERA &&
            grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            ReservationViewModel.onReadyReservationEnd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset to a no-op so the static callback can't navigate from a destroyed view or keep
        // this fragment reachable.
        closeAfterRentalPictureCallback = {}
        takePictureDisposable?.dispose()
        binding = null
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun startCamera() {
        // Nothing happens without a binding. The inner `it` is the Context and shadows the view
        // finder.
        binding?.viewFinder?.let {
            cameraX = CameraX(requireActivity(), it, CameraX.UseCase.TAKE_IMAGE)
            cameraController = context?.let {
                LifecycleCameraController(it)
            }
            // Bound to the fragment's lifecycle, not viewLifecycleOwner, so freezeCamera's unbind
            // is what stops the preview early.
            cameraController?.bindToLifecycle(this)
        }
    }

    private fun freezeCamera() {
        cameraController?.unbind()
    }

    private fun handleOnBackPressed() {
        // The callback's enabled state is fixed to skipAllowed at registration, so when skipping
        // is off, back presses pass to other handlers. Using viewLifecycleOwner removes it when
        // the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            skipAllowed
        ) {
            if (skipAllowed) {
                showInfoDialog()
            }
        }
    }

    private fun showInfoDialog() {
        // Cannot be dismissed by tapping outside. Continue stops the preview, records the skip,
        // ends the reservation, clears the button listeners and shows progress, and the buttons
        // are not re-wired afterwards.
        InfoPrompt.Builder(
            requireActivity(),
            R.string.after_rental_picture_skip_alert_title,
            R.string.after_rental_picture_skip_alert_message
        )
            .setDialogQuestions()
            .setCancelable(false)
            .setSecondaryAction(R.string.after_rental_picture_skip_alert_button_cancel) { dialog ->
                dialog.dismiss()
            }.setPrimaryAction(R.string.after_rental_picture_skip_alert_button_continue) { dialog ->
                dialog.setPrimaryButtonLoading(true)
                freezeCamera()
                trackingManager.trackUiAfterRentalPictureSkipped()
                ReservationViewModel.onReadyReservationEnd()

                disableButtons()
                setLoadingIndicatorEnabled(true)
                // Dismisses the dialog about one second later on the UI thread. If the fragment
                // has lost its activity by then, the dialog is not dismissed here.
                MainScope().launch(Dispatchers.IO) {
                    delay(1000)
                    activity?.runOnUiThread {
                        dialog.dismiss()
                    }
                }
            }.create().show()
    }

    private fun requestPermissions() {
        // An existing grant starts the camera at once. Otherwise the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            // Request permission for camera
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    private fun takePicture() {
        // Listeners are cleared before capture, so repeated taps can't start a second capture.
        disableButtons()
        setLoadingIndicatorEnabled(true)
        takePictureDisposable = cameraX
            ?.takeImage(AFTER_PICTURE_FILE_NAME)
            ?.subscribe({
                // A non-empty byte array is uploaded. An empty one only hides the progress bar,
                // and the buttons keep no listeners.
                if (it.isNotEmpty()) {
                    sendAfterRentalPictures(it)
                } else {
                    setLoadingIndicatorEnabled(false)
                }
                // The subscription is released once the single result has been handled.
                takePictureDisposable?.dispose()
            }, {
                log.error(it)
                // The user can take the picture again (or skip).
                setLoadingIndicatorEnabled(false)
                enableButtons()
            })
    }

    /**
     * The listeners are removed instead of disabling the views, so taps are simply ignored.
     */
    private fun disableButtons() {
        binding?.let {
            with(it) {
                cameraViewButtonTake.setOnClickListener(null)
                cameraViewButtonClose.setOnClickListener(null)
            }
        }
    }

    /**
     * Called on first setup and again after a failed capture or upload, so the user can retry or
     * skip.
     */
    private fun enableButtons() {
        binding?.let {
            with(it) {
                cameraViewButtonClose.setOnClickListener {
                    showInfoDialog()
                }
                cameraViewButtonTake.setOnClickListener {
                    takePicture()
                }
            }
        }
    }

    private fun sendAfterRentalPictures(byteArrayImage: ByteArray) {
        trackingManager.trackUiAfterRentalPictureTaken()

        // NO_WRAP keeps the Base64 text on one line. The handler receives a one-element array.
        val images = arrayOf(Base64.encodeToString(byteArrayImage, Base64.NO_WRAP))

        // The preview is unbound before the upload; onError restarts it and re-enables the
        // buttons so the user can retake.
        freezeCamera()
        // Send end request without skip
        afterRentalPictureEndRideHandler.endRideWithPictures(
            onError = {
                val title = context?.getErrorTitleForCode(it?.code)
                    ?: activity?.getString(R.string.alert_error_title)
                val msg = context?.getErrorMessageForCode(it?.code)
                    ?: activity?.getString(R.string.error_message_file_not_saved)

                GlobalBanner.showGlobalBanner(
                    label = title,
                    subline = msg,
                    type = GlobalBannerType.ERROR
                )

                setLoadingIndicatorEnabled(false)
                enableButtons()
                startCamera()
            },
            reservationId = reservationId,
            images = images
        )
    }

    /**
     * Does nothing once the binding is cleared.
     */
    private fun setLoadingIndicatorEnabled(enabled: Boolean) {
        binding?.cameraViewProgressBar?.run {
            if (enabled) show() else hide()
        }
    }

    /**
     * Returns null when the fragment has no context.
     */
    override fun getStatusBarColor(): Int? = context?.colorRes(R.color.black)

    companion object {

        // Passed to CameraX.takeImage for each capture.
        private const val AFTER_PICTURE_FILE_NAME = "after_rental_picture"
        // Matched in onRequestPermissionsResult to recognise this fragment's permission request.
        private const val PERMISSION_REQUEST_CODE = 4567

        // Static, so it outlives any one fragment instance. It defaults to a no-op.
        private var closeAfterRentalPictureCallback: () -> Unit = {}

        // Runs whatever callback is current, which does nothing when no view is showing.
        fun closeAfterRentalIfInitialized() {
            closeAfterRentalPictureCallback.invoke()
        }
    }
}

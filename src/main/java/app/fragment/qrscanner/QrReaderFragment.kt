/*
 * Scans a vehicle QR code with the camera, or takes a typed vehicle number, then looks the vehicle
 * up and opens it if it can be used. The camera barcode callback and the manual button both feed
 * processBarcode. It resolves the code with getVehicleByQrCode, then gotoCar fetches the vehicle
 * by id, and handleVehicleFetch either opens the RenriLia panel or shows an error alert. The
 * isProcessingQRCode flag blocks new lookups until an alert is dismissed or a vehicle opens. Focus
 * changes, keyboard visibility and the manual button all switch between scan and manual input
 * through setInputMode.
 */
package app.fragment.qrscanner

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import app.R
import app.controller.vehicle.VehicleController
import app.databinding.FragmentQrReaderBinding
import app.extension.setToolbar
import app.tracking.TraceableScreen
import app.util.Util
import app.util.camera.CameraX
import app.vehicle.dto.VehicleDTO
import app.renrilia.RenriLiaFragment
import app.view.WidgetInputOneLine

import com.sysarel.customcomponents.dialog.PictureDialog
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.util.KeyboardEventListener
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@AndroidEntryPoint
class QrReaderFragment : Hilt_QrReaderFragment(R.layout.fragment_qr_reader) {
    // Components
    private var binding: FragmentQrReaderBinding? = null
    private var cameraX: CameraX? = null

    // Controllers
    @Inject
    lateinit var vehicleController: VehicleController

    // Helpers and temporary variables
    private var isOpeningVehicle = false
    /**
     * Set by processBarcode and cleared only by an alert's dismiss button or by a vehicle opening,
     * so a code the camera reports on many frames triggers a single lookup.
     */
    private var isProcessingQRCode = false
    private var isTorchEnabled = false
    /**
     * Starts as NONE so the first setInputMode(SCAN) call is not skipped by its same-mode check.
     */
    private var inputMode = InputMode.NONE
    private var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("QR Scanner")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.QR_READER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireContext()
        val bind = FragmentQrReaderBinding.bind(view)
        val vehicleNumberInput = view.findViewById<WidgetInputOneLine>(R.id.qrReaderInputVehicle)

        //region Configure camera
        val preview = bind.qrReaderPreview

        cameraX = CameraX(preview.activity!!, preview, CameraX.UseCase.SCAN)

        // Clearing focus fires the input's focus listener, which returns the screen to SCAN mode.
        preview.setOnClickListener { _ -> vehicleNumberInput.clearFocus() }
        cameraX?.setOnBarcode { processBarcode(it) }
        // Runs while binding is still null, so this call records SCAN as the mode but skips the
        // binding-guarded view changes.
        setInputMode(InputMode.SCAN)
        //endregion

        //region Configure input widget
        vehicleNumberInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            setInputMode(if (hasFocus) InputMode.MANUAL else InputMode.SCAN)
        }
        vehicleNumberInput.setMode(WidgetInputOneLine.InputMode.NUMBER_QR)
        vehicleNumberInput.setIcon(R.drawable.icon_action_search_primary)
        vehicleNumberInput.setPlaceholder(NO_PLACEHOLDER)
        //endregion

        //region Configure torch button
        enableTorch(isTorchEnabled)
        bind.qrReaderButtonTorch.setOnClickListener { _: View ->
            enableTorch(!isTorchEnabled)
        }
        //endregion

        //region Configure info button
        bind.qrReaderButtonInfo.setOnClickListener { _: View? ->
            val dialog = PictureDialog()
            dialog.setImage(context.getDrawableFromResources(R.drawable.image_qr_info))
            dialog.setButtonText(context.getString(R.string.qr_reader_help_button_dismiss))
            dialog.show(childFragmentManager, null)
        }
        //endregion

        bind.qrReaderButtonManual.setOnClickListener {
            // The first tap only switches to manual entry; a tap while already in MANUAL submits
            // the typed number as if it had been scanned.
            when (inputMode) {
                InputMode.MANUAL -> processBarcode(vehicleNumberInput.input)
                else -> setInputMode(InputMode.MANUAL)
            }
        }

        binding = bind

        setupToolbar()

        // Keyboard visibility is a third source of mode changes, next to focus and the button; the
        // same-mode check in setInputMode absorbs the duplicate calls they produce.
        activity?.let {
            KeyboardEventListener(it,
                onKeyBoard = { isKeyBoardVisible ->
                    setInputMode(if (isKeyBoardVisible) InputMode.MANUAL else InputMode.SCAN)
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending gotoCar subscriptions, so their callbacks do not reach this fragment
        // after destruction.
        disposables.clear()
    }

    private fun processBarcode(barcode: String?) {
        if (isProcessingQRCode) return
        isProcessingQRCode = true

        when {
            !barcode.isNullOrEmpty() -> {
                setLoadingIndicatorEnabled(true)
                // A success with no vehicle data shows "car not found", and an error shows "wrong
                // QR code". Each branch turns the loading indicator off itself.
                vehicleController.getVehicleByQrCode(barcode).toResource {
                    it.handleStatus(
                        success = { r ->
                            r?.data?.let { vehicle -> gotoCar(vehicle.id.toInt()) }
                                ?: showMessage(R.string.error_message_car_not_found)
                            setLoadingIndicatorEnabled(false)
                        }, error = {
                            showMessage(R.string.error_message_wrong_qr_code)
                            setLoadingIndicatorEnabled(false)
                        })
                }
            }
            else -> {
                // A null or empty input never reaches the network; the alert's dismiss button
                // clears the processing flag.
                setLoadingIndicatorEnabled(false)
                showMessage(R.string.error_message_wrong_qr_code)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Turns the torch off and records it as off, so the button icon shows the off state when
        // the screen returns.
        enableTorch(false)
    }

    private fun setupToolbar() {
        binding?.qrReaderToolbar?.let { toolbar ->
            toolbar.setToolbar(R.drawable.icon_navigation_close, {
                closePanels()
            })
        }
    }

    private fun enableTorch(enabled: Boolean) {
        // The flag is stored first because the torch button's click listener toggles from it, even
        // when no camera exists.
        isTorchEnabled = enabled
        cameraX?.setTorchEnabled(enabled)
        if (enabled) {
            binding?.qrReaderButtonTorchBackground?.setBackgroundResource(
                R.drawable.background_button_circle_full)
            binding?.qrReaderButtonTorch?.setImageResource(
                R.drawable.icon_action_camera_torch_on_secondary)
        } else {
            binding?.qrReaderButtonTorchBackground?.setBackgroundResource(
                R.drawable.background_button_circle_rim)
            binding?.qrReaderButtonTorch?.setImageResource(
                R.drawable.icon_action_camera_torch_off_secondary)
        }
    }

    private fun setInputMode(mode: InputMode) {
        // Skip if there's no context
        val ctx = context ?: return
        val v = view ?: return

        // Ignores a request for the current mode. This is also what stops the requestFocus below
        // from looping back through the focus listener.
        if (mode == inputMode) return

        // Updated before requestFocus, so the focus listener's MANUAL call is seen as a repeat.
        inputMode = mode

        when (mode) {
            InputMode.MANUAL -> {
                binding?.qrReaderCutOut?.hide()
                binding?.qrReaderButtonInfo?.hide()
                binding?.qrReaderInfoManual?.show()
                v.findViewById<View>(R.id.qrReaderInputVehicle).requestFocus()
                binding?.qrReaderButtonManual?.apply {
                    this.text = ctx.getString(R.string.qr_reader_manual_input_button_enter)
                }
                Util.showKeyboard(activity, v, log)
            }
            else -> {
                binding?.qrReaderCutOut?.show()
                binding?.qrReaderButtonInfo?.show()
                binding?.qrReaderInfoManual?.hide()
                binding?.qrReaderButtonManual?.apply {
                    this.text = ctx.getString(R.string.qr_reader_button_manual_input)
                }
                Util.hideKeyboard(activity, binding?.root)
            }
        }
    }

    //region Navigation
    fun gotoCar(carId: Int) {
        // Second lookup, by the id taken from the QR result; errors are logged and reported as
        // "car not found".
        disposables.add(
            vehicleController
                .getVehicleById(carId)
                .subscribe(
                    {
                        handleVehicleFetch(it)
                    },
                    {
                        log.error(it.toString(), it)
                        handleVehicleFetchError()
                    }
                )
        )
    }

    //endregion
    fun setLoadingIndicatorEnabled(enabled: Boolean) {
        when (enabled) {
            true -> binding?.qrReaderLoading?.show()
            false -> binding?.qrReaderLoading?.hide()
        }
    }


    //region Error handling
    private fun handleVehicleFetchError() {
        showMessage(R.string.error_message_car_not_found)
        setLoadingIndicatorEnabled(false)
    }

    private fun handleVehicleFetch(vehicle: VehicleDTO) {
        when {
            vehicle.isNull -> handleVehicleFetchError()
            vehicle.isAvailable -> {
                // isOpeningVehicle is set once and not cleared in this class, so this fragment
                // instance opens only the first available vehicle.
                if (!isOpeningVehicle) {
                    isOpeningVehicle = true
                    closePanels()
                    RenriLiaFragment.showRenriLia(vehicle.vehicle)
                    // Reopens scanning without an alert, since opening the vehicle is the end of
                    // this flow.
                    isProcessingQRCode = false
                }
            }
            else -> when {
                // A vehicle that is not reservable gets its own "became unavailable" message;
                // every other unavailable state gets the generic one.
                vehicle.reservationState == VehicleDTO.ReservationState.RESERVATION_STATE_NOT_RESERVABLE
                -> {
                    showMessage(R.string.error_message_vehicle_became_unavailable)
                }
                else -> {
                    showMessage(R.string.error_message_car_not_available)
                }
            }
        }
        setLoadingIndicatorEnabled(false)
    }

    /**
     * The flag is cleared only through the dismiss button, so scans are ignored while the alert
     * stays open.
     */
    private fun showMessage(@StringRes caption: Int) {
        val c = requireContext()
        requireView().showAlert(
            c.getString(R.string.alert_error_title),
            c.getString(caption),
            c.getString(R.string.alert_error_button_dismiss) to { _: DialogInterface ->
                isProcessingQRCode = false
            }
        )
    }

    private fun showMessage(caption: String) {
        val c = requireContext()
        requireView().showAlert(
            c.getString(R.string.alert_error_title),
            caption,
            c.getString(R.string.alert_error_button_dismiss) to { _: DialogInterface ->
                isProcessingQRCode = false
            }
        )
        // Unlike the resource overload, this one also hides the loading indicator itself.
        setLoadingIndicatorEnabled(false)
    }

    //endregion

    //region Helper classes
    private enum class InputMode {
        /**
         * Only the initial value; setInputMode is never passed NONE here.
         */
        NONE,
        SCAN,
        MANUAL
    }

    companion object {
        private const val NO_PLACEHOLDER = 0
    }
    //endregion
}

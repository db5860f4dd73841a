/*
 * View model behind the hardware actions sheet. items turns the remote vehicle config into one row
 * model per action. Each row's click calls send, which marks the action as loading in a snapshot
 * state map, sends the action's path for the model's user and reservation, and clears the flag
 * when the result arrives. Pending requests go into compositeDisposable, which onCleared clears.
 */
package com.sysarel.feature_hardware_actions

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.feature_hardware_actions.model.HardwareActionSheetItemModel
import com.sysarel.feature_hardware_actions.model.HardwareActionSheetModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.config.VehicleConfig
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The vehicle's hardware actions the remote config enables, each sent to the backend for the
 * running reservation; a row shows loading until its answer arrives.
 */
class HardwareActionsViewModel @Inject constructor(
    private val fleetAPI: FleetAPI,
    private val customerConfiguration: CustomerConfiguration,
    val uiKit: UiKit
) : ViewModel() {

    /**
     * Declaration order is the order of the buttons. path is the string handed to hardwareAction,
     * and isEnabled reads the matching flag of the vehicle config.
     */
    enum class HardwareAction(val label: Int, val path: String, val isEnabled: (VehicleConfig) -> Boolean) {
        HONK(R.string.hardware_action_honk, "honk", { it.honk }),
        CENTRAL_LOCK(R.string.hardware_action_central_lock, "central-lock", { it.centralLock }),
        CABLE_LOCK(R.string.hardware_action_cable_lock, "cable-lock", { it.cableLock }),
        SADDLE_LOCK(R.string.hardware_action_saddle_lock, "saddle-lock", { it.saddleLock }),
        TAILBOX_LOCK(R.string.hardware_action_tailbox_lock, "tailbox-lock", { it.tailboxLock })
    }

    /**
     * Snapshot state, so composables that read it through items recompose when a flag changes; a
     * missing key counts as not loading.
     */
    private val loading = mutableStateMapOf<HardwareAction, Boolean>()
    private val compositeDisposable = CompositeDisposable()

    fun items(model: HardwareActionSheetModel, onError: (FleetError?) -> Unit): List<HardwareActionSheetItemModel> {
        val config = customerConfiguration.remoteConfig.vehicle
        // The config is read on every call, not cached.
        val shown = HardwareAction.values().filter { it.isEnabled(config) }
        // Every action is returned, and the hidden ones have isShown false. isLastItem is true
        // only for the last enabled action. Example: with only honk and cable lock enabled,
        // CABLE_LOCK is last; with none enabled, no row is last.
        return HardwareAction.values().map { action ->
            HardwareActionSheetItemModel(
                label = action.label,
                onClick = { send(model, action, onError) },
                isLoading = loading[action] == true,
                accessibilityId = action.label,
                isShown = action in shown,
                isLastItem = action == shown.lastOrNull()
            )
        }
    }

    fun send(model: HardwareActionSheetModel, action: HardwareAction, onError: (FleetError?) -> Unit) {
        // Set before the request so that the row shows loading at once.
        loading[action] = true
        fleetAPI.reservation.hardwareAction(model.userId, model.reservationId, action.path)
            .observeOnMain()
            .toResource {
                // Cleared on success and on error alike; only an ERROR status reaches onError.
                loading[action] = false
                if (it.status == Resource.Status.ERROR) onError(it.error)
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}

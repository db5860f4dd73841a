package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.global.UserDataProvider
import com.sysarel.core.data.repository.CustomerConfiguration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Publishes whether the force-update screen is shown, derived from remote config and the user's
 * active-reservation state.
 */
class MainViewModel @Inject constructor(
    private val config: CustomerConfiguration,
    private val userDataProvider: UserDataProvider
) : ViewModel() {

    data class UiState(
        val showForceUpdate: Boolean = false,
        val forceUpdateUrl: String? = null,
    )

    /**
     * Starts hidden with no URL until the first config and reservation values arrive.
     */
    private val _uiState = MutableStateFlow(value = UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        /**
         * Each config entry is applied in map iteration order; an entry that shows nothing keeps the
         * state the entries before it left.
         */
        viewModelScope.launch {
            // Recomputes whenever either the remote config or the reservation flag emits. Entries
            // that are not shown give null and keep the current state.
            combine(
                config.remoteConfigFlow.map { it.mapToLatestConfig() },
                userDataProvider.userHasActiveReservation(),
                transform = { configs, userHasActiveReservation ->
                    configs.mapValues { (_, config) ->
                        when (config) {
                            is TemplateConfiguration.ForceUpdateConfig -> {
                                // Checking if the user has active reservation to determine the visibility of force update screen.
                                // user who has active reservation will not see the non-dismissible screen (except gen3)
                                UiState(
                                    showForceUpdate = true,
                                    forceUpdateUrl = config.playStoreUrl,
                                ).takeIf {
                                    // Example: a non-GEN3 company code with an active reservation
                                    // keeps the current state instead of showing the screen.
                                    VehicleGeneration
                                        .valueOfOrUnknown(config.companyCode) == VehicleGeneration.GEN3 ||
                                    !userHasActiveReservation
                                }
                            }
                            is TemplateConfiguration.UpdateConfig -> null
                        }
                    }
                },
            ).distinctUntilChanged().collectLatest { results ->
                results.forEach { (_, state) ->
                    _uiState.update { state ?: it }
                }
            }
        }
    }
}

/*
 * Combines the user's active-reservation flow with the remote configuration flow and recomputes
 * which map buttons are visible whenever either emits. The prominent QR button and the QR FAB are
 * never both visible, and an active reservation hides both of them and the nearby list.
 */
package com.sysarel.businesscomponents.map.usecase

import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.core.data.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetMapButtonsStateUseCase @Inject constructor(
    private val customerConfiguration: CustomerConfiguration,
    private val userRepository: UserRepository
) {
    operator fun invoke(): Flow<MapButtonsLayering> {
        return combine(
            userRepository.userHasActiveReservation(),
            customerConfiguration.remoteConfigFlow
        ) { hasActiveReservation, config ->
            val prebookingEnabled = config.preBooking.enabled

            // The QR scanner is only the prominent button when prebooking is disabled; otherwise it is shown as a FAB.
            val qrScannerEnabledWithoutBooking =
                config.qrScanner.enabled && !hasActiveReservation
            // Example: scanner enabled, no reservation, prominentButton true and prebooking off
            // gives prominent true and FAB false; with prebooking on, prominent is false and FAB
            // is true.
            val qrScannerProminent =
                if (qrScannerEnabledWithoutBooking)
                    (config.qrScanner.prominentButton && !prebookingEnabled)
                else false
            val qrScannerFabVisible =
                if (qrScannerEnabledWithoutBooking)
                    !qrScannerProminent
                else false
            // The nearby list follows config.map.nearbyList only when there is no active
            // reservation.
            val nearByListVisible =
                if (!hasActiveReservation)
                    config.map.nearbyList
                else false

            // The prebooking button depends only on the config, not on reservation state.
            MapButtonsLayering(
                prebookingButtonVisible = prebookingEnabled,
                qrProminentVisible = qrScannerProminent,
                qrFabVisible = qrScannerFabVisible,
                nearByListVisible = nearByListVisible
            )
        }
    }

    data class MapButtonsLayering(
        val prebookingButtonVisible: Boolean = false,
        val qrProminentVisible: Boolean = false,
        val qrFabVisible: Boolean = false,
        val nearByListVisible: Boolean = false
    ) {
        enum class Type {
            PRIMARY,
            SECONDARY,
        }
    }
}

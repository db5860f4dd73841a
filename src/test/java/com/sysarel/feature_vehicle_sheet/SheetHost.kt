/*
 * Wraps composable content in a LocalViewModelStoreOwner whose default factory builds the sheets'
 * view models by hand from the given api, context and UiKit. Any viewModel() lookup inside the
 * content goes to this owner. ReservationViewModel and PaymentSelectionViewModel get their real
 * dependencies, with reservations switched on in the customer configuration. Any other class gets
 * a UiKitViewModel.
 */
package com.sysarel.feature_vehicle_sheet

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.sysarel.businesscomponents.configuration.FleetLocalConfig
import com.sysarel.connectionmonitor.NetworkStatusTracker
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.feature_select_payment_sheet.viewmodel.PaymentSelectionViewModel
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.model.config.ReservationConfig
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.UiKitViewModel

/** Hands the sheets their view models, built against [api] as the app's Hilt factory builds them. */
@Composable
fun WithSheetViewModels(context: Context, api: FleetAPI, uiKit: UiKit, content: @Composable () -> Unit) {
    // remember keeps one owner, and so one ViewModelStore, across recompositions. Without it every
    // recomposition would get fresh view models and lose their state.
    val owner = remember {
        object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            /**
             * The default factory is the one viewModel() falls back to when the caller passes no
             * factory of its own.
             */
            override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                    ReservationViewModel::class.java -> ReservationViewModel(
                        api,
                        FleetLocalConfig(context),
                        CustomerConfigurationImpl(api, FleetConfig(reservation = ReservationConfig(enabled = true))),
                        NetworkStatusTracker(context),
                        uiKit,
                    )
                    PaymentSelectionViewModel::class.java -> PaymentSelectionViewModel(api, uiKit)
                    else -> UiKitViewModel(uiKit)
                } as T
            }
        }
    }
    // Providing the owner here means that composables inside content resolve their view models
    // from this store, not from the hosting activity.
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}

/*
 * Bundles all configuration sections into one record that Room stores under an Int id and that can
 * be passed between Android components as a Parcelable.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Every section except forceUpdate defaults to a new default instance, and forceUpdate defaults to
 * null, so callers can build a config with no arguments.
 */
@Parcelize
@Entity
data class FleetConfig(
    @PrimaryKey var id: Int = 0,

    var app: AppConfig = AppConfig(),
    var cardWidgets: CardWidgetConfig = CardWidgetConfig(),
    var map: MapConfig = MapConfig(),
    var menu: MenuConfig = MenuConfig(),
    var metadata: MetadataConfig = MetadataConfig(),
    var qrScanner: QrScannerConfig = QrScannerConfig(),
    var reservation: ReservationConfig = ReservationConfig(),
    var support: SupportConfig = SupportConfig(),
    var vehicle: VehicleConfig = VehicleConfig(),
    var dft: DftConfig = DftConfig(),
    var preBooking: PreBookingConfig = PreBookingConfig(),
    var forceUpdate: ForceUpdateConfig? = null
) : Parcelable

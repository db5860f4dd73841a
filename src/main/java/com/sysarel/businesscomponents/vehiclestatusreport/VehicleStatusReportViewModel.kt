package com.sysarel.businesscomponents.vehiclestatusreport

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by VehicleStatusReportViewModel_HiltModules; nothing asks it for anything yet.
 */
class VehicleStatusReportViewModel @Inject constructor() : ViewModel()

package com.sysarel.businesscomponents.vehicle

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by VehiclesListViewModel_HiltModules; nothing asks it for anything yet.
 */
class VehiclesListViewModel @Inject constructor() : ViewModel()

package com.sysarel.businesscomponents.territories.vm

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by TerritoriesViewModel_HiltModules; nothing asks it for anything yet.
 */
class TerritoriesViewModel @Inject constructor() : ViewModel()

package com.sysarel.businesscomponents.bottomsheet

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by HardwareActionsViewModel_HiltModules; nothing asks it for anything yet.
 */
class HardwareActionsViewModel @Inject constructor() : ViewModel()

package com.sysarel.businesscomponents.rent

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by RentAddOnOptionListViewModel_HiltModules; nothing asks it for anything yet.
 */
class RentAddOnOptionListViewModel @Inject constructor() : ViewModel()

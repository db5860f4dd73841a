package com.sysarel.businesscomponents.countrypicker

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by CountryPickerViewModel_HiltModules; nothing asks it for anything yet.
 */
class CountryPickerViewModel @Inject constructor() : ViewModel()

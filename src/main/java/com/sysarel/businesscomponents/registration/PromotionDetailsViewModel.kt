package com.sysarel.businesscomponents.registration

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by PromotionDetailsViewModel_HiltModules; nothing asks it for anything yet.
 */
class PromotionDetailsViewModel @Inject constructor() : ViewModel()

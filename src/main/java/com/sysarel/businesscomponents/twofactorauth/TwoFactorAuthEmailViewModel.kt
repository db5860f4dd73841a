package com.sysarel.businesscomponents.twofactorauth

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by TwoFactorAuthEmailViewModel_HiltModules; nothing asks it for anything yet.
 */
class TwoFactorAuthEmailViewModel @Inject constructor() : ViewModel()

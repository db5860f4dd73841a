package com.sysarel.businesscomponents.twofactorauth

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by TwoFactorAuthSmsViewModel_HiltModules; nothing asks it for anything yet.
 */
class TwoFactorAuthSmsViewModel @Inject constructor() : ViewModel()

package com.sysarel.businesscomponents.camera

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by CameraViewModel_HiltModules; nothing asks it for anything yet.
 */
class CameraViewModel @Inject constructor() : ViewModel()

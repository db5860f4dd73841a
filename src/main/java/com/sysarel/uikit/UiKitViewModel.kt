package com.sysarel.uikit

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hands the app's [UiKit] to the kit's composables through viewModel().
 */
@HiltViewModel
class UiKitViewModel @Inject constructor(val uiKit: UiKit) : ViewModel()

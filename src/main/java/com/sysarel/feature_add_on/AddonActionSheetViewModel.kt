package com.sysarel.feature_add_on

import androidx.lifecycle.ViewModel
import com.sysarel.uikit.UiKit
import javax.inject.Inject

/**
 * Holds the injected UiKit, which styles the sheet's buttons.
 */
class AddonActionSheetViewModel @Inject constructor(val uiKit: UiKit) : ViewModel()

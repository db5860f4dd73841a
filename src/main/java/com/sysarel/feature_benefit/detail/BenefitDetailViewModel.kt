package com.sysarel.feature_benefit.detail

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The view model registered for the benefit detail screen, which reads its benefit from the app's view model.
 */
class BenefitDetailViewModel @Inject constructor() : ViewModel()

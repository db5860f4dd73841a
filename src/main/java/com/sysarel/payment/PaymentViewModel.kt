package com.sysarel.payment

import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * The payment screens' view model, registered in Hilt's view model map by PaymentViewModel_HiltModules.
 */
class PaymentViewModel @Inject constructor() : ViewModel()

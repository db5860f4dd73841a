package com.sysarel.businesscomponents.payment.paymentmethods.paypal

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Registered in Hilt's view model map by PayPalViewModel_HiltModules; nothing asks it for anything yet.
 */
class PayPalViewModel @Inject constructor() : ViewModel()

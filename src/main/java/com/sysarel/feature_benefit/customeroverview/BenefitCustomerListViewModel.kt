package com.sysarel.feature_benefit.customeroverview

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The view model registered for the customer's benefit list; the list view takes its data through init.
 */
class BenefitCustomerListViewModel @Inject constructor() : ViewModel()

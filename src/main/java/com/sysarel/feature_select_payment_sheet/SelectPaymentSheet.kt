/*
 * Package-level slot for the picker's view model; isViewModelReady tells whether it has been set
 * yet.
 */
package com.sysarel.feature_select_payment_sheet

import com.sysarel.feature_select_payment_sheet.viewmodel.PaymentSelectionViewModel

/**
 * The view model of the composed picker, shared with its state and helpers.
 */
lateinit var viewModel: PaymentSelectionViewModel

internal fun isViewModelReady() = ::viewModel.isInitialized

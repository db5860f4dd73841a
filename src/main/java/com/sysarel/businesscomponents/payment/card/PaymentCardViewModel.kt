package com.sysarel.businesscomponents.payment.card

import com.sysarel.fleetapi.api.FleetAPI
import javax.inject.Inject

/**
 * CardViewModel under the name Hilt registers it by (PaymentCardViewModel_HiltModules).
 */
class PaymentCardViewModel @Inject constructor(api: FleetAPI) : CardViewModel(api)

/*
 * Binds one payment profile to an ActionTile, given the view, the profile and its list position.
 * The tile shows the address title, a payment-type icon and a default badge as its tag. It also
 * shows the method name or, when the profile has no method, an error message.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.view.View
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.payment.getIcon
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.panel.ActionTile

internal object PaymentProfileTileSetup : (View, PaymentProfileDTO, Int) -> Unit {

    override fun invoke(view: View, item: PaymentProfileDTO, position: Int) {
        (view as ActionTile).let {
            // Appending the position gives each tile a distinct description, e.g. the label plus 2
            // for position 2.
            it.contentDescription = it.context.resources.getString(R.string.paymentViewBtCell) + position
            val paymentMethod = item.paymentMethods
            val address = item.address
            val context = it.context
            it.setIconLeft(context.getDrawableFromResources(item.paymentMethods?.paymentType.getIcon()))
            it.title = item.address.title.orEmpty()
            // The tag is the badge text only when isDefault is 1; null or any other value leaves
            // it null.
            it.tag = address.isDefault
                ?.takeIf { isPrimary -> isPrimary == 1 }
                ?.let { _ -> it.context.getString(R.string.payment_profile_overview_default_badge) }
            it.setIconRight(it.context.getDrawableFromResources(R.drawable.icon_navigation_chevron_right_plain))
            if (paymentMethod != null) {
                it.setHasError(false)
                it.setInfo(paymentMethod.name.orEmpty())
            } else {
                it.setHasError(true)
                it.setInfo(it.context.getString(R.string.payment_profile_overview_error_missing_method))
            }
        }
    }
}

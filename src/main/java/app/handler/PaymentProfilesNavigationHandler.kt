/*
 * Drives the panel-based flow for viewing, creating and editing payment profiles, where each step
 * builds a panel controller, wires its callbacks to the next step and posts a
 * PanelFragment.EventShow to display it. Control starts at showPaymentProfilesOverview, then
 * branches into profile details, the save-address panel, the method overview, gateway selection
 * and adding a concrete payment method. The object holds no mutable state. The current profile,
 * the profile list and the details controller travel through parameters and closures. The method
 * overview changes a profile in place and hands it back to an open details panel through update.
 */
package app.handler

import app.R
import app.panelview.PanelController
import app.panelview.PanelControllerPaymentProfileAddCreditCard
import app.panelview.PanelControllerPaymentProfileAddDebitCard
import app.panelview.PanelControllerPaymentProfileDetails
import app.panelview.PanelControllerPaymentProfileGatewaySelection
import app.panelview.PanelControllerPaymentProfileMethodOverview
import app.panelview.PanelControllerPaymentProfileOverview
import app.panelview.PanelControllerPaymentProfileSaveAddress
import app.panelview.PanelFragment
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.model.PaymentTypes
import timber.log.Timber

object PaymentProfilesNavigationHandler {

    /**
     * Logged whenever a selected gateway has no usable payment type id.
     */
    private const val INVALID_METHOD_TYPE = "Unknown payment method was selected to proceed"

    fun showPaymentProfilesOverview() {
        val panelController = PanelControllerPaymentProfileOverview()
        panelController.run {
            // Passes the list but no profile, so the save-address panel is built with a null DTO
            // and has no details controller to update.
            onAddProfile = { paymentProfileDTOs ->
                showPaymentProfileSaveAddress(paymentProfileDTOs = paymentProfileDTOs)
            }
            onClickItem =
                this@PaymentProfilesNavigationHandler::showPaymentProfileDetails
        }
        PanelFragment.EventShow(panelController).post()
    }

    private fun showPaymentProfileDetails(
        paymentProfileDTO: PaymentProfileDTO,
        paymentProfileDTOs: List<PaymentProfileDTO>
    ) {
        val panelController = PanelControllerPaymentProfileDetails(paymentProfileDTO)
        panelController.run {

            // Closes only when a non-null address comes back.
            onMethodUpdated = { address ->
                if (address != null) {
                    close()
                }
            }

            onMethodDeleted = {
                close()
            }

            // Inside run, this is the details controller, so a later address update can push the
            // changed profile back into this panel.
            onClickEditAddressIcon = { paymentProfile ->
                showPaymentProfileSaveAddress(
                    detailsController = this,
                    paymentProfileDTO = paymentProfile
                )
            }

            // The full profile list goes along so the method overview can be built with every
            // profile's address.
            onClickEditMethodIcon = { paymentProfile ->
                showPaymentProfileMethodsOverview(
                    detailsController = this,
                    paymentProfile = paymentProfile,
                    paymentProfiles = paymentProfileDTOs
                )
            }

            onClickAddMethodIcon = {
                showPaymentProfileGatewaySelection()
            }

        }
        PanelFragment.EventShow(panelController).post()
    }

    private fun showPaymentProfileSaveAddress(
        detailsController: PanelControllerPaymentProfileDetails? = null,
        paymentProfileDTO: PaymentProfileDTO? = null,
        paymentProfileDTOs: List<PaymentProfileDTO> = emptyList()
    ) {
        val saveAddressPanelController =
            PanelControllerPaymentProfileSaveAddress(paymentProfileDTO)
        saveAddressPanelController.run {

            // A null profile is ignored and leaves the panel open.
            onAddressCreated = { paymentProfile ->
                paymentProfile?.let {
                    close()
                    // With no existing profiles the flow goes straight to picking a gateway.
                    // Otherwise the method overview opens with its save button enabled, so
                    // choosing a method finishes creating the profile.
                    if (paymentProfileDTOs.isEmpty()) {
                        showPaymentProfileGatewaySelection()
                    } else {
                        showPaymentProfileMethodsOverview(
                            saveButtonEnabled = true,
                            paymentProfile = paymentProfile,
                            paymentProfiles = paymentProfileDTOs
                        )
                    }
                }
            }

            onAddressUpdated = { paymentProfile ->
                paymentProfile?.let {
                    close()
                    // Only set when editing from a details panel. In the create path it is null
                    // and nothing is updated.
                    detailsController?.update(paymentProfile)
                }
            }
        }
        PanelFragment.EventShow(saveAddressPanelController).post()
    }

    private fun showPaymentProfileMethodsOverview(
        detailsController: PanelControllerPaymentProfileDetails? = null,
        saveButtonEnabled: Boolean = false,
        paymentProfile: PaymentProfileDTO,
        paymentProfiles: List<PaymentProfileDTO>
    ) {
        // The addresses are mapped from the profiles in list order. For three profiles the panel
        // receives three addresses plus the current one.
        val methodOverviewController =
            PanelControllerPaymentProfileMethodOverview(
                saveButtonEnabled = saveButtonEnabled,
                address = paymentProfile.address,
                addresses = paymentProfiles.map { it.address }
            )
        methodOverviewController.run {
            onClickAddMethod =
                this@PaymentProfilesNavigationHandler::showPaymentProfileGatewaySelection

            // Mutates the shared DTO in place and points the address copy's defaultPaymentMethodId
            // at the chosen method, so any holder of this object sees the new method.
            onPaymentMethodChanged = { paymentMethod ->
                paymentProfile.paymentMethods = paymentMethod
                paymentProfile.address = paymentProfile.address.copy(defaultPaymentMethodId = paymentMethod.id)
                detailsController?.update(paymentProfile)

                if (saveButtonEnabled) {
                    showPaymentProfileCreatedBanner()
                    close()
                    showPaymentProfileDetails(paymentProfile, paymentProfiles)
                }
            }
        }
        PanelFragment.EventShow(methodOverviewController).post()
    }

    private fun showPaymentProfileGatewaySelection() {
        val paymentGatewaySelectionController = PanelControllerPaymentProfileGatewaySelection()
        paymentGatewaySelectionController.onClickItem = { paymentMethod ->
            val paymentType = paymentMethod.paymentType.paymentTypeId
            if (paymentType != null) {
                showPaymentProfileAddMethod(
                    paymentType,
                    paymentGatewaySelectionController
                )
            } else Timber.e(INVALID_METHOD_TYPE)
        }
        PanelFragment.EventShow(paymentGatewaySelectionController).post()
    }

    private fun showPaymentProfileAddMethod(
        paymentType: Long,
        selectionController: PanelControllerPaymentProfileGatewaySelection
    ) {
        // The when yields the panel controller to show. Debit and credit card produce one, while
        // PayPal runs through PayPalHandler and yields null.
        when (paymentType) {
            PaymentTypes.DIRECT_DEBIT.paymentTypeId -> {
                val addDebitCardController = PanelControllerPaymentProfileAddDebitCard()
                // After a card is added, both the add panel and the gateway selection beneath it
                // are closed.
                addDebitCardController.onMethodAdded = {
                    addDebitCardController.close()
                    selectionController.close()
                }
                addDebitCardController
            }
            PaymentTypes.CREDIT_CARD.paymentTypeId -> {
                val addCreditCardController = PanelControllerPaymentProfileAddCreditCard()
                addCreditCardController.onMethodAdded = {
                    addCreditCardController.close()
                    selectionController.close()
                }
                addCreditCardController
            }
            PaymentTypes.PAYPAL.paymentTypeId -> {
                PayPalHandler.addPayPalPaymentMethod(
                    {
                        // On PayPal success only the selection panel needs closing, since no panel
                        // of this handler was opened for PayPal.
                        selectionController.close()
                    },
                    {
                        // With no root view, no error banner is shown. A null error or message
                        // falls back to the default error text.
                        selectionController.rootView?.run {
                            activity.showNotificationBanner(
                                view = this,
                                title = context.getString(R.string.default_error_title),
                                message = it?.message
                                    ?: context.getString(R.string.default_error_message),
                                FleetBanner.BannerType.Error
                            )
                        }
                    }
                )
                null
            }
            else -> {
                Timber.e(INVALID_METHOD_TYPE)
                null
            }
        }?.let { panelController: PanelController ->
            PanelFragment.EventShow(panelController).post()
        } ?: Timber.e(INVALID_METHOD_TYPE)
    }
}

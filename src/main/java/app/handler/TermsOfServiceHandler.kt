/*
 * Fetches the terms of service for a location id and passes them to one of two callbacks on the
 * main thread. Each request is tracked in a CompositeDisposable that dispose() disposes.
 */
package app.handler

import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.feature_terms_of_service.TermsOfServiceDTO
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class TermsOfServiceHandler @Inject constructor(
    private val fleetAPI: FleetAPI,
    private val customerConfiguration: CustomerConfiguration
){
    private val compositeDisposable = CompositeDisposable()

    fun requestTermsOfServiceForLocation(
        locationId: Int,
        onSuccess: (termsResponse: TermsOfServiceDTO) -> Unit,
        onError: (message: String) -> Unit
    ) {
        fleetAPI.getTerms()
            .getTermsForLocation(locationId)
            .observeOnMain()
            .toResource { resource ->
                val terms = resource.getData()
                // A result without data is reported only through this message naming the location;
                // the resource's own error is not passed on.
                if (terms != null) {
                    onSuccess(terms)
                } else {
                    onError("Terms of service for location $locationId not available")
                }
            }
            .disposeWith(compositeDisposable)

    }

    fun dispose() {
        // Unlike clear(), dispose() leaves the container disposed, so RxJava disposes anything
        // added to it afterwards at once.
        compositeDisposable.dispose()
    }
}

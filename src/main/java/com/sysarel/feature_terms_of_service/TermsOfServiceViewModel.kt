/*
 * Exposes the result of accepting the terms of service as Compose state. acceptTermsOfService
 * starts a FleetAPI request, and each Resource handed to the toResource callback replaces the
 * state value. The subscription is added to a CompositeDisposable so that onCleared can drop it.
 */
package com.sysarel.feature_terms_of_service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.User
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TermsOfServiceViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Starts as a loading Resource with no data, so readers see loading before any request runs.
     */
    private val termsOfServiceMutableState: MutableState<Resource<User>> = mutableStateOf(Resource.loading(null))

    /**
     * Read-only view of the same state object, so only this class writes it.
     */
    val termsOfServiceState: State<Resource<User>> = termsOfServiceMutableState

    fun acceptTermsOfService(versionId: Long, locationId: Long) {
        api.terms.acceptTerms(versionId, locationId)
            .toResource {
                termsOfServiceMutableState.value = it
            }.disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    companion object {
        internal var model: TermsOfServiceDTO? = null
    }
}

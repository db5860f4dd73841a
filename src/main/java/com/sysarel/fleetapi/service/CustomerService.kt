/*
 * Retrofit interfaces for the customer's own resources. Most responses come wrapped in
 * BaseResponse, but the terms calls return TermsOfServiceDTO and User directly and the helmet
 * check returns a nullable HelmetCheckResponse, so those carry no BaseResponse status.
 */
package com.sysarel.fleetapi.service

import com.sysarel.feature_terms_of_service.TermsOfServiceDTO
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.HelmetCheckResponse
import com.sysarel.fleetapi.model.User
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.benefit.BenefitResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Services FleetAPI hands out as they are: the customer's addresses, benefits, terms and
 * notifications.
 */
interface AddressService {

    /**
     * Although this is declared as a property, each read of addresses builds a new Single, and
     * each subscription sends its own GET.
     */
    @get:GET("addresses")
    val addresses: Single<BaseResponse<List<Address>>>

    @POST("addresses")
    fun createAddress(@Body address: Address): Single<BaseResponse<Address>>

    /**
     * addressId is nullable in the signature, but Retrofit rejects a null path value, so an
     * address without an id cannot be updated this way.
     */
    @PUT("addresses/{addressId}")
    fun updateAddress(@Path("addressId") addressId: Long?, @Body address: Address): Single<BaseResponse<Address>>

    @DELETE("addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: Long): Single<BaseResponse<Any>>
}

interface BenefitService {

    /**
     * The benefits on offer and those the customer holds.
     */
    @get:GET("benefits")
    val benefits: Single<BaseResponse<BenefitResponse>>
}

interface TermsService {

    @GET("terms/locations/{locationId}")
    fun getTermsForLocation(@Path("locationId") locationId: Int): Single<TermsOfServiceDTO>

    /**
     * versionId picks the terms version in the path, while the location goes as a query parameter.
     */
    @PUT("terms/{versionId}/accept")
    fun acceptTerms(@Path("versionId") versionId: Long, @Query("locationId") locationId: Long): Single<User>
}

interface NotificationService {

    @POST("reservations/{reservationId}/helmet-check")
    fun sendHelmetCheck(@Path("reservationId") reservationId: Long): Single<HelmetCheckResponse?>
}

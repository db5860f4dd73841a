/*
 * Retrofit interfaces for map territories and points of interest, damage reports and after-rental
 * pictures. A damage report is sent in two requests: first the report as a body, then its images
 * as multipart parts under the report's id.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.AfterRentalPictureStatus
import com.sysarel.fleetapi.model.DamageReport
import com.sysarel.fleetapi.model.PointOfInterest
import com.sysarel.fleetapi.model.Territory
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface TerritoryService {

    /**
     * Territories come as a bare list, with no BaseResponse status around them.
     */
    @GET("territories")
    fun getTerritories(): Single<List<Territory>>

    @GET("points-of-interest")
    fun getPointsOfInterest(): Single<BaseResponse<List<PointOfInterest>>>
}

interface DamageReportService {

    @POST("damage-reports")
    fun sendDamageReports(@Body damageReport: DamageReport): Single<BaseResponse<DamageReport>>

    /**
     * Each MultipartBody.Part carries its own name and headers, so the images parameter needs no
     * part name.
     */
    @Multipart
    @POST("damage-reports/{damageReportId}/images")
    fun sendImages(
        @Path("damageReportId") damageReportId: Int,
        @Part images: List<MultipartBody.Part>
    ): Single<BaseResponse<Any>>
}

interface AfterRentalPictureService {

    /**
     * images are the pictures taken of the vehicle after the rental.
     */
    @POST("reservations/{reservationId}/after-rental-pictures")
    fun sendAfterRentalPictures(
        @Path("reservationId") reservationId: Long,
        @Body images: Array<String>
    ): Single<AfterRentalPictureStatus>
}

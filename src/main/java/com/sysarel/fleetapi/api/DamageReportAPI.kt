/*
 * Sends damage reports and their photos to the backend, with each request subscribed on the IO
 * scheduler.
 */
package com.sysarel.fleetapi.api

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.DamageReport
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.DamageReportService
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class DamageReportAPI(private val service: DamageReportService) {

    fun sendDamageReports(damageReport: DamageReport): Single<BaseResponse<DamageReport>> =
        service.sendDamageReports(damageReport).subscribeOnIO()

    /**
     * Uploads the image files of a report already created, as one multipart request.
     */
    fun sendImages(damageReportId: Int, images: List<File>): Single<BaseResponse<Any>> =
        service.sendImages(damageReportId, images.map {
            // Every file becomes one part of the form field images, named after the file and typed
            // image/jpeg; an empty list sends no parts.
            MultipartBody.Part.createFormData("images", it.name, it.asRequestBody("image/jpeg".toMediaType()))
        }).subscribeOnIO()
}

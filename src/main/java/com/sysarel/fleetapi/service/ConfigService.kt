/*
 * Fetches the fleet configuration as a FleetConfig, the same type ConfigDao stores without
 * mapping.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import retrofit2.http.GET

interface ConfigService {

    @GET("config")
    fun getConfig(): Single<BaseResponse<FleetConfig>>
}

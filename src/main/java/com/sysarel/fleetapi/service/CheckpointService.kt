/*
 * Retrofit interface whose calls each return a Single that sends its request when subscribed and
 * wraps the result in a BaseResponse.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.CheckpointAnswer
import com.sysarel.fleetapi.model.CheckpointSurvey
import com.sysarel.fleetapi.model.CheckpointTrigger
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The in-app checkpoint surveys: the one the user has still to answer at a trigger (no data when
 * none), and the answer to one.
 */
interface CheckpointService {

    /**
     * Retrofit writes trigger into the query string in its string form.
     */
    @GET("checkpoints")
    fun getCheckpoint(@Query("trigger") trigger: CheckpointTrigger): Single<BaseResponse<CheckpointSurvey>>

    /**
     * checkpointId fills the path, and the answer goes as the request body.
     */
    @POST("checkpoints/{checkpointId}/answers")
    fun answer(@Path("checkpointId") checkpointId: Long, @Body answer: CheckpointAnswer): Single<BaseResponse<CheckpointSurvey>>
}

/*
 * Builds a request with origin, destination and walking mode, runs it as a blocking OkHttp call
 * inside a Single, and takes the encoded polyline out of the JSON reply.
 */
package com.sysarel.directionsapi.api

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import com.sysarel.fleetapi.common.UrlChangeHandler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Walking routes from the Directions web service: the first route's overview polyline, encoded. With
 * a custom backend set, the request goes to that backend's host on the same path.
 */
class DirectionsAPI @Inject constructor() {

    private val client = OkHttpClient()

    /**
     * fromCallable defers the request until subscription, and subscribeOn moves the blocking call
     * onto the IO scheduler.
     */
    fun getWalkingRoute(origin: LatLng, destination: LatLng): Single<String> = Single.fromCallable {
        // Coordinates are sent as "lat,lng", for example 52.52,13.405.
        val url = UrlChangeHandler.getV3Url(DIRECTIONS_URL).toHttpUrl().newBuilder()
            .addQueryParameter("origin", "${origin.latitude},${origin.longitude}")
            .addQueryParameter("destination", "${destination.latitude},${destination.longitude}")
            .addQueryParameter("mode", "walking")
            .build()
        // use closes the response after reading. A missing body or an empty routes array throws
        // inside the callable, which ends the Single with that error.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonArray("routes")[0].asJsonObject
                .getAsJsonObject("overview_polyline")["points"].asString
        }
    }.subscribeOn(Schedulers.io())

    private companion object {
        const val DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json"
    }
}

package com.sysarel.directionsapi.api

import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Client of a directions web service (the Google Directions form): the walking route between two
 * points as the encoded polyline of its overview, or an empty string when no route was found.
 */
class DirectionsAPI(private val baseUrl: String, private val apiKey: String) {

    private val client = OkHttpClient()

    fun getWalkingRoute(originLat: Double, originLng: Double, destinationLat: Double, destinationLng: Double): Single<String> =
        Single.fromCallable {
            val url = baseUrl.toHttpUrl().newBuilder()
                .addQueryParameter("origin", "$originLat,$originLng")
                .addQueryParameter("destination", "$destinationLat,$destinationLng")
                .addQueryParameter("mode", "walking")
                .addQueryParameter("key", apiKey)
                .build()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val routes = JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject.getAsJsonArray("routes")
                routes?.firstOrNull()?.asJsonObject?.getAsJsonObject("overview_polyline")?.get("points")?.asString.orEmpty()
            }
        }.subscribeOn(Schedulers.io())
}

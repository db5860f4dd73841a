/*
 * Gson helpers that serialize a value to JSON and parse a string or JsonObject back, building a
 * new Gson on every call.
 */
package com.sysarel.fleetapi.extension

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

inline fun <reified T> T.toJson(): String {
    val gson = Gson()
    val type = object : TypeToken<T>() {}.type
    return gson.toJson(this, type)
}

inline fun <reified T> String.fromJson(): T? {
    val gson = Gson()
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

/**
 * Reads through T::class.java instead of a TypeToken, so generic arguments of T are lost.
 */
inline fun <reified T> JsonObject.fromJson(): T? {
    val gson = Gson()
    return gson.fromJson(this, T::class.java)
}

package com.sysarel.common.extension

import java.io.InputStream

/**
 * Reads a whole stream, such as a raw JSON resource, as UTF-8 text and closes it.
 */
fun getJsonString(inputStream: InputStream): String =
    inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }

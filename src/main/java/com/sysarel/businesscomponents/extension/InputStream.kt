package com.sysarel.businesscomponents.extension

import java.io.InputStream

/**
 * Reads the whole stream as UTF-8 text and closes it.
 */
fun InputStream.getString(): String = bufferedReader().use { it.readText() }

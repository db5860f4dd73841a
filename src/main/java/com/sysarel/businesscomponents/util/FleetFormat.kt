package com.sysarel.businesscomponents.util

/**
 * The app's formatting helper, handed out by ApplicationModule.provideFleetFormat. No caller uses a
 * member of it yet.
 */
object FleetFormat

/*
 * Adapts an AnalyticsPermissionAction to IAnalyticsEvent, reading category, action and value from
 * the wrapped object on each access, with action taken from its name.
 */
package com.sysarel.fleetanalytics.implementation.internal

import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsEvent

internal class PermissionAction(
    action: AnalyticsPermissionAction,
) : IAnalyticsEvent {

    private val analyticsPermissionAction = action

    override val category: String
        get() = analyticsPermissionAction.category

    override val action: String
        get() = analyticsPermissionAction.name

    override val value: Any
        get() = analyticsPermissionAction.value

}

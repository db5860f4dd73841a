/*
 * Each post first injects the bus into the event through the aggregator entry point and then posts
 * the event itself, so subclasses need no wiring.
 */
package app

import app.injection.ApplicationModule
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * An event that posts itself on the app's bus.
 */
open class AppEvent {

    @Inject
    lateinit var bus: EventBus

    fun post() {
        ApplicationModule.getAggregatorEntryPoint().inject(this)
        bus.post(this)
    }
}

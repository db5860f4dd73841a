package app.global

import android.content.Context
import android.content.SharedPreferences
import app.ActivityAccessor
import app.api.ApiAdapter
import app.api.fleetbird.ApiAdapterFleetbird
import app.banner.map.VerificationHandler
import app.communication.RequestManager
import app.controller.ReservationController
import app.controller.ServiceNotificationHandler
import app.controller.vehicle.VehicleController
import app.handler.LogoutHandler
import app.handler.TrackingDataHandler
import app.injection.AggregatorEntryPoint
import app.injection.ApplicationModule
import app.map.MapMarkerGraphicProvider
import app.pushnotification.PushNotificationWrapper
import app.topbar.TopBarView
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import com.sysarel.businesscomponents.configuration.FleetConfiguration
import com.sysarel.businesscomponents.configuration.FleetLocalConfig
import com.sysarel.businesscomponents.configuration.FleetRemoteConfig
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.common.statusbar.StatusBarHandler
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.mapmarker.MapMarkerManager
import com.sysarel.uikit.shippedUiKit
import java.lang.reflect.Proxy
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The app's singletons for a test, handed to every class that injects itself through the
 * aggregator entry point (fields by type, as the DI component would).
 */
class TestEntryPoint(val context: Context) {
    val bus: EventBus = EventBus.builder().logNoSubscriberMessages(false).build()
    private val prefs: SharedPreferences = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val singletons = mutableMapOf<Class<*>, Any>()
    private val factories: Map<Class<*>, () -> Any> = mapOf(
        Context::class.java to { context },
        EventBus::class.java to { bus },
        SharedPreferences::class.java to { prefs },
        WunderLogger::class.java to { WunderLogger() },
        FleetAPI::class.java to { FleetAPI(context) },
        TrackingDataHandler::class.java to { TrackingDataHandler(prefs) },
        PushNotificationWrapper::class.java to { PushNotificationWrapper },
        RequestManager::class.java to { RequestManager(bus) },
        ActivityAccessor::class.java to { ActivityAccessor() },
        UserDataProvider::class.java to { UserDataProvider() },
        ApiAdapter::class.java to { ApiAdapterFleetbird() },
        LocationDataProvider::class.java to { LocationDataProvider() },
        VehicleController::class.java to { VehicleController(get()) },
        ReservationController::class.java to { ReservationController(get(), get()) },
        AnalyticsWrapper::class.java to { AnalyticsWrapper(get(), get()) },
        FleetLocalConfig::class.java to { FleetLocalConfig(context) },
        CustomerConfiguration::class.java to { CustomerConfigurationImpl(get(), FleetConfig()) },
        TrackingManager::class.java to { TrackingManager() },
        TextProvider::class.java to { TextProvider() },
        CurrentUserViewModel::class.java to { CurrentUserViewModel() },
        LogoutHandler::class.java to { LogoutHandler() },
        TopBarView.TopbarAccessor::class.java to { TopBarView.TopbarAccessor() },
        FleetRemoteConfig::class.java to { FleetRemoteConfig(FleetConfiguration(get())) },
        PayPalHandler::class.java to { PayPalHandler },
        ServiceNotificationHandler::class.java to { ServiceNotificationHandler() },
        MapMarkerManager::class.java to { MapMarkerManager(get()) },
        MapMarkerGraphicProvider::class.java to { MapMarkerGraphicProvider() },
        VerificationHandler::class.java to {
            val uiKit = shippedUiKit()
            VerificationHandler(get(), get(), get(), uiKit, get(), prefs, StatusBarHandler(uiKit), context)
        },
    )

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T = singletons[type] as T ?: factories.getValue(type)().also { singletons[type] = it } as T

    inline fun <reified T> get(): T = get(T::class.java)

    fun install() {
        ApplicationModule.setAggregatorEntryPoint(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AggregatorEntryPoint::class.java)) { _, method, args ->
                if (method.name == "inject") inject(args[0], method.parameterTypes[0])
                null
            } as AggregatorEntryPoint
        )
    }

    private fun inject(target: Any, type: Class<*>) {
        var c: Class<*>? = type
        while (c != null) {
            c.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach {
                it.isAccessible = true
                it.set(target, get(it.type))
            }
            c = c.superclass
        }
    }
}

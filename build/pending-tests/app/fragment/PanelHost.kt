package app.fragment

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.R
import app.fragment.debugmenu.ChangeBaseUrlFragment_GeneratedInjector
import app.fragment.qrscanner.QrReaderFragment_GeneratedInjector
import app.global.UserDataProvider
import app.handler.LogoutHandler
import app.handler.TrackingDataHandler
import app.prebooking.PreBookingFragment_GeneratedInjector
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import com.sysarel.businesscomponents.configuration.FleetLocalConfig
import com.sysarel.common.statusbar.StatusBarHandler
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.shippedUiKit
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Inject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The panel screens' application in tests: its component fills each screen's injected fields with
 * the instances the test registered, by type, as the app's component does with its singletons.
 */
class PanelTestApp : Application(), GeneratedComponentManager<Any> {
    val instances = mutableMapOf<Class<*>, Any>()

    inline fun <reified T : Any> put(instance: T) {
        instances[T::class.java] = instance
    }

    override fun generatedComponent(): Any = Proxy.newProxyInstance(javaClass.classLoader, INJECTORS) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "PanelTestComponent"
            else -> inject(args[0])
        }
    }

    private fun inject(target: Any) {
        generateSequence<Class<*>>(target.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(Inject::class.java) }
            .forEach {
                it.isAccessible = true
                it.set(target, instances[it.type] ?: error("No ${it.type.simpleName} for ${target.javaClass.simpleName}"))
            }
    }

    /** The services every panel screen shares. */
    fun registerServices() {
        val user = UserDataProvider()
        val uiKit = shippedUiKit()
        put(user)
        put(AnalyticsWrapper(user, TrackingDataHandler(getSharedPreferences("test", MODE_PRIVATE))))
        put<CustomerConfiguration>(CustomerConfigurationImpl(FleetAPI(this), FleetConfig()))
        put(FleetLocalConfig(this))
        put(TrackingManager())
        put(WunderLogger())
        put(LogoutHandler())
        put(uiKit)
        put(StatusBarHandler(uiKit))
        put<Application>(this)
    }

    private companion object {
        val INJECTORS = arrayOf(
            GeneratedComponent::class.java,
            BasePanelFragment_GeneratedInjector::class.java,
            IntroFragment_GeneratedInjector::class.java,
            LoginFragment_GeneratedInjector::class.java,
            NearbyVehiclesFragment_GeneratedInjector::class.java,
            QrReaderFragment_GeneratedInjector::class.java,
            ChangeBaseUrlFragment_GeneratedInjector::class.java,
            AfterRentalPictureFragment_GeneratedInjector::class.java,
            PreBookingFragment_GeneratedInjector::class.java,
        )
    }
}

/** An activity holding only the panel navigation host, as the main activity does. */
class PanelHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment_panel })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.nav_host_fragment_panel, NavHostFragment.create(R.navigation.nav_graph_panel))
                .setPrimaryNavigationFragment(null)
                .commitNow()
        }
    }

    /** The app's view models from the registered instances, as the app's component supplies them; others as usual. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val instances = (application as PanelTestApp).instances
                val constructor = modelClass.constructors.singleOrNull { c -> c.parameterCount > 0 && c.parameterTypes.all { it in instances } }
                    ?: return SavedStateViewModelFactory(application, this@PanelHostActivity).create(modelClass, extras)
                return constructor.newInstance(*constructor.parameterTypes.map { instances[it] }.toTypedArray()) as T
            }
        }

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_panel) as NavHostFragment).navController

    /** The screen the panel shows. */
    val screen: Fragment
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_panel) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
}

fun panelHost(): PanelHostActivity {
    Robolectric.buildActivity(PanelHostActivity::class.java).get().application.let { (it as PanelTestApp).registerServices() }
    return Robolectric.buildActivity(PanelHostActivity::class.java).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

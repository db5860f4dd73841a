package com.sysarel.mapmarker

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.lib_logger.WunderLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Vehicles from the stand-in backend as clustered markers on the stand-in map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapMarkerManagerTest {

    /** Hosts the manager; its view models come from the checked-in factory, as Hilt's would. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(app.R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer { MapMarkerViewModel_Factory.newInstance(FleetAPI(application), WunderLogger()) }
            }
    }

    private lateinit var manager: MapMarkerManager
    private lateinit var mapView: MapView
    private lateinit var map: GoogleMap
    private val centre = LatLng(52.5219, 13.4142)

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        startBackend(context)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        manager = MapMarkerManager(CustomerConfigurationImpl(FleetAPI(context), FleetConfig()))
        manager.init(activity)
        mapView = MapView(activity)
        activity.setContentView(mapView)
        mapView.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        manager.onMapReady(map)
    }

    @After
    fun tearDown() = stopBackend()

    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out; markers: ${titles()}", condition())
    }

    private fun shown(): List<Marker> = map.markers.filter { it.isVisible && it.alpha > 0f }

    private fun titles() = shown().map { it.title ?: "cluster" }.sorted()

    @Test
    fun vehiclesInViewBecomeMarkersAndCloseOnesACluster() {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 17f))
        runUntil { titles() == listOf("Vehicle 101", "Vehicle 104") }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 13f))
        // 101 and 104 (one vehicle type) merge into one untitled cluster; 102, another type, comes into view.
        runUntil { titles() == listOf("Vehicle 102", "cluster") }
    }

    @Test
    fun tappingAVehicleMarkerHandsOverItsVehicle() {
        val selected = mutableListOf<Vehicle>()
        manager.onClickMarker = { selected.add(it); true }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 17f))
        runUntil { titles().size == 2 }

        val marker = shown().single { it.title == "Vehicle 104" }
        val point = map.projection.toScreenLocation(marker.position)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.x.toFloat(), point.y - 5f, 0))
        }

        assertEquals(listOf(104L), selected.map { it.carId!!.toLong() })
    }
}

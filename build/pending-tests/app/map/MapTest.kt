package app.map

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.ActivityAccessor
import app.MainActivity
import app.api.ApiAdapter
import app.global.LocationDataProvider
import app.global.TestEntryPoint
import app.handler.MapPathHandler
import app.renrilia.RenriLiaFragment
import app.vehicle.dto.VehicleDTO
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.sysarel.businesscomponents.territories.component.TerritoriesInfoDialog
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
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

/**
 * The map as MapFragment joins it, on the stand-in map, with vehicles and territories from the
 * backend stand-in. (Waits here until app.injection compiles; checked against the first-commit
 * controllers in a scratch build with a hand-written entry point.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapTest {

    private lateinit var entry: TestEntryPoint
    private lateinit var activity: MainActivity
    private lateinit var fragment: MapFragment
    private lateinit var map: GoogleMap

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        startBackend(context)
        entry = TestEntryPoint(context).apply { install() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        entry.get<ActivityAccessor>().currentActivity = activity
        entry.get<LocationDataProvider>().updateTerritories()
        fragment = activity.supportFragmentManager.findFragmentById(app.R.id.nav_host_fragment_map)!!
            .childFragmentManager.fragments.first() as MapFragment
        fragment.binding.map.getMapAsync { map = it }
        idle()
    }

    @After
    fun tearDown() = stopBackend()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue("timed out; markers: ${titles()}", condition())
    }

    private fun shown(): List<Marker> = map.markers.filter { it.isVisible && it.alpha > 0f }

    private fun titles() = shown().map { it.title ?: "cluster" }.sorted()

    private fun tap(position: LatLng, above: Float = 0f) {
        val point = map.projection.toScreenLocation(position)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            fragment.binding.map.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.x.toFloat(), point.y - above, 0))
        }
        idle()
    }

    @Test
    fun vehiclesInViewBecomeMarkersCloseOnesAClusterAndATapSelectsOneForTheSheet() {
        RenriLiaFragment.renriLiaModel.value = RenriLiaModel(
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(emptyList()), mutableStateOf(null),
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(null), mutableStateOf(null)
        )
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.5219, 13.4142), 17f))
        runUntil { titles() == listOf("Vehicle 101", "Vehicle 104") }

        tap(shown().single { it.title == "Vehicle 104" }.position, above = 5f)
        assertEquals(104, RenriLiaFragment.renriLiaModel.value!!.vehicle.value!!.carId)

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.5219, 13.4142), 13f))
        runUntil { titles() == listOf("Vehicle 102", "cluster") }
    }

    @Test
    fun theNoParkingAreaIsDrawnAndATapOpensItsInfo() {
        runUntil { map.polygons.any { it.isClickable } }
        assertEquals(0x40C62828, map.polygons.single { it.isClickable }.fillColor)

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.519, 13.400), 15f))
        tap(LatLng(52.519, 13.400))

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is TerritoriesInfoDialog })
    }

    @Test
    fun aLocationUpdateMovesTheStartOfTheWalkingRoute() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        entry.get<LocationDataProvider>().setPositionUpdateEnabled(activity)
        MapPathHandler.updatePathOnVehicleUpdate(activity)
        entry.get<ApiAdapter>().onSelectedVehicleUpdate().onNext(VehicleDTO(Vehicle(vehicleId = 104, carId = 104, lat = 52.5219, lon = 13.4152)))

        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5200; longitude = 13.4100; time = System.currentTimeMillis() }
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(here)

        runUntil { map.polylines.isNotEmpty() }
        val start = map.polylines.single().points.first()
        assertEquals(52.52, start.latitude, 1e-5)
        assertEquals(13.41, start.longitude, 1e-5)
    }
}

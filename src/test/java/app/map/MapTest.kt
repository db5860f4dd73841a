/*
 * Tests MapFragment in the running app on the map that getMapAsync hands back, with vehicles,
 * points of interest and territories served by BackendServer. setUp keeps the fragment and the
 * GoogleMap for all tests. Loads triggered by camera moves are asynchronous, so runUntil pumps the
 * main looper in 50 ms clock steps for up to ten seconds of real time and reports the marker
 * titles on timeout. Markers are judged by visibility, alpha and the visible region. Taps are real
 * touch events at a marker's screen position. A test that changes server state, such as adding a
 * cutout, asks the fragment to reload and resumes the activity before checking.
 */
package app.map

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.MainActivity
import app.R
import app.StartedApplication
import app.fragment.PanelHost
import app.fragment.PointOfInterestDetailFragment
import com.sysarel.fleetapi.waitFor
import app.renrilia.RenriLiaFragment
import backend.BackendServer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonParser
import com.sysarel.businesscomponents.territories.component.TerritoriesInfoDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map as the started app shows it: MapFragment on the stand-in map, vehicles and territories from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class MapTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var fragment: MapFragment
    private lateinit var map: GoogleMap

    @Before
    fun setUp() {
        // onActivity runs on the main thread. The map host's first child fragment is taken to be
        // MapFragment, and the cast fails otherwise.
        rule.activityRule.scenario.onActivity { activity ->
            fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_map)!!
                .childFragmentManager.fragments.first() as MapFragment
            fragment.binding.map.getMapAsync { map = it }
        }
        // The map is handed over asynchronously, so setUp waits until the lateinit field is set.
        waitFor { ::map.isInitialized }
    }

    @After
    fun tearDown() = BackendServer.stop()

    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each pass moves the looper clock 50 ms ahead, so delayed loads and animations run, and
        // sleeps briefly to let background answers arrive.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Checks the condition once more and puts the visible titles into the failure message.
        assertTrue("timed out; markers: ${titles()}", condition())
    }

    /**
     * Hidden markers and fully faded ones count as not shown.
     */
    private fun shown(): List<Marker> = map.markers.filter { it.isVisible && it.alpha > 0f }

    /**
     * The titles of the vehicle markers in view: the stand-in's points of interest aside, and markers that
     * an earlier view's load, answered late, leaves outside this one.
     */
    private fun titles() = map.projection.visibleRegion.latLngBounds.let { view ->
        shown().filter { it.position !in pointsOfInterest && view.contains(it.position) }.map { it.title ?: "cluster" }.sorted()
    }

    /**
     * The two point-of-interest positions; the first is the charging hub used in the last test.
     */
    private val pointsOfInterest = setOf(LatLng(52.52, 13.41), LatLng(52.525, 13.395))

    /**
     * above shifts the touch that many pixels up from the marker's anchor point, onto the icon
     * drawn above it.
     */
    private fun tap(position: LatLng, above: Float = 0f) {
        val point = map.projection.toScreenLocation(position)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN and UP share one timestamp and position, so the map sees a tap and not a drag.
            fragment.binding.map.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.x.toFloat(), point.y - above, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun showVehicle104() {
        // At zoom 17 around this point, vehicles 101 and 104 are in view as separate markers.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.5219, 13.4142), 17f))
        runUntil { titles() == listOf("Vehicle 101", "Vehicle 104") }
        // single asserts that there is exactly one marker titled Vehicle 104.
        tap(shown().single { it.title == "Vehicle 104" }.position, above = 5f)
    }

    @Test
    fun vehiclesInViewBecomeMarkersCloseOnesAClusterAndATapSelectsOneForTheSheet() {
        // At zoom 13 vehicle 102 stays a single marker and the others merge into one cluster.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.5219, 13.4142), 13f))
        runUntil { titles() == listOf("Vehicle 102", "cluster") }

        // last: the selected vehicle moves the camera, whose vehicles load after it
        showVehicle104()
        // The tap must select vehicle 104 in the shared model the sheet reads.
        assertEquals(104, RenriLiaFragment.renriLiaModel.value!!.vehicle.value!!.carId)
    }

    @Test
    fun theNoParkingAreaIsDrawnAndATapOpensItsInfo() {
        // The no-parking area is the only clickable polygon once territories have loaded.
        runUntil { map.polygons.any { it.isClickable } }
        // Compares the fill with an exact ARGB value.
        assertEquals(0x40C62828, map.polygons.single { it.isClickable }.fillColor)

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.519, 13.400), 15f))
        // A tap at the centre of the camera, inside the area.
        tap(LatLng(52.519, 13.400))

        val content = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        // The info dialog is added as a direct child of the activity's content view.
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is TerritoriesInfoDialog })
    }

    @Test
    fun aCutoutOfTheServiceAreaIsShadedAsOutsideIt() {
        // The museum island cut out of Berlin Mitte, back in the app.
        val ring = listOf(LatLng(52.516, 13.396), LatLng(52.522, 13.396), LatLng(52.522, 13.404), LatLng(52.516, 13.404))
        // Appends a cutout ring to the server's first territory, with points written as lat and
        // lon objects.
        BackendServer.state().getAsJsonArray("territories")[0].asJsonObject.getAsJsonArray("polygons").add(JsonParser.parseString(
            """{"isCutout": true, "coordinates": [${ring.joinToString { """{"lat": ${it.latitude}, "lon": ${it.longitude}}""" }}]}"""))
        // Asks the location provider to fetch territories again, since the server state changed
        // after the first load.
        fragment.locationProvider.updateTerritories()
        runUntil { fragment.locationProvider.territoryList.any { territory -> territory.polygons.any { it.isCutout } } }
        // Pausing and resuming runs the fragment's resume path before the map is checked.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)

        val shade = fragment.resources.getColor(R.color.map_overlay_fill, null)
        // Compares point sets, so the ring's order and any closing point repeated by the map do
        // not matter.
        assertTrue(map.polygons.any { it.fillColor == shade && it.points.toSet() == ring.toSet() })
    }

    @Test
    fun aMapViewThatIsGoneLeavesItsMarkerControllerOffTheBus() {
        // The controller is a private field, read by reflection.
        val controller = MapFragment::class.java.getDeclaredField("markerController").apply { isAccessible = true }
        // The controller is created asynchronously after the map is ready.
        runUntil { controller.get(fragment) != null }
        val earlier = controller.get(fragment)!!

        rule.activityRule.scenario.recreate()
        // After recreation, the old fragment's controller must no longer be registered on the new
        // activity's bus.
        assertFalse(rule.activity.bus.isRegistered(earlier))
    }

    @Test
    fun locateMeWithoutLocationPermissionAsksForIt() {
        val title = rule.activity.getString(R.string.alert_permission_gps_title)
        // The permission alert must not be present before the button is pressed.
        assertTrue(rule.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty())
        // The map's round buttons: menu and support at the top, locate me first at the bottom.
        val buttons = rule.onAllNodesWithContentDescription(rule.activity.getString(com.sysarel.uikit.R.string.description_wunder_button_icon_middle))
        val height = rule.activity.window.decorView.height
        // Picks the first of these buttons whose top lies below the middle of the window, which is
        // the locate-me button.
        buttons[buttons.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > height / 2 }].performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aLocationUpdateMovesTheStartOfTheWalkingRoute() {
        // Granting the permission alone is not enough; the pause and resume below make the
        // activity request position updates.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Back from the background, the activity asks for position updates now that it may.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        showVehicle104()
        // The sheet peeks and hands the vehicle to the route.
        rule.waitForIdle()

        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5200; longitude = 13.4100; time = System.currentTimeMillis() }
        // Reports a position through the location manager, as the GPS provider would.
        shadowOf(rule.activity.getSystemService(LocationManager::class.java)).simulateLocation(here)

        // The walking route is drawn once the position and the selected vehicle are both known.
        runUntil { map.polylines.isNotEmpty() }
        val start = map.polylines.single().points.first()
        // The route must start at the simulated position, within 1e-5 degrees.
        assertEquals(52.52, start.latitude, 1e-5)
        assertEquals(13.41, start.longitude, 1e-5)
    }

    @Test
    fun aPointOfInterestFromTheBackendShowsAndItsMarkerOpensItsDetail() {
        val host = PanelHost(rule)
        rule.waitForIdle()
        // Pops the tutorial of a first start so the panel can show the detail screen.
        host.navController.popBackStack(R.id.basePanelFragment, false)
        // The stand-in's charging hub.
        val hub = LatLng(52.52, 13.41)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(hub, 17f))
        // Waits until the hub's marker is loaded and shown.
        runUntil { shown().any { it.position == hub } }
        tap(hub, above = 5f)

        // The cast fails unless tapping the marker opened the detail screen in the panel.
        val detail = host.screen as PointOfInterestDetailFragment
        assertEquals("Charging hub", detail.requireView().findViewById<TextView>(R.id.point_of_interest_title).text.toString())
        assertEquals("Four fast chargers", detail.requireView().findViewById<TextView>(R.id.point_of_interest_description).text.toString())
    }
}

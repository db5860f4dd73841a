/*
 * Builds a two-destination NavGraph by hand on a NavController with a minimal navigator and checks
 * both forms of safelyNavigate. An action the current destination does not declare returns false
 * and leaves HOME as the current destination. A declared action returns true and moves to DETAIL.
 * setUp initializes FirebaseApp only when no app exists yet, so repeated runs in one process don't
 * initialize it twice.
 */
package com.sysarel.common

import android.app.Application
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.sysarel.common.util.navigation.safelyNavigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Navigation that the current destination can't perform is dropped (and reported), not thrown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafelyNavigateTest {

    /**
     * NavigatorProvider registers a navigator under this name, so the annotation is required for
     * addNavigator.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        /**
         * Creates plain destinations and relies on Navigator's default navigate, which returns the
         * destination it is given.
         */
        override fun createDestination() = NavDestination(this)
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        // What FirebaseInitProvider does when the app starts on a device.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        navController = NavController(context)
        // The navigator has to be registered before the graph is built, because it creates the
        // destinations.
        val screens = ScreenNavigator().also { navController.navigatorProvider.addNavigator(it) }
        // The graph takes the NavGraphNavigator from the same provider; its id, 100, is kept apart
        // from the destination ids.
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 100
            // Only HOME declares an action, TO_DETAIL, which leads to DETAIL; UNKNOWN is declared
            // nowhere.
            addDestination(screens.createDestination().apply { id = HOME; putAction(TO_DETAIL, DETAIL) })
            addDestination(screens.createDestination().apply { id = DETAIL })
            // Setting the graph navigates to the start destination, so each test begins on HOME.
            setStartDestination(HOME)
        }
    }

    @Test
    fun actionTheDestinationLacksIsDropped() {
        assertFalse(navController.safelyNavigate(ActionOnlyNavDirections(UNKNOWN)))
        // Both forms are covered: the extension taking NavDirections and the function taking an
        // action id.
        assertFalse(safelyNavigate(navController, UNKNOWN))
        assertEquals(HOME, navController.currentDestination?.id)
    }

    @Test
    fun actionTheDestinationHasNavigates() {
        assertTrue(safelyNavigate(navController, ActionOnlyNavDirections(TO_DETAIL)))
        assertEquals(DETAIL, navController.currentDestination?.id)
    }

    private companion object {
        /**
         * Destination and action ids are all distinct, so an action id can never be mistaken for a
         * destination.
         */
        const val HOME = 1
        const val DETAIL = 2
        const val TO_DETAIL = 10
        const val UNKNOWN = 99
    }
}

/*
 * Checks that a remote config fetched through CustomerConfigurationImpl is written to the Room
 * database and read back when the backend cannot be reached. The same fetch is made once with the
 * backend running and once after stopBackend. The second fetch must return an equal config.
 */
package com.sysarel.fleetapi.persistence

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.await
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The remote config kept in the local database (the menu's logout clears it: PanelsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopBackend()

    @Test
    fun aFetchedConfigIsStoredAndReadOffline() {
        startBackend(context)
        val fetched = fetchConfig()
        // configDao().getAll() is observable, and await returns its first delivered list.
        val database = AppDatabase.getDatabase(context)
        // After one fetch, the table holds exactly one row equal to the fetched config.
        assertEquals(listOf(fetched), database.configDao().getAll().await())

        // With the backend out of reach, as after a restart offline, the stored config is used.
        stopBackend()
        // With the server stopped and the token cleared, an equal config can only have come from
        // the database.
        assertEquals(fetched, fetchConfig())
    }

    private fun fetchConfig(): FleetConfig {
        var config: FleetConfig? = null
        // Each call builds a new FleetAPI, so it uses whatever URL and authentication are stored
        // at that moment.
        CustomerConfigurationImpl(FleetAPI(context), FleetConfig()).fetchRemoteConfig({ throw it }, { config = it })
        waitFor { config != null }
        return config!!
    }
}

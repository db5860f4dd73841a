/*
 * Runs the config request on the IO scheduler and writes the result to the database on that same
 * thread. Then, on the main thread, a MediatorLiveData follows the stored row, so later writes to
 * that row also reach observers. On failure it follows the stored table instead.
 */
package com.sysarel.fleetapi.api

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.persistence.AppDatabase
import com.sysarel.fleetapi.service.ConfigService

/**
 * The remote configuration. Each fetched config is stored in the local database and read back
 * from it; when the backend cannot be reached, the stored one stands in, so a config outlives a
 * restart until logout clears the database.
 */
class ConfigAPI(private val service: ConfigService, private val context: Context) {

    /**
     * Each read of this property starts a new request and returns a new LiveData, which first
     * holds loading.
     */
    val config: LiveData<Resource<FleetConfig>>
        get() {
            val result = MediatorLiveData<Resource<FleetConfig>>(Resource.loading(null))
            service.getConfig()
                .subscribeOnIO()
                .map { response ->
                    val fetched = response.data ?: throw FleetError(0, "The answer holds no config")
                    // Saved before the switch to the main thread, so the database write stays off
                    // it; a response with no data throws here and takes the error branch.
                    configDao().save(fetched)
                    fetched
                }
                .observeOnMain()
                .subscribe({ fetched ->
                    // The table keeps no force-update column: the stored config gets the fetched one's.
                    result.addSource(configDao().getById(fetched.id.toLong())) { stored ->
                        result.value = Resource.success(stored?.apply { forceUpdate = fetched.forceUpdate })
                    }
                }, { error ->
                    val fleetError = ErrorHandler.handleResponse(error)
                    // Any failure, including the no-data FleetError that ErrorHandler passes
                    // through unchanged, falls back to the first stored config; with none stored,
                    // the result becomes the error.
                    result.addSource(configDao().getAll()) { stored ->
                        result.value = stored.firstOrNull()?.let { Resource.success(it) } ?: Resource.error(fleetError, null)
                    }
                })
            return result
        }

    private fun configDao() = AppDatabase.getDatabase(context).configDao()
}

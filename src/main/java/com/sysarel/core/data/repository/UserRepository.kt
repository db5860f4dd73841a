/*
 * Streams the current user, possibly null, and a live flag for an active reservation.
 */
package com.sysarel.core.data.repository

import com.sysarel.core.data.repository.model.UserModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UserRepository {
    suspend fun user(): Flow<UserModel?>
    fun userHasActiveReservation(): StateFlow<Boolean>
}

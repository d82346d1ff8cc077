/*
 * Suspending storage contract for events: store one, stream all back, delete one by uuid, clear
 * all.
 */
package com.zallarel.logger

import com.zallarel.logger.models.ZallaRelEvents
import kotlinx.coroutines.flow.Flow

interface DataStore {
    suspend fun store(data: ZallaRelEvents)
    suspend fun retrieve(): Flow<ZallaRelEvents>
    suspend fun delete(uuid: String)
    suspend fun clear()
}

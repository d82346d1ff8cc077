package com.zallarel.logger

import com.zallarel.logger.models.ZallaRelEvents
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals

class JvmDatastoreTest {
    private val directory = Files.createTempDirectory("events").toFile()
    private val store = JvmDatastore(directory) { true }
    private val a = ZallaRelEvents("a")
    private val b = ZallaRelEvents("b")

    private suspend fun stored() = store.retrieve().toList().sortedBy { it.uuid }

    @BeforeTest
    fun storeTwo() = runBlocking {
        store.store(a)
        store.store(b)
    }

    @Test
    fun storedEventsAreRetrieved() = runBlocking {
        assertEquals("""{"uuid":"a"}""", File(directory, "a").readText())
        assertEquals(listOf(a, b), stored())
    }

    @Test
    fun deleteRemovesOnlyThatEvent() = runBlocking {
        store.delete("a")
        assertEquals(listOf(b), stored())
    }

    @Test
    fun clearLeavesNothing() = runBlocking {
        store.clear()
        assertEquals(emptyList(), stored())
    }
}

/*
 * Exercises JvmDatastore on a fresh temporary directory whose filter hides files named rejected.
 * Before each test events a and b are stored, and results are compared after sorting by uuid.
 */
package com.zallarel.logger

import com.zallarel.logger.models.ZallaRelEvents
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse

class JvmDatastoreTest {
    private val directory = Files.createTempDirectory("events").toFile()
    /**
     * Entries named rejected are never returned by retrieve, even when they hold valid event JSON.
     */
    private val store = JvmDatastore(directory) { it.name != "rejected" }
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
        // Each event is written as a file named by its uuid and holding its JSON.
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

    @Test
    fun missingDirectoryIsNeverCreated() = runBlocking {
        val missing = File(directory, "missing")
        val absent = JvmDatastore(missing) { true }
        // Storing needs an existing directory, while retrieving from a missing one just yields
        // nothing.
        assertFailsWith<FileNotFoundException> { absent.store(a) }
        assertFalse(missing.exists())
        assertEquals(emptyList(), absent.retrieve().toList())
    }

    @Test
    fun onlyValidEventsAreRetrievedOnce() = runBlocking {
        // Storing a again replaces its file, so a is still returned only once.
        store.store(a)
        File(directory, "folder/x").mkdirs()
        File(directory, "rejected").writeText("""{"uuid":"c"}""")
        File(directory, "text").writeText("text")
        // Deleting an unknown uuid leaves the other events in place.
        store.delete("never")
        assertEquals(listOf(a, b), stored())
        store.clear()
        // Clear empties the whole directory, including the folder, the rejected file and the
        // unparsable file.
        assertEquals(emptyList(), directory.list()!!.toList())
    }
}

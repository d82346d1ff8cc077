/*
 * Saves each ZallaRelEvents batch as a JSON file named by its uuid inside one storage directory,
 * and serves it back through the DataStore operations. store writes the files, retrieve decodes
 * every non-directory file that passes verifyFile, and delete and clear remove them; the directory
 * is the only shared state.
 */
package com.zallarel.logger

import com.zallarel.logger.models.ZallaRelEvents
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class JvmDatastore(
    private val storageDirectory: File,
    internal val verifyFile: (File) -> Boolean,
) : DataStore {
    override suspend fun store(data: ZallaRelEvents) {
        // Fails rather than create the directory, so callers must make it first.
        if (!storageDirectory.exists()) {
            throw FileNotFoundException("Storage directory does not exist")
        }
        val file = newFile(data.uuid)

        // Overwrites any earlier file with the same uuid.
        file.writeText(Json.encodeToString(data))
    }

    override suspend fun retrieve(): Flow<ZallaRelEvents> {
        return listFiles().asFlow()
            .filter { it.isDirectory.not() }
            .filter { verifyFile(it) }
            .map { it.readText() }
            .map { text ->
                try {
                    Json.decodeFromString<ZallaRelEvents?>(text)
                } catch (e: Exception) {
                    null
                }
            }.filterNotNull()
    }

    override suspend fun delete(uuid: String) {
        val fileToDelete = fileForUuid(uuid)
        // A missing file is ignored; if recursive deletion fails, one plain delete is tried.
        if (fileToDelete.exists() && fileToDelete.deleteRecursively().not()) {
            fileToDelete.delete()
        }
    }

    override suspend fun clear() {
        listFiles().asFlow().onEach { file ->
            file.deleteRecursively()
        }.collect()
    }

    private fun fileForUuid(uuid: String) = File(storageDirectory, uuid)

    private fun newFile(uuid: String): File {
        return File(storageDirectory, uuid)
    }

    /**
     * A null from listFiles, such as for a missing directory, becomes an empty list.
     */
    private fun listFiles() = storageDirectory.listFiles()?.toList() ?: emptyList()
}

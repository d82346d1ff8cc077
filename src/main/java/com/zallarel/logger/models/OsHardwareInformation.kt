/*
 * Bundles the cpuAbis string list with board and hardware strings, compared by value.
 */
package com.zallarel.logger.models

data class OsHardwareInformation(
    val cpuAbis: List<String>, val board: String, val hardware: String
)

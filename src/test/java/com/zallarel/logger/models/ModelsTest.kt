/*
 * Checks that DeviceSignature round-trips through JSON under the key signature, and that
 * OsHardwareInformation compares by value.
 */
package com.zallarel.logger.models

import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals

class ModelsTest {
    @Test
    fun deviceSignatureUsesKeySignature() {
        val json = Json.encodeToString(DeviceSignature("s"))
        assertEquals("""{"signature":"s"}""", json)
        assertEquals(DeviceSignature("s"), Json.decodeFromString<DeviceSignature>(json))
    }

    @Test
    fun osHardwareInformationEqualsByValueInOrder() {
        fun info(vararg abis: String) = OsHardwareInformation(abis.toList(), "board", "hardware")
        assertEquals(info("x86", "arm"), info("x86", "arm"))
        // The same abis in another order are unequal, since list equality depends on order.
        assertNotEquals(info("x86", "arm"), info("arm", "x86"))
    }
}

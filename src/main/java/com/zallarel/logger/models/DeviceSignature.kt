/*
 * Wraps one string in a data class that kotlinx.serialization can encode.
 */
package com.zallarel.logger.models

import kotlinx.serialization.Serializable

/**
 * The generated serializer writes it as an object with one "signature" field.
 */
@Serializable
data class DeviceSignature(val signature : String)

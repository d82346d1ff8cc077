/*
 * Event model holding only a uuid, serializable with kotlinx.serialization, for example to JSON.
 */
package com.zallarel.logger.models

import kotlinx.serialization.Serializable

@Serializable
data class ZallaRelEvents(val uuid: String)

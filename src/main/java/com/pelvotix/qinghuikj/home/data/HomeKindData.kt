/*
 * Serializable record of an integer type, a kind string and a mutable state that defaults to 0.
 */
package com.pelvotix.qinghuikj.home.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HomeKindData(val type: Int, val kind: String, var state: Int = 0)

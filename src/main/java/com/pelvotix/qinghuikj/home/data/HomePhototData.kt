/*
 * Serializable, immutable pairing of an integer type with an integer resId.
 */
package com.pelvotix.qinghuikj.home.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HomePhototData(val type: Int, val resId: Int)

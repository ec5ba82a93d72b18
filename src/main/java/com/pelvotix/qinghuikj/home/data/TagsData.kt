/*
 * Serializable tag entry with a fixed integer id and a mutable select flag.
 */
package com.pelvotix.qinghuikj.home.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TagsData(val id: Int, var select: Boolean)

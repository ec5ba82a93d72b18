/*
 * Maps a type number to three drawable resource ids and wraps each one, together with its type, in
 * HomePhototData.
 */
package common

import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.home.data.HomePhototData

/**
 * Placeholder pictures by type: 0..3 are the gallery type entries, 4..8 its five kinds.
 */
object PhotoSource {
    /**
     * The index in this list is the type; each row holds three pictures.
     */
    private val sources = listOf(
        listOf(R.mipmap.photo_0_1, R.mipmap.photo_0_2, R.mipmap.photo_0_3),
        listOf(R.mipmap.photo_1_1, R.mipmap.photo_1_2, R.mipmap.photo_1_3),
        listOf(R.mipmap.photo_2_1, R.mipmap.photo_2_2, R.mipmap.photo_2_3),
        listOf(R.mipmap.photo_3_1, R.mipmap.photo_3_2, R.mipmap.photo_3_3),
        listOf(R.mipmap.photo_4_1, R.mipmap.photo_4_2, R.mipmap.photo_4_3),
        listOf(R.mipmap.photo_5_1, R.mipmap.photo_5_2, R.mipmap.photo_5_3),
        listOf(R.mipmap.photo_6_1, R.mipmap.photo_6_2, R.mipmap.photo_6_3),
        listOf(R.mipmap.photo_7_1, R.mipmap.photo_7_2, R.mipmap.photo_7_3),
        listOf(R.mipmap.photo_8_1, R.mipmap.photo_8_2, R.mipmap.photo_8_3),
    )

    /**
     * A type outside 0..8 throws IndexOutOfBoundsException; each call builds new data objects.
     */
    fun getSource(type: Int): List<HomePhototData> = sources[type].map { HomePhototData(type, it) }
}

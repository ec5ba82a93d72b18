/*
 * Exposes an enum entries array as a read-only list whose contains, indexOf and lastIndexOf look
 * only at the slot matching the element's ordinal instead of scanning. These lookups are correct
 * only when each entry sits at its own ordinal.
 */
package app.enums

import java.io.Serializable

internal class EnumArrayList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumList<E>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): E {
        // Reject indices outside the backing array
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) == element

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Only the ordinal slot is checked, so this always equals indexOf.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}

/*
 * Wraps an enum entries array in an ordinal-indexed read-only EnumList.
 */
package app.enums

public fun <E : Enum<E>> enumListOf(entries: Array<E>): EnumList<E> = EnumArrayList(entries)

package app.enums

/**
 * A read-only list of enum constants, as enumListOf makes it.
 */
public interface EnumList<E> : List<E>

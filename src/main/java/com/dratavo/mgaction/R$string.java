/*
 * Declares an empty final class with no members of any kind.
 */
package com.dratavo.mgaction;

public final class R$string {
}

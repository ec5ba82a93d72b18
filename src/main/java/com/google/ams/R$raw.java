/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package com.google.ams;

public final class R$raw {
}

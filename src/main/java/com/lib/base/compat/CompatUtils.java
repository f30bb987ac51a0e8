package com.lib.base.compat;

/**
 * Final with no members, so it cannot be subclassed.
 */
public final class CompatUtils {
}

/*
 * Widens the receiver to Double; exact precision is lost beyond 2^53.
 */
package ext

/**
 * React Native maps carry numbers as Double, so a Long (e.g. a timestamp) is widened before it is
 * put into a WritableMap.
 */
fun Long.toDoubleValue(): Double {
    return this.toDouble()
}

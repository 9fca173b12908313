/*
 * Exception that carries a promise's failure value in failObj.
 */
package nz.co.garlerex.android.movie.abc.utils

class PromiseFailException(val failObj: Any) : Exception()

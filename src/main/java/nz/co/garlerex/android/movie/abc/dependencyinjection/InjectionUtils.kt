/*
 * Looks up an instance of the reified type T through Injection.getInjector().
 */
package nz.co.garlerex.android.movie.abc.dependencyinjection

private inline fun <reified T : Any> inject(): T = Injection.getInjector().getInstance(T::class.java)

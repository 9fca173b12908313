/*
 * Generic converter whose mapList maps each element in order and treats null as empty.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

interface Mapper<in In, out Out> {
    fun map(item: In): Out

    fun mapList(list: List<In>?): List<Out> = ArrayList<Out>().apply {
        list?.forEach { add(map(it)) }
    }
}

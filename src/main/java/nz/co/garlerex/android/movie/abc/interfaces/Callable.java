package nz.co.garlerex.android.movie.abc.interfaces;

public interface Callable<I, O> {
     O call(I parameter);
}

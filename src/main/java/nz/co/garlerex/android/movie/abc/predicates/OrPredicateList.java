package nz.co.garlerex.android.movie.abc.predicates;

import java.util.ArrayList;

import com.google.common.base.Predicate;

/**
  * rather than OR chaining predicates in java
  * this will allow a collection of predicates
  * and a logical OR on the collection. Note that these
  * predicates can also be ANDs, etc
 */
public class OrPredicateList<T> extends ArrayList<Predicate<T>> implements Predicate<T>
{
    private static final long serialVersionUID = 1L;

    @Override
    public boolean apply(T input)
    {
        for(Predicate<T> p : this)
        {
            if(p.apply(input))
            {
                return true;
            }
        }

        return false;
    }

}

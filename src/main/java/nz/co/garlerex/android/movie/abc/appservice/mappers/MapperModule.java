/*
 * Guice module that binds each of the eight mapper interfaces to its implementation class in
 * Singleton scope. Every injection point served by one injector therefore shares a single mapper
 * instance per interface. Guice calls configure when the module is installed into an injector.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class MapperModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // Because of Singleton scope, one implementation instance serves all callers, so any state
        // it holds is shared between them.
        bind(InAppMessageMapper.class)
            .to(InAppMessageMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionTabMapper.class)
            .to(ConcessionTabMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionItemMapper.class)
            .to(ConcessionItemMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionItemAlternateMapper.class)
            .to(ConcessionItemAlternateMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionPackageChildItemMapper.class)
            .to(ConcessionPackageChildItemMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionModifierGroupMapper.class)
            .to(ConcessionModifierGroupMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionModifierMapper.class)
            .to(ConcessionModifierMapperImpl.class)
            .in(Singleton.class);

        bind(ConcessionDiscountMapper.class)
            .to(ConcessionDiscountMapperImpl.class)
            .in(Singleton.class);
    }
}

/*
 * Wraps dagger Factory instances as javax.inject Providers whose get delegates to them. The create
 * methods apply this to the DefaultSpec and AlternateSpec singletons.
 */
package com.pelmezo.ktv;

import dagger.internal.Factory;
import javax.inject.Provider;

public abstract class ProviderFactory
{
    public static Provider<DefaultSpec> createDefault() {
        return create(DefaultSpec.getInstance());
    }

    public static <T extends Object> Provider<T> create(final Factory<T> factory) {
        return new Provider<T>() {
            @Override
            public T get() {
                return factory.get();
            }
        };
    }

    public static Provider<AlternateSpec> createAlternate() {
        return create(AlternateSpec.getInstance());
    }
}

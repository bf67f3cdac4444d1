/*
 * Builds object pools on top of androidx Pools that never hand out null: when the backing pool is
 * empty, a Factory makes a new object. On release, each object goes through a Resetter before it
 * is offered back. Objects that implement Poolable have their ReleaseGuard flagged as released on
 * release and cleared on acquire, so use after release can be caught with throwIfReleased. The
 * synchronized variants suit pools shared across threads, while createPool(int, ...) uses
 * SimplePool, which does no locking.
 */
package com.belbevio.muse.desktop;

import android.util.Log;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    /**
     * Keeps up to 20 idle lists.
     */
    public static <T> Pools.Pool<List<T>> createListPool() {
        return createListPool(20);
    }

    /**
     * 创建 List 池,回收时清空列表
     */
    public static <T> Pools.Pool<List<T>> createListPool(int kept) {
        return createPool(new Pools.SynchronizedPool(kept), new FactoryPools.Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    /**
     * Backed by a SynchronizedPool, so acquire and release may come from several threads.
     */
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> createSizedPool(int kept, FactoryPools.Factory<T> createCtor) {
        final Pools.Pool<T> pool = new Pools.SynchronizedPool(kept);
        return createPool(pool, createCtor);
    }

    public static <T extends FactoryPools.Poolable> Pools.Pool<T> createPool(int maxPoolSize, FactoryPools.Factory<T> funcCtor) {
        return createPool(new Pools.SimplePool(maxPoolSize), funcCtor);
    }

    /**
     * Uses the shared no-op resetter, so release changes only the release flag.
     */
    private static <T extends FactoryPools.Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool, FactoryPools.Factory<T> factory) {
        return createPool(pool, factory, getNoOpResetter());
    }

    private static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, FactoryPools.Factory<T> factory
                                                    , FactoryPools.Resetter<T> resetter) {
        return new FactoryPools.PoolImpl<T>(pool, factory, resetter);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {
        ReleaseGuard getReleaseGuard();
    }



    private static final class PoolImpl<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> sourcePool;
        private final FactoryPools.Factory<T> factory;
        private final FactoryPools.Resetter<T> resetter;

        PoolImpl(Pools.Pool<T> sourcePool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
            this.sourcePool = sourcePool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The backing pool returns null when it holds no idle object.
            T result = sourcePool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // For Poolable objects, getReleaseGuard must return non-null, because it is called
            // without a check.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getReleaseGuard().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getReleaseGuard().setReleased(true);
            }
            // Reset runs before the backing release, so the object is reset even when a full pool
            // then drops it.
            resetter.reset(instance);
            // SimplePool and SynchronizedPool return false when full and throw
            // IllegalStateException if the instance is already pooled.
            return sourcePool.release(instance);
        }
    }

    private static <T> FactoryPools.Resetter<T> getNoOpResetter() {
        // The unchecked cast holds because the resetter never touches its argument.
        return (FactoryPools.Resetter<T>) NO_OP_RESETTER;
    }

    private static final FactoryPools.Resetter<Object> NO_OP_RESETTER = new FactoryPools.Resetter<Object>() {
        @Override
        public void reset(Object object) {

        }
    };
}

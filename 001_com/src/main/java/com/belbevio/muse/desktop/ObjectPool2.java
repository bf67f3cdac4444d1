package com.belbevio.muse.desktop;

/**
 * Helper class for creating pools of objects.
 */
final class ObjectPool2 {

    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    interface Pool<T> {

        /**
         * @return An instance from the pool if such, null otherwise.
         */
        T acquire();

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         */
        boolean release(T instance);

        /** 将数组中前count个对象放入池中 */
        void releaseAll(T[] instance, int count);
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    static class SimplePool<T> implements Pool<T> {
        /**
         * Slots 0 to size-1 hold pooled instances; slots from size up are null.
         */
        private final Object[] items;
        private int size;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            items = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            // Takes from the top, so the most recently released instance comes back first.
            // Clearing the slot drops the pool's reference.
            int lastPooledIndex = size - 1;
            if (lastPooledIndex >= 0) {
                Object instance = items[lastPooledIndex];
                items[lastPooledIndex] = null;
                size--;
                return (T) instance;
            }
            return null;
        }

        @Override
        public void releaseAll(T[] instance, int count) {
            // Clamp count to the array length; a count of zero or less releases nothing.
            if (count > instance.length) {
                count = instance.length;
            }

            for (int i = 0; i < count; i++) {
                T t = instance[i];
                // Once the pool is full the rest are dropped, and the caller is not told.
                if (size < items.length) {
                    items[size] = t;
                    size++;
                }
            }
        }

        @Override
        public boolean release(T instance) {
            // Duplicates are not checked, so one instance released twice can be acquired twice.
            if (size < items.length) {
                items[size] = instance;
                size++;
                return true;
            }
            return false;
        }
    }
}

/*
 * A flag object that records whether a pooled object has been released, and throws
 * IllegalStateException from throwIfReleased once it has; FactoryPools sets the flag.
 */
package com.belbevio.muse.desktop;

/**
 * 用于检查对象是否已被释放
 */
public abstract class ReleaseGuard {

    /**
     * Private, so DefaultReleaseGuard is the only subclass.
     */
    private ReleaseGuard() {
    }

    public static ReleaseGuard create() {
        return  new ReleaseGuard.DefaultReleaseGuard();
    }

    abstract void setReleased(boolean isReleased);

    public abstract void throwIfReleased();

    private static class DefaultReleaseGuard extends ReleaseGuard {

        /**
         * volatile, so a release on one thread is seen by a check on another.
         */
        private volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

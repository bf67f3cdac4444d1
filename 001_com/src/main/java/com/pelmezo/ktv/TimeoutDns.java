/*
 * An OkHttp Dns that runs the system lookup on a pool thread and waits at most timeoutMs. Every
 * failure, a timeout included, reaches the caller as UnknownHostException, the only checked
 * exception lookup may throw.
 */
package com.pelmezo.ktv;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/** The system resolver, given up after a time limit instead of blocking a download. */
public class TimeoutDns implements Dns {
    /**
     * One cached pool is shared by all instances. Its idle threads are reused across lookups.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final long timeoutMs;

    public TimeoutDns(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Future<List<InetAddress>> future = executor.submit(() -> Dns.SYSTEM.lookup(hostname));
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Rethrows the resolver's own UnknownHostException unchanged. Any other cause is
            // wrapped with the hostname.
            if (e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            throw new UnknownHostException(hostname + ": " + e.getCause());
        } catch (InterruptedException | TimeoutException e) {
            // cancel(true) interrupts the pool thread that is still resolving.
            future.cancel(true);
            throw new UnknownHostException(hostname + ": lookup timed out");
        }
    }
}

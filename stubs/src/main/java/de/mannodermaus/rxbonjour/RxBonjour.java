// Stand-in for rxBonjour (de.mannodermaus.rxbonjour): service discovery on the local network as an RxJava stream.
package de.mannodermaus.rxbonjour;

import java.io.IOException;
import java.net.InetAddress;

import io.reactivex.Observable;

public class RxBonjour {
    private final Platform platform;
    private final Driver driver;

    RxBonjour(Platform platform, Driver driver) {
        this.platform = platform;
        this.driver = driver;
    }

    /** Events for services of {@code type} (e.g. "_api._tcp") until disposed; an error when the device has no address. */
    public Observable<BonjourEvent> newDiscovery(String type) {
        return Observable.create(emitter -> {
            InetAddress address = platform.getWifiAddress();
            if (address == null) {
                emitter.onError(new IOException("no local network address to discover from"));
                return;
            }
            platform.onDiscoveryStarted();
            Driver.Discovery discovery;
            try {
                discovery = driver.discover(type, address, emitter::onNext);
            } catch (IOException e) {
                platform.onDiscoveryStopped();
                emitter.onError(e);
                return;
            }
            emitter.setCancellable(() -> {
                discovery.stop();
                platform.onDiscoveryStopped();
            });
        });
    }

    public static class Builder {
        private Platform platform;
        private Driver driver;

        public Builder platform(Platform platform) {
            this.platform = platform;
            return this;
        }

        public Builder driver(Driver driver) {
            this.driver = driver;
            return this;
        }

        public RxBonjour create() {
            if (platform == null || driver == null) {
                throw new IllegalStateException("RxBonjour needs a platform and a driver");
            }
            return new RxBonjour(platform, driver);
        }
    }
}

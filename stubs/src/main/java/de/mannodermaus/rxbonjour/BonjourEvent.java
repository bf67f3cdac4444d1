// Stand-in for rxBonjour (de.mannodermaus.rxbonjour): a service that came (Added) or went (Removed).
package de.mannodermaus.rxbonjour;

public abstract class BonjourEvent {
    private final BonjourService service;

    BonjourEvent(BonjourService service) {
        this.service = service;
    }

    public BonjourService getService() {
        return service;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(service=" + service + ")";
    }

    public static final class Added extends BonjourEvent {
        public Added(BonjourService service) {
            super(service);
        }
    }

    public static final class Removed extends BonjourEvent {
        public Removed(BonjourService service) {
            super(service);
        }
    }
}

package go;

/**
 * Stand-in for gomobile's go.Seq (the Go runtime bridge of the song server library): only keeps
 * the application context the app hands to it.
 */
public abstract class Seq {
    private static Object context;

    public static void setContext(Object ctx) {
        context = ctx;
    }

    public static Object getContext() {
        return context;
    }
}

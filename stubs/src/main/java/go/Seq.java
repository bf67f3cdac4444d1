// Stand-in for gomobile's go.Seq (the bridge of the Go library the local-server process loads):
// it keeps the Android context that the Go side would be given.
package go;

public final class Seq {

    private static Object context;

    private Seq() {
    }

    public static void setContext(Object ctx) {
        context = ctx;
    }

    public static Object getContext() {
        return context;
    }
}

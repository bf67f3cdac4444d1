// Stand-in for the dex-to-C protector's runtime (np.dcc.protect): stub(n) would bind the native
// bodies of class n's protected methods; here those methods are Java, so there is nothing to bind.
package np.dcc.protect;

public final class EntryPoint {

    private EntryPoint() {
    }

    public static void stub(int classIndex) {
    }
}

// Stand-in for the code-protection loader (np.dcc.protect): it would bind a class's native method bodies from
// the protector's native library, which does not exist here; the call does nothing.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int classIndex) {
    }
}

// Stand-in for the musethunderdecrypt gomobile binding (the song server's decrypter of Thunder .ls files and
// encrypted media; a native library not served by a registry). Without the engine nothing can be decrypted:
// opening a .ls file gives no result, and decrypting a block fails.
package musethunderdecrypt;

public class ThunderDecrypt {
    /** The comma-separated result (status, lyric, left and right audio names), or null when it can't open the file. */
    public String decryptLSFile(String path) {
        return null;
    }

    public void setDecryptInfoBlock(byte[] header) {
    }

    public byte[] decryptBufMultiple(byte[] data, int length, long offset) {
        throw new UnsupportedOperationException("no Thunder decryption engine on this host");
    }
}

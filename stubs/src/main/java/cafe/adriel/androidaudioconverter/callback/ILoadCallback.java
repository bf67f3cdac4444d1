// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter.callback): told whether the converter loaded.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}

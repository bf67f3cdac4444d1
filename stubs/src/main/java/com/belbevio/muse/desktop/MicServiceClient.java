// Stand-in for the client of the box's wireless-microphone service (a device service that is not
// here): the connected service's controls. No instance is made here, since no service connects.
package com.belbevio.muse.desktop;

public interface MicServiceClient {

    int getMicVolume();

    void setMicVolume(int value);

    int getMicReverb();

    void setMixVolume(int value);

    void setLoopbackPaused(int paused);

    void startLoopback();

    void stopLoopback();

    void registerCallback(Callback2 callback);

    void unregisterCallback(Callback2 callback);
}

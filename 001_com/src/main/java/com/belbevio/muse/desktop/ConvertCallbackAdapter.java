/*
 * Passes each AudioConverter result to the saver's SaveCallback with the saver's current
 * recordTask, so saver must be assigned, and its listener set, before a conversion finishes.
 */
package com.belbevio.muse.desktop;

import java.io.File;

class ConvertCallbackAdapter implements AudioConverter.Callback2 {
    AudioSaver saver;

    @Override
    public void onConvertSuccess(String outputName, File result) {
        Logger2.info("AudioSaver convert success.");
        saver.listener.onSaveSuccess(saver.recordTask, result);
    }

    @Override
    public void onConvertFail(String message) {
        Logger2.info("AudioSaver convert fail.");
        saver.listener.onSaveFail(saver.recordTask, message);
    }
}

/*
 * Copies files into a target directory one at a time by running shell cp commands through
 * SystemCtrlManager. Each command's callback calls copyNext again, so copies run strictly in
 * sequence, and a file whose command reports a code joins the failed list. An empty queue requeues
 * failed files for up to two retry rounds, then fires the failure callback; with nothing failed it
 * fires success.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCopier {
    private List<File> pending = new ArrayList<>();
    private List<File> failed = new ArrayList<>();
    /**
     * With the limit of 2 rounds, each file is tried at most three times.
     */
    private int retryCount = 0;
    private File currentFile;
    private String targetDir;
    private SystemCtrlManager commandRunner;

    private Callback2 callback;

    public interface Callback2 {
        void onSuccess();
        void onFailure();
    }

    public FileCopier(SystemCtrlManager commandRunner){
        this.commandRunner = commandRunner;
    }

    private void copyNext(){
        if (pending.size() == 0){
            if(failed.size() > 0){
                retryFailed();
            }else{
                notifySuccess();
            }
            return;
        }

        // Consumed from the front in place; start stores the caller's list itself, so that list
        // empties as copying proceeds.
        currentFile = pending.get(0);
        pending.remove(0);

        String targetFile = targetDir + File.separator + currentFile.getName();
        String copyCmd = "cp " + shellQuote(currentFile.getPath()) + " " + shellQuote(targetFile);
        commandRunner.installPackage(copyCmd, new ResultCallback() {
            @Override
            public void onData(Object data) {
                copyNext();
            }

            @Override
            public void onCode(int code) {
                failed.add(currentFile);
                copyNext();
            }
        });
    }

    /**
     * Wraps the argument in single quotes and turns each embedded quote into '\'' so the shell
     * sees one literal word; for example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String arg){
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    private void retryFailed(){
        if (retryCount >= 2) {
            notifyFailed();
            return;
        }
        retryCount++;

        pending = failed;
        failed = new ArrayList<>();
        copyNext();
    }

    private void notifyFailed(){
        if (callback != null) {
            callback.onFailure();
        }
    }

    private void notifySuccess(){
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void start(List<File> pendingList, String target, Callback2 callback){
        pending = pendingList;
        targetDir = target;
        this.callback = callback;
        copyNext();
    }
}

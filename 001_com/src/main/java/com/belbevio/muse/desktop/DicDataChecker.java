/*
 * Makes sure the handwriting dictionary exists under external storage with the expected MD5,
 * copying it from the APK assets when it is missing or differs. startCheck runs the check on an io
 * thread and reports to the listener on the main thread; checkDicData can also be called directly
 * and then blocks on file I/O. A failed copy still reaches onCheckSuccess, with an empty path.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DicDataChecker {
    public interface DicCheckListener {
        void onCheckSuccess(String path);

        void onCheckFailed();
    }

    private Context context;

    public DicDataChecker(Context context) {
        this.context = context;
    }

    public void startCheck(final DicCheckListener listener) {
        Logger2.i("hwRecogDataChecker Checker start");
        // The emitted string only seeds the chain so map can run the check on the io thread;
        // checkDicForTask ignores it.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String t) {
                        return checkDicForTask(t);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        notifySuccess(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "RecogDataChecker checkData error.");
                        if (null != listener) {
                            listener.onCheckFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void notifySuccess(String path) {
                        if (null != listener) {
                            listener.onCheckSuccess(path);
                        }
                    }
                });
    }

    /**
     * 检查识别引擎依赖的字典数据，必要时从 APK 资源中拷贝。
     */
    private String checkDicForTask(String t) {
        return checkDicData();
    }

    /**
     * Returns the existing path when the file is already valid, the path after a successful copy,
     * or an empty string when the copy fails.
     */
    public String checkDicData() {
        Logger2.i("hwRecogDataChecker checkDicData");
        if (needsCopy()) {
            return copyDic();
        } else {
            Logger2.i("hwRecogDataChecker not need to copy");
        }
        return getDicFile().getPath();
    }

    /**
     * 检查字典文件是否需要覆盖并从资源复制。
     */
    private boolean needsCopy() {
        File dicFile = getDicFile();
        if (!dicFile.exists()) {
            Logger2.i("hwRecogDataChecker dic file not exists.");
            return true;
        }
        // A file that exists but whose digest differs is treated like a missing one and replaced.
        if (!Md5Util.verifyFile(dicFile.getPath(), "e10135eebd43951cfe5bf12c336695ad")) {
            Logger2.i("hwRecogDataChecker dic file change.");
            return true;
        }
        return false;
    }

    private File getDicFile() {
        // Resolved against the external storage root on each call, giving
        // <root>/muse/keyboard/handwrite/PC_HSDic.dat.
        return new File(Environment.getExternalStorageDirectory(), DictPaths.handwriteDicPath);
    }

    /**
     * 执行复制操作并返回目标路径。
     */
    private String copyDic() {
        Logger2.i("hwRecogDataChecker copy dicData...");
        String srcFile = DictPaths.dictFileName;
        File dicFile = getDicFile();
        // The old file is deleted first so the copy writes a fresh one; the result of delete is
        // not checked.
        if (dicFile.exists()) {
            dicFile.delete();
        }
        boolean isSuccess = FileUtils3.copyAsset(
                context.getResources().getAssets(),
                srcFile,
                dicFile.getPath()
        );
        Logger2.i("hwRecogDataChecker copyDic isSuccess: %s", isSuccess);
        // The path is returned only when copyAsset reports success, otherwise an empty string.
        return isSuccess ? dicFile.getPath() : "";
    }

}

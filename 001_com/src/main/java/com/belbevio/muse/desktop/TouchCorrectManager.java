/*
 * Runs touch-screen calibration through the touch_correct native library and a TouchCorrectView.
 * init applies saved points when they are valid, setting status 1, or else sets status 0; it
 * returns true when calibration is needed. The Observable from startCorrect shows the view on the
 * main thread, runs performCorrection on an io thread, then hides the view. performCorrection
 * reads the touch device while four cross targets are held and saves four good points to a
 * property and a file. The program is started again afterwards in both outcomes.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import com.belbevio.muse.desktop.feature.correct.view.CrossPoint;
import com.belbevio.muse.desktop.feature.correct.view.TouchCorrectView;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.jni.touch.ThunderTouchApi;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class TouchCorrectManager {
    static {
        System.loadLibrary("touch_correct");
    }

    private static TouchCorrectManager instance;

    private Context context;
    private SystemCtrlManager systemProvider;
    private TouchCorrectConfig localStore;

    //是否使用本地存储的数据
    private boolean hasLocalData;
    private TouchCorrectView correctView;

    /**
     * Set by bindView from the screen orientation property; target layout and point order branch
     * on landscape, seascape, portrait and upsidedown.
     */
    private String orientation = "";
    /**
     * initialized is set once by init and never cleared; running keeps startCorrect runs from
     * overlapping.
     */
    private boolean initialized = false;
    private boolean running = false;

    public static TouchCorrectManager getInstance(){
        if (instance == null){
            instance = new TouchCorrectManager();
        }
        return instance;
    }

    /**
     * A second call returns false and does nothing. Otherwise it returns the result of
     * checkLocalPoints, true when no valid stored points exist.
     */
    public boolean init(Context context, SystemCtrlManager systemProvider) {
        if (initialized){
            return false;
        }
        Logger2.i("touchCorrect init");
        initialized = true;
        this.context = context;
        this.systemProvider = systemProvider;
        localStore = new TouchCorrectConfig();
        localStore.init();
        return checkLocalPoints();
    }

    public boolean isInitialized(){
        return initialized;
    }

    public void saveLocalPoints(){
        TouchCorrectConfig.startProgram(systemProvider, localStore.getProgram());
    }

    public boolean checkLocalPoints(){
        Logger2.i("touchCorrect checkLocalPoints");
        // killDaemon runs before the property and status are set, and startProgram runs after them
        // in both branches.
        TouchCorrectConfig.killDaemon(systemProvider);

        String touchStr = TouchCorrectConfig.readTouchInfo();
        int[] local = TouchCorrectConfig.parsePoints(touchStr);
        // Stored points are applied only if isValidPoints accepts the parsed array; the raw
        // string, not the array, is what goes to the property.
        if(TouchCorrectConfig.isValidPoints(local)){
            hasLocalData = true;
            Logger2.i("touchCorrect use local data.");
            TouchCorrectConfig.setPropPoint(systemProvider, touchStr);
            TouchCorrectConfig.setStatus(systemProvider, 1);
        }else {
            hasLocalData = false;
            Logger2.i("touchCorrect none local data.");
            TouchCorrectConfig.setStatus(systemProvider, 0);
        }

        TouchCorrectConfig.startProgram(systemProvider, localStore.getProgram());
        return !hasLocalData;
    }

    /**
     * Main-thread step of startCorrect's chain; the input is ignored and an empty string is
     * returned so one item flows on to the next step.
     */
    private static String showCorrectView(View preview, TouchCorrectView correctView, String ignore) {
        preview.setVisibility(View.VISIBLE);
        correctView.setVisibility(View.VISIBLE);
        Logger2.i("touchCorrect show view");
        return "";
    }

    /**
     * Clearing running here lets startCorrect run again; startCorrect also clears it when the
     * stream terminates or is disposed.
     */
    private String hideCorrectView(View preview, TouchCorrectView correctView, String ignore) {
        preview.setVisibility(View.GONE);
        correctView.setVisibility(View.GONE);
        Logger2.i("touchCorrect hide view");
        running = false;
        return "";
    }

    /**
     * Emits exactly one item and completes, so each map step in startCorrect runs once per
     * subscription.
     */
    private static void emitResult(ObservableEmitter<String> emitter) {
        emitter.onNext("");
        emitter.onComplete();
    }

    // 将四个点按 2、0、3、1 的顺序重排
    private List<Point> reorderPoints(List<Point> pointList) {
        // Any list not of size 4 is returned as is. In portrait, points gathered for targets
        // (35,63), (684,63), (35,1216), (684,1216) leave in target order (35,1216), (35,63),
        // (684,1216), (684,63).
        if (pointList.size() != 4){
            return pointList;
        }
        List<Point> result = new ArrayList<>();
        result.add(pointList.get(2));
        result.add(pointList.get(0));
        result.add(pointList.get(3));
        result.add(pointList.get(1));
        return result;
    }

    /**
     * Blocks for at least the 3-second sleep at the end, so it runs only on the io scheduler
     * through getCorrectPoints. It collects one point per target in getTargetPoints order and
     * stops at the first target that times out.
     */
    private void performCorrection() {
        Logger2.i("touchCorrect getCorrectPoints start");
        List<Point> dstPoint = getTargetPoints();

        List<Point> sourcePoint = new ArrayList<>();
        // The daemon is stopped before the touch device is opened and started again only after the
        // device is closed.
        TouchCorrectConfig.killDaemon(systemProvider);
        //打开触摸设备
        ThunderTouchApi.openTouchDev(localStore.getDevPath());

        // The hint depends on whether checkLocalPoints found stored points; the break hints below
        // follow the same split.
        if(hasLocalData){
            correctView.setHint(getString(R.string.correct_hint_adjust));
        }else{
            correctView.setHint(getString(R.string.correct_hint_adjust_none_local));
        }

        int index = 0;
        boolean bSuccess = false;
        for(Point targetPoint: dstPoint){
            Point touchPoint = collectTouchPoint(targetPoint.x, targetPoint.y);
            if (touchPoint != null) {
                sourcePoint.add(touchPoint);
            } else {
                Logger2.i("touchCorrect get touch point %s null, breaking...", index);
                if(hasLocalData){
                    correctView.setHint(getString(R.string.correct_hint_break));
                }else{
                    correctView.setHint(getString(R.string.correct_hint_break_none_local));
                }
                break;
            }
            index++;
        }
        correctView.setPercent(-1);
        if(sourcePoint.size() == 4){
            correctView.setHint(getString(R.string.correct_hint_adjust_finish));
            bSuccess = true;

            // Only portrait and upsidedown reorder; any other orientation stores points in
            // collection order.
            if(isPortrait(orientation)){
                sourcePoint = reorderPoints(sourcePoint);
            }

            // Flattened as x0, y0, x1, y1, ..., so point i sits at indices 2i and 2i+1; for
            // example, point 3 fills pts[6] and pts[7].
            int[] pts = new int[8];
            for(int i = 0; i < 4; i++){
                Point p = sourcePoint.get(i);
                pts[i * 2] = p.x;
                pts[i * 2 + 1] = p.y;
            }

            Logger2.i("touchCorrect set points");
            String pointStr = TouchCorrectConfig.formatPoints(pts);
            // The same string goes to the property and the file, then status is set to 1, as
            // checkLocalPoints does for valid stored points.
            TouchCorrectConfig.setPropPoint(systemProvider, pointStr);
            TouchCorrectConfig.saveToFile(pointStr);
            TouchCorrectConfig.setStatus(systemProvider, 1);

        }
        Logger2.i("touchCorrect correct finish");

        //关闭触摸设备
        ThunderTouchApi.closeTouchDev();

        // On failure, checkLocalPoints reapplies stored points or sets status 0 before starting
        // the program; on success the new points are already applied, so the program is only
        // started.
        sleep(3000);
        if(bSuccess){
            TouchCorrectConfig.startProgram(systemProvider, localStore.getProgram());
        }else{
            checkLocalPoints();
        }
        Logger2.i("touchCorrect correct start ts");
    }

    /**
     * io-thread step of startCorrect; the incoming string is ignored and an empty one is returned
     * for the hide step.
     */
    private String getCorrectPoints(String i) {
        performCorrection();
        Logger2.i("touchCorrect getCorrectPoints");
        return "";
    }

    private List<Point> getTargetPoints() {
        // Four targets come from scaling offsets 102 and 1945 by n/2048, row by row. Landscape
        // gives (63,35), (1216,35), (63,684), (1216,684), and seascape reverses that list. Any
        // other orientation swaps the scales, giving (35,63), (684,63), (35,1216), (684,1216),
        // reversed for upsidedown.
        List<Point> dstPoints = new ArrayList<>();
        int[] offsets = {102, 1945};
        if(isLandscape(orientation)){
            for(int h = 0; h < 2; h++){
                for(int w = 0; w < 2; w++){
                    int xPos = 1281 * offsets[w] / 2048;
                    int yPos = 721 * offsets[h] / 2048;
                    dstPoints.add(new Point(xPos, yPos));
                }
            }
            if ("seascape".equals(orientation)) {
                List<Point> list = new ArrayList<>();
                list.add(dstPoints.get(3));
                list.add(dstPoints.get(2));
                list.add(dstPoints.get(1));
                list.add(dstPoints.get(0));
                dstPoints = list;
            }
        }else{
            for(int h = 0; h < 2; h++){
                for(int w = 0; w < 2; w++){
                    int xPos = 721 * offsets[w] / 2048;
                    int yPos = 1281 * offsets[h] / 2048;
                    dstPoints.add(new Point(xPos, yPos));
                }
            }
            if ("upsidedown".equals(orientation)) {
                List<Point> list = new ArrayList<>();
                list.add(dstPoints.get(3));
                list.add(dstPoints.get(2));
                list.add(dstPoints.get(1));
                list.add(dstPoints.get(0));
                dstPoints = list;
            }
        }
        return dstPoints;
    }

    public static boolean isLandscape(String orientation) {
        return "landscape".equals(orientation) || "seascape".equals(orientation);
    }

    public static boolean isPortrait(String orientation) {
        return "portrait".equals(orientation) || "upsidedown".equals(orientation);
    }

    /**
     * Called when startCorrect builds the Observable, not on subscription, so the orientation is
     * read once per run.
     */
    private void bindView(TouchCorrectView correctView) {
        this.correctView = correctView;
        orientation = SystemHelper.getScreenOrientationProp();
        correctView.setTouchType(orientation);
        Logger2.i("touchCorrect orientation: %s", orientation);
    }

    /**
     * Returns null when not initialized or while a run is active. running stays set until
     * hideCorrectView, or until the stream terminates or is disposed.
     */
    public Observable<String> startCorrect(View preview, TouchCorrectView correctView) {
        if(!initialized){
            Logger2.i("touchCorrect not init.");
            return null;
        }
        if (running){
            Logger2.i("touchCorrect is running.");
            return null;
        }
        Logger2.i("touchCorrect startCorrect");
        running = true;
        //设置触摸类型
        bindView(correctView);

        final TouchCorrectManager self = this;
        // Emission and correction run on io, and showing and hiding run on the main thread, so the
        // blocking device reads stay off the main thread.
        return Observable.<String>create(emitter -> {
                    emitResult(emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 显示校正view
                .map((ig) -> {
                    return showCorrectView(preview, correctView, ig);
                })
                .observeOn(Schedulers.io())
                .map((ig) -> {
                    return self.getCorrectPoints(ig);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map((ig) -> {
                    return self.hideCorrectView(preview, correctView, ig);
                })
                .doFinally(() -> {
                    running = false;
                });
    }

    private Point collectTouchPoint(int expectX, int expectY) {
        // Waits for 100 consecutive samples, each within 40 px of the previous on both axes. The
        // timeout is 3 s since the last accepted sample, because start resets on each one;
        // usedTime is that span as a percent, so 1500 ms gives 50. Returns the averaged point, or
        // null on timeout.
        correctView.setCrossPoint(new CrossPoint(new Point(expectX, expectY), Color.WHITE));
        int successiveCount = 100;
        long start = System.currentTimeMillis();

        Point[] points = new Point[successiveCount];
        int usedTime = 0;
        int successed = 0;
        int curStatus = Color.WHITE;

        while (usedTime < successiveCount && successed < successiveCount) {
            usedTime = (int)((System.currentTimeMillis() - start) * 100 / 3000);
            correctView.setPercent(usedTime);
            int[] inputInfo = ThunderTouchApi.readTouchDevPoint();
            if(inputInfo == null || inputInfo.length < 4){
                continue;
            }
            // The sample is stored before it is checked, so a rejected one is overwritten by the
            // next read at the same index.
            points[successed] = new Point(inputInfo[2], inputInfo[3]);
            if (inputInfo[0] <= 0){
                //sleep(1ms)
                sleep(1);
                continue;
            }

            //计算输入点与上一个点的距离
            int distY = 0, distX = 0;
            if(successed > 0){
                distY = Math.abs(points[successed].y - points[successed - 1].y);
                distX = Math.abs(points[successed].x - points[successed - 1].x);
            }

            // A jump over 40 px on either axis, or element 1 being 0, restarts the count at zero
            // and turns the cross white; the timeout is not extended.
            if (distY > 40 || distX > 40 || inputInfo[1] == 0){
                successed = 0;
                if (curStatus != Color.WHITE){
                    correctView.setCrossPoint(new CrossPoint(new Point(expectX, expectY), Color.WHITE));
                    curStatus = Color.WHITE;
                }
                continue;
            }
            // Each accepted sample resets the 3-second window and turns the cross yellow.
            successed++;
            start = System.currentTimeMillis();
            if (curStatus != Color.YELLOW){
                correctView.setCrossPoint(new CrossPoint(new Point(expectX, expectY), Color.YELLOW));
                curStatus = Color.YELLOW;
            }
        }
        Point target = null;
        if (successed == successiveCount){
            // Integer division truncates: 100 samples whose x values sum to 41230 give x = 412.
            int sum_x = 0, sum_y = 0;
            for(int i = 0; i < successiveCount; i++){
                sum_x += points[i].x;
                sum_y += points[i].y;
            }
            target = new Point(sum_x / successed, sum_y / successed);
            if (curStatus != Color.TRANSPARENT){
                correctView.setCrossPoint(new CrossPoint(new Point(expectX, expectY), Color.TRANSPARENT));
            }
            // Once the point is taken the cross turns transparent, and the method blocks with no
            // time limit until a read returns 1 in element 0 and 0 in element 1.
            while(true){
                int[] inputInfo = ThunderTouchApi.readTouchDevPoint();
                if(inputInfo == null || inputInfo.length < 2){
                    continue;
                }
                if(inputInfo[0] == 1 && inputInfo[1] == 0){
                    break;
                }else if(inputInfo[0] == 0){
                    //sleep 1ms
                    sleep(1);
                }
            }
        }else{
            // A timeout turns the cross red and leaves target null, which makes performCorrection
            // stop collecting.
            if(curStatus != Color.RED){
                correctView.setCrossPoint(new CrossPoint(new Point(expectX, expectY), Color.RED));
            }
        }
        return target;
    }

    private void sleep(int ms){
        try {
            Thread.sleep(ms);
        }catch (InterruptedException ignored){}
    }

    private String getString(int id){
        return LocaleUtil.getBilingualString(context, id);
    }
}

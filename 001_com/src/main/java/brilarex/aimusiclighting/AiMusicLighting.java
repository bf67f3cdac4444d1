/*
 * Plays lighting for songs by driving a native engine from the "lgosys" library and passing each
 * generated DMX frame to a DmxOutput. init stops and releases any earlier session, reads the
 * config, checks venue data through VenueUpdater, starts the native context with the augmented
 * config and opens a LeishiDmxBridge. play runs a worker thread that takes playLock, downloads the
 * song's data, opens either that data or a named effect, and starts a tick thread. About every 50
 * ms the tick thread turns the time elapsed since playBaseTime into a frame. The flags paused and
 * tickRunning, and the times playBaseTime and lastFrameTime, are shared between caller threads,
 * the worker and the tick thread. Status text goes to the handler as messages with what=1 and
 * arg1=1.
 */
package brilarex.aimusiclighting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;

public class AiMusicLighting implements MusicLightingApi {

    private static final String logTag = ServerConfig.logPrefix + "AiMusicLighting";
    /**
     * Maps effect ids 20 to 27 to effect names; getEffectName uses "soft_ex" for any other id.
     */
    private static final Map<Integer,String> effectNamesById = new HashMap<>();
    private String serverUrl = null;
    private String baseHost = ServerConfig.outputUrl;
    private String defaultPath = ServerConfig.venueVersionUrl;
    private String downloadHost = null;
    public String cacheDir = null;
    private String token = null;
    private String password = null;
    public String venueId = null;
    private String configText = null;
    private Handler handler;
    private String sessionId = null;
    private List<String> dmxUniverses = new ArrayList<String>();
    private int dmxHz = 20; //dmx default update times per second
    /**
     * Frame spacing used by isFrameDue, play and resume; 50 ms gives about 20 frames per second.
     */
    private long frameIntervalMs = 50;
    private String hostAddress = null;
    private String centerIp = null;
    private String playingSong;
    private JSONObject config = null;
    // length of the current song in seconds
    private float songLength = 0f;
    private boolean initialized = false;
    private boolean frameThreadStarted = false;
    public boolean loop = false;
    public boolean dataReady = false;
    public DmxOutput dmxOutput;
    /**
     * Wall-clock time of the last emitted frame; doFrame measures song time from it.
     */
    private long lastFrameTime = 0;
    /**
     * Wall-clock time of song time zero; resume moves it forward by the length of the pause.
     */
    private long playBaseTime = 0;
    /**
     * Marks the latest play request, so a worker thread can tell that a newer play call has
     * replaced it.
     */
    private long playRequestTime = 0;
    private Thread tickThread = null;
    private Thread spareThread = null;
    private Thread auxThread = null;
    private boolean dataDownloaded = false;
    /**
     * Volatile because the tick thread reads it while caller threads write it.
     */
    private volatile boolean tickRunning = false;
    private volatile boolean paused = true;
    private Thread downloadThread = null;
    private VenueUpdater aiDataManager = new VenueUpdater(this);
    final int stateIdle = 0, statePlay = 1, statePause = 2, stateStop = 3;
    private int playState = stateIdle;
    private boolean hasLda = false;
    /**
     * Per-song data from the last download; null selects the effect fallback in openSequence.
     */
    private ByteArrayOutputStream ldaBuffer = null;
    /**
     * Single permit, so play workers open and start sequences one at a time.
     */
    private Semaphore playLock = new Semaphore(1);
    public List<String> effectList = new ArrayList<>(Arrays.asList("unknown_ex", "idle_ex","warm_ex","gentle_ex","inspiring_ex","joy_ex","passion_ex","lyrical_ex","peace_ex","sad_ex","dynamic_ex"));

    static {
        effectNamesById.put(20, "soft_ex");
        effectNamesById.put(21, "lyrical_ex");
        effectNamesById.put(22, "dynamic_ex");
        effectNamesById.put(23, "bright_ex");
        effectNamesById.put(24, "sad_ex");
        effectNamesById.put(25, "beautiful_ex");
        effectNamesById.put(26, "filmy_ex");
        effectNamesById.put(27, "slowrock_ex");
        // Runs once at class load, before any native method can be called.
        System.loadLibrary("lgosys");
    }

    /**
     * Copies the init parameters into the native config and reads the local settings.
     *
     * @param config init parameters
     * @return 0 on success, -1 on a broken config
     */
    private int applyConfig(JSONObject config) {
        try {
            // The toString round trip gives a separate object, so the file-name keys added below
            // do not reach the caller's config.
            this.config = new JSONObject(config.toString());
            // Fixed data file names passed to the native engine through this.config.
            this.config.put("aijson", "aijson.ldb");
            this.config.put("respo", "cues.ldb");
            this.config.put("idles", "idles.ldb");
            this.config.put("lamplib", "lamplib.ldb");

            if (config.has("cache"))
                cacheDir = config.getString("cache");
            if (config.has("token"))
                token = config.getString("token");
            if (config.has("pwd"))
                password = config.getString("pwd");
            if (config.has("venueid")) {
                // Example: "AA:BB" becomes "aa_bb". The caller's config is still written at
                // venueid.
                String venue = config.getString("venueid").replace(":", "_").toLowerCase();
                config.put("venueid", venue);
                this.config.put("venueid", venue);
                venueId = config.getString("venueid");
                Message msg= Message.obtain();
                msg.what=1;
                msg.arg1=1;
                msg.obj="this machine mac: "+venue;
                Log.d(logTag,"msg_"+msg.obj);
                // handler must already be set; init assigns it before calling here.
                handler.sendMessage(msg);
            } else {
                Log.e(logTag,"no mac!");
            }
            // The ip key stays in this.config, which later goes to startDmx.
            if (config.has("ip")) {
                centerIp = config.getString("ip");
                Log.i(logTag,"get zhongkong ip:"+centerIp);
                Message msg= Message.obtain();
                msg.what =1;
                msg.arg1=1;
                msg.obj="input center ip: "+centerIp;
                Log.d(logTag,"msg_"+msg.obj);
                handler.sendMessage(msg);
            }
            if (config.has("downhost")) {
                downloadHost = config.getString("downhost");
            }
            if (config.has("dmxHz")) {
                dmxHz = config.getInt("dmxHz");
            }
            // Universes are appended to dmxUniverses without clearing it first.
            if (config.has("dmxUniverse")) {
                JSONArray universes = config.getJSONArray("dmxUniverse");
                for (int i = 0; i < universes.length(); ++i) {
                    String universe = universes.getString(i);
                    dmxUniverses.add(universe);
                }
            }
        } catch (Exception er) {
            // Fields assigned before the failing key keep their new values.
            Log.e(logTag, "Startup: with error config");
            er.printStackTrace();
            return -1;
        }
        return 0;
    }

    private int openSequence(String songName, int effectId) {
        // The download runs on its own thread. If it has not finished within 3 s, ldaBuffer is
        // still null and the effect path is taken.
        downloadSongAsync(handler,songName);
        awaitDataReady(3000);
        // Opens nothing if stop or another play changed the state or the song during the wait.
        if (playState == statePlay && playingSong.equals(songName)) {
            // Joins the tick thread so no frame is generated while the native sequence is
            // replaced.
            stopTicking();
            try {
                String effectName;
                if (null != ldaBuffer ) {
                    // hasLda decides whether doFrame wraps time around songLength or pauses at the
                    // song's end.
                    hasLda = true;
                    int result= lgoOpen(ldaBuffer.toByteArray());
                    aiDataManager.postLogAsync("music", "has lda, play: "+songName);
                    Log.i(logTag,"has lda, play: "+songName);
                    return result;
                }
                else {
                    hasLda = false;
                    effectName=getEffectName(effectId);
                    int result= lgoOpenExemotion(effectName);
                    aiDataManager.postLogAsync("music", "no lda, play: "+effectName);
                    Log.i(logTag,"no lda, play: "+effectName);
                    return result;
                }
            }
            catch (Exception ex){
                return -1;
            }
        }
        return -1;
    }

    /**
     * If the thread already runs, only the flags change, so a paused loop starts emitting frames
     * again.
     */
    private void startTicking() {
        tickRunning = true;
        paused = false;
        if (frameThreadStarted)
            return;
        tickThread = new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("mytick");
                tickLoop();
            }
        });
        tickThread.start();
        frameThreadStarted = true;
    }

    /**
     * The join waits for tickLoop to finish its current sleep or frame. If the join throws,
     * tickThread stays set.
     */
    private void stopTicking() {
        if (!frameThreadStarted)
            return;
        tickRunning = false;
        paused = true;
        frameThreadStarted = false;
        try {
            tickThread.join();
            tickThread = null;
        } catch (Exception e) {
        }
    }

    private native int lgoStartLgoSys(String config);

    private native int lgoPlay(boolean loop);

    private native int lgoOpen(byte[] data);

    private native int lgoOpenExemotion(String effect);

    private native int lgoPause();

    private native int lgoResume();

    private native int lgoStopSeq();

    private native int lgoStop();

    public native String lnGetVenuePath();

    private native byte[] lgoGenFrame(float t);

    public native float lgoGetSongLen();

    public native String lnVersion();

    public native String lnGetLdaRemotePath();

    public native String lnGetVenueRemotePath(String sngName);

    public native String lnGetTmpPath();

    // returns url unchanged if it starts with http, else prepends the server and host path
    public String buildUrl(String host, String url) {
        String server = baseHost;
        if (!server.startsWith("http"))
            server = "http://" + server;
        if (!url.startsWith("http")) {
            if (url.startsWith("/"))//if absolute address,add subPath to host directly
                url = server + "/" + host + url;
            else//if relative address , add host and subPath after server url
                url = server + "/" + host + "/" + url;
        }
        return url;
    }

    /**
     * frequency control, lets a frame through only once about one frame interval has passed
     *
     * @param now frame time
     * @return true to export
     */
    boolean isFrameDue(long now) {
        // With a 50 ms interval, the threshold is 45 ms: a gap of 44 ms returns false and a gap of
        // 47 ms returns true.
        double frameSpan = (double) (now - lastFrameTime) * 1;
        if (frameSpan < frameIntervalMs * 0.9)
            return false;
        int skips = (int) (frameSpan / frameIntervalMs);
        // Resets to the current time, not to the previous time plus one interval.
        lastFrameTime = now;
        return true;
    }

    /**
     * Prepares the venue data and the native lighting context and starts DMX output.
     *
     * @param newConfig initialization parameters, stored locally, values are:
     *                  cache: local path to download and store data
     *                  token: authentication info
     *                  pwd: password
     *                  venueid: identifier of the venue, the machine's MAC address
     *                  ip: IP address of the central controller
     * @return true on success
     */
    @Override
    public boolean init(Context context, JSONObject newConfig, Handler mainHandler) {

        // Stops playback, shuts down the native engine and releases the old DMX output before
        // setting up again.
        release();
        {
            Log.d(logTag, "init: version:"+getVersion()+" buildCode:"+getBuildCode());
            // Assigned first because applyConfig and checkVersion send messages through it.
            handler=mainHandler;
            Message msg= Message.obtain();
            msg.what=1;
            msg.arg1=1;
            String init_ing="initing...,will need 1~30s";
            msg.obj=init_ing;
            handler.sendMessage(msg);
            Log.d(logTag,"msg_"+init_ing);

            if (applyConfig(newConfig)!=0)
                return false;
            // venueId stays null when the config has no venueid key.
            if ( null == this.venueId)
                return false;

            aiDataManager.setVenueId(this.venueId);

            aiDataManager.postLogAsync("routine","init prepare respo");

            // dataReady is public; once it is true, later init calls skip the version check.
            if (!dataReady) {
                if (aiDataManager.checkVersion(handler)!=0) {
                    Log.d(logTag, "msg_CheckDataVersion: failured, please check storage or net");
                    aiDataManager.postLogAsync("err","prepare respo fail");
                    msg= Message.obtain();
                    msg.what=1;
                    msg.arg1=1;
                    msg.obj="CheckDataVersion: failured, please check storage or net";
                    handler.sendMessage(msg);
                    return  false;
                }
                dataReady=true;
            }

            aiDataManager.postLogAsync("routine ","respo ready, start lgo context");

            // Zero means success. On failure, DMX output is still started, but init returns false.
            int retinit = lgoStartLgoSys(this.config.toString());

            boolean success;
            if(retinit==0){ success= true;}else{ success= false;}

            aiDataManager.postLogAsync("routine","lgo context ready");

            // A new bridge is built on each init; release has already released the previous one.
            dmxOutput = new LeishiDmxBridge();
            dmxOutput.startDmx(this.config, handler, aiDataManager);
            msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = 1;
            String tip_init = success?"init success！":"init failed！";
            msg.obj = tip_init;
            Log.d(logTag,"msg_"+tip_init);
            handler.sendMessage(msg);

            Log.d(logTag,"msg_action_init end:"+String.format("%d",retinit));

            return success;
        }
    }


    @Override
    public boolean rebindDmx(Handler mainHandler,String centerIp) {
        handler=mainHandler;
        // An existing output is rebound in place. Otherwise a new bridge is built from the config
        // that init stored.
        if(null!=dmxOutput){
            return dmxOutput.rebind(handler,centerIp);
        }else{
            try{
                if(null!=config){
                    aiDataManager.postLogAsync("routine","rebindDmx with new dmxOutput");
                    Log.i(logTag,"rebindDmx with new dmxOutput");
                    dmxOutput= new LeishiDmxBridge();
                    // Overrides the stored ip, so later rebinds without an output reuse this
                    // address.
                    config.put("ip",centerIp);// rebind dmxOutput with centerIp
                    return (dmxOutput.startDmx(config, handler, aiDataManager)==0);
                }else{
                    Log.e(logTag, "rebindDmxBridge: no config from init");
                    return  false;
                }
            }catch (Exception ex){
                Log.e(logTag, "rebindDmxBridge: no config from init");
                ex.printStackTrace();
                return  false;
            }
        }
    }

    @Override
    public String getVersion(){
        return ServerConfig.version;
    }

    @Override
    public String getBuildCode(){
        return ServerConfig.protocolVersion;
    }

    @Override
    public boolean play( String songName , int effectId) {

        // Halts the current sequence and the tick thread before the new song is recorded.
        stop();
        playingSong = songName;
        aiDataManager.postLogAsync("music", "play:"+songName+" "+effectId);

        playState = statePlay;
        // Frame times are measured from this call, so time spent downloading counts as song time.
        playRequestTime = playBaseTime = System.currentTimeMillis();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    long timeFlag=playBaseTime;
                    // A second play's worker blocks here until this worker releases the permit;
                    // every exit path below releases it.
                    playLock.acquire(1);
                    int retOpenSeq = openSequence(songName,effectId);
                    Log.d(logTag,"msg_action_openSeq:"+String.format("%d",retOpenSeq));

                    if (retOpenSeq!=0) {
                        playLock.release();
                        return;
                    }
                    // openSequence can block for up to 3 s, so the worker checks again whether it
                    // was replaced in the meantime.
                    if( !(playState == statePlay && playRequestTime==timeFlag) ){
                        playLock.release();
                        Log.d(logTag,"wrong timeFlag!");
                        return ;
                    }
                    int retPlay = lgoPlay(loop);
                    Log.d(logTag,"msg_action_lgoplay:"+String.format("%d",retPlay));
                    // loop applies to one play only; callers must set it before each play.
                    loop = false;
                    if(retPlay!=0){
                        playLock.release();
                        return;
                    }
                    if(playState == statePlay && playRequestTime==timeFlag) {
                        if (dmxOutput != null)
                            dmxOutput.onStart();
                        // songLength in seconds from the native engine; doFrame uses it to wrap or
                        // end playback.
                        songLength = lgoGetSongLen();
                    }
                    else{
                        playLock.release();
                        if( playRequestTime!=timeFlag ){
                            Log.d(logTag,"wrong timeFlag!");
                        }
                        else{
                            Log.d(logTag,"wrong STATE_PLAY!");
                        }
                        return;
                    }
                    paused = false;
                    startTicking();
                    // Placing the last frame one interval before the base makes the first tick
                    // emit a frame at once.
                    lastFrameTime = playBaseTime - frameIntervalMs;
                    playLock.release();
                } catch (Exception er) {
                    playLock.release();
                    Log.e(logTag, "DownSongAiData, Error:", er);
                }
            }

        }).start();
        Log.i(logTag,"preparePlaySongThread start!");
        // Returns before the sequence opens; open and play results appear only in the log.
        return true;
    }

    String getEffectName(int effectId){
        String name;
        // Example: 21 gives "lyrical_ex", while 5 gives null and becomes "soft_ex".
        name = effectNamesById.get(effectId);
        if (name==null)
            name="soft_ex";
        return name;
    }

    // path of the venue data under the cache directory
    public String getCachePath(String subPath) {
        // An empty subPath gives the venue directory itself, with no trailing slash.
        return subPath.isEmpty() ? cacheDir + "/" + lnGetVenuePath() :
                cacheDir + "/" + lnGetVenuePath() + "/" + subPath;

    }

    public String getTmpPath(String subPath) {
        return cacheDir + "/" + lnGetTmpPath() +
                (subPath.isEmpty() ? "" : "/" + subPath);
    }


    public void downloadSongAsync(Handler mainHandler, final String songName){

        // Replaces the shared handler that later messages use.
        handler=mainHandler;
        Thread downloader = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    ByteArrayOutputStream data =aiDataManager.downloadLda(handler,songName);
                    synchronized (AiMusicLighting.this) {
                        // Only the most recent downloader publishes; results from replaced
                        // downloads are dropped.
                        if (downloadThread != Thread.currentThread())
                            return;
                        ldaBuffer = data;
                        dataDownloaded = true;
                    }
                } catch (Exception er) {
                    Log.e(logTag, "DownSongAiData, Error:", er);
                }
            }
        });
        // Cleared under the lock before the thread starts, so a waiter cannot see the previous
        // song's data.
        synchronized (this) {
            downloadThread = downloader;
            ldaBuffer = null;
            dataDownloaded = false;
        }
        downloader.start();
    }

    /**
     * Returns 0 once the download is published, or -1 on timeout or error. A failed download
     * leaves dataDownloaded false, so the wait runs until the timeout.
     */
    public int awaitDataReady(final int timeOutMs) {
        try{
            final long start = System.currentTimeMillis();
            class DataReadyWaiter implements Callable<Integer> {
                public Integer call() throws InterruptedException {
                    return waitForDataReady();
                }
                public Integer waitForDataReady() throws InterruptedException {
                    // Polls every 100 ms, so a 3000 ms timeout means about 30 checks.
                    for (long now = System.currentTimeMillis(); !dataDownloaded && now - start < timeOutMs; now = System.currentTimeMillis()){
                        Thread.sleep(100);}
                    return dataDownloaded ? 0 : -1;
                }
            }

            FutureTask<Integer> task = new FutureTask<Integer> (new DataReadyWaiter());
            new Thread(task).start();
            // get blocks the caller until the waiter thread finishes, so the caller still waits
            // the full time.
            return task.get();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * pauses the lighting sequence and the DMX output
     *
     * @return always true
     */
    @Override
    public boolean pause(){
        // The tick thread keeps running but skips frames while paused is true. lastFrameTime is
        // left as it was, so resume can measure the gap.
        aiDataManager.postLogAsync("music", "pause");
        playState = statePause;
        int _RetPauseSeq=lgoPause();
        Log.d(logTag,"msg_action_pause:"+String.format("%d",_RetPauseSeq));
        paused = true;
        if (dmxOutput != null)
            dmxOutput.onHalt();
        return true;
    }

    @Override
    public boolean stop(){
        aiDataManager.postLogAsync("music", "stop play");
        try {
            playState = stateStop;
            stopTicking();
            int retLgoStop=lgoStopSeq();
            Log.d(logTag,"msg_action_stop:"+String.format("%d",retLgoStop));
            paused = true;
            if (dmxOutput != null)
                dmxOutput.onHalt();
            // Native result codes 0 and 1 both count as success.
            return 0==retLgoStop||1==retLgoStop;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean resume(){
        // Only a paused sequence resumes; in any other state this returns false.
        if(playState == statePause){
            aiDataManager.postLogAsync("music", "resume");
            playState = statePlay;
            int _RetResumeSeq=lgoResume();
            Log.d(logTag,"msg_action_resume:"+String.format("%d",_RetResumeSeq));
            long now = System.currentTimeMillis();
            // Example: last frame at 10000 with base 0 is song time 10 s. Resuming at 15000 moves
            // the base to 5000, so the next frame at about 15050 gives 10.05 s.
            playBaseTime += (now - lastFrameTime);
            lastFrameTime = now - frameIntervalMs;
            // doFrame returning -1 ends tickLoop but leaves frameThreadStarted true, so a dead
            // thread is restarted here.
            if (frameThreadStarted && !tickThread.isAlive()) {
                stopTicking();
                startTicking();
            }
            paused = false;
            if(dmxOutput!=null)
                dmxOutput.onStart();
            return true;
        }
        return false;
    }

    @Override
    public boolean release(){
        stop();
        // Shuts down the native engine, which init starts again with lgoStartLgoSys.
        lgoStop();
        if (dmxOutput != null)
            dmxOutput.onRelease();
        Log.d(logTag,"action_release");
        return true;
    }

    int doFrame() {
        // isFrameDue has just set lastFrameTime to now, so this is the elapsed play time in
        // seconds.
        double dmxTime = lastFrameTime - playBaseTime;
        dmxTime /= 1000f;

        // Effect mode loops: with songLength 30, an elapsed 75 s becomes 15 s. Because of this
        // wrap, the end check below only triggers with lda data.
        if (!hasLda) {
            if (0.0 != songLength)
                dmxTime %= songLength;
        }
        float offset = (float) dmxTime;
        byte[] dmxFrame = lgoGenFrame(offset);
        if (dmxFrame == null) {
            Log.d(logTag, "msg_doFrame: dmxframe null will pause and exit thread");
            // pause runs on the tick thread here; it sets playState to statePause, so resume can
            // restart the loop.
            pause();
            return -1;
        }

        // see if reached end of song, if so pause
        if (0.0 != songLength && dmxTime >= songLength) {//if true, this loop of song end
            Log.d(logTag, "msg_doFrame: song end pause...");
            pause();
            return -1;
        }
        // Read once, so the null check and the call use the same output even if rebindDmx replaces
        // the field.
        DmxOutput output = dmxOutput;
        if (output != null) {
            // Frames always go to the "default" universe key without interpolation.
            output.onFrame("default",offset, dmxFrame, false);
        }
        return 0;
    }

    public void tickLoop() {
        // Ends when stopTicking clears tickRunning or when doFrame returns -1.
        while(tickRunning) {
            try {
                if (frameThreadStarted) {
                    long now = System.currentTimeMillis();
                    if (!paused && isFrameDue(now)) {
                        if (-1 == doFrame()) {
                            paused = true;
                            Log.d(logTag, "msg_tick: doframe thread exit.");
                            return;
                        }
                    }
                }
                // The 50 ms sleep plus work time makes each gap at least 50 ms, above the 45 ms
                // threshold.
                Thread.sleep(50);
            } catch (Exception er) {
                // Errors are logged and the loop keeps going.
                Log.e(logTag, er.toString());
            }
        }
    }

}

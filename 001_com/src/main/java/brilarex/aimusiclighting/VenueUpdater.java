/*
 * Keeps a local cache of venue data files in step with a remote manifest. checkVersion compares
 * the cached manifest's versioncode with one fetched from the server, and on a mismatch
 * downloadAll fetches each listed file into the tmp directory. The cache is then wiped, and
 * installManifest moves or unzips the files into it. Network work runs on new threads wrapped in
 * FutureTask, but most callers block on get(), so the calling thread still waits. The shared
 * handler field receives progress text as what=1, arg1=1 messages. The volatile manifest field
 * carries the remote manifest from loadManifestAsync to waitForManifest.
 */
package brilarex.aimusiclighting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueUpdater {
    private static final String logTag = ServerConfig.logPrefix +"LgoPkgUtil";
    private String outputUrl = ServerConfig.outputUrl;
    private String pendingUrl = null;
    private String venueVersionUrl = ServerConfig.venueVersionUrl;
    private String deviceLogUrl = ServerConfig.deviceLogUrl;

    private AiMusicLighting lighting = null;

    /**
     * Set by setVenueId and written into every posted log line; it is null until then.
     */
    private String venueId;

    /**
     * SimpleDateFormat is not thread-safe, and postLog runs on a new thread per postLogAsync call,
     * so postLog formats under a lock on this object.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    public VenueUpdater(AiMusicLighting lighting){
        this.lighting = lighting;
   }

   /**
    * Written by the loader thread in loadManifestAsync and polled by waitForManifest's thread;
    * volatile makes the write visible to the poll. Null means the manifest has not arrived yet or
    * the request failed.
    */
   private volatile JSONObject manifest = null;

    /**
     * Copies the body of a GET at src into os in 4 KiB chunks. Returns 0 on success and -1 on a
     * non-200 status or any exception. It closes os in every case, so callers cannot write to it
     * afterwards; a ByteArrayOutputStream still keeps its bytes after close.
     */
    private int downloadFile(Handler handler, String src, OutputStream os)    {
        int result = 0;
        this.handler = handler;

        HttpURLConnection conn = null;
        InputStream is = null;
        try{
            URL url = new URL(src);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.connect();

            if(conn.getResponseCode() != HttpURLConnection.HTTP_OK )
            {
                Log.e(logTag, "downFile: "+conn.getResponseCode()+", "+src);

                // output error msg to screen
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = 1;
                msg.obj = "Download: Error, HTTP Response Code is "+conn.getResponseCode();
                handler.sendMessage(msg);

                result = -1;
                return result;
            }else{
                // Only reported on screen, never checked; it is -1 when the server sends no
                // Content-Length.
                int totalLength = conn.getContentLength();
                is = conn.getInputStream();

                // output msg to screen
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = 1;
                int fPos = url.toString().lastIndexOf(".");
                msg.obj = "Download: file type:"+url.toString().substring(fPos+1)+"\nDownload: file length="+totalLength+" bytes";
                handler.sendMessage(msg);
            }

            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }catch(final Exception e){
            Log.e(logTag, "downFile: "+e.toString());
            result = -1;
        }finally {
            // clean up
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
            if(conn != null){
                conn.disconnect();
            }
        }
        return result;
    }
    /**
     * Every public entry point overwrites this. The Callables read it only when they run, so
     * messages go to whichever handler was set last.
     */
    public Handler handler;

    /**
     * Runs downloadFile on a new thread, writing to a file at path, and blocks on get() until it
     * finishes, returning its 0/-1 result. If path cannot be opened, call() throws, get() wraps
     * the exception, and it becomes -1 here.
     */
    private int downloadToFile(Handler handler, final String src, final String path){
        int result = 0;
        this.handler = handler;
        try{
            FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    FileOutputStream fileOutputStream = new FileOutputStream(path);
                    return downloadFile(VenueUpdater.this.handler, src, fileOutputStream);
                }
            });

            Thread thread = new Thread(task);
            thread.start();

            result = task.get();
        }catch(Exception e){
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Moves every downloaded file from its tmp path (slot 3 of each respo entry, filled in by
     * downloadAll) into the cache. Then it renames the tmp lgosys.json saved by checkVersion over
     * the cached one. Because that rename comes last, the new versioncode is only recorded locally
     * after all files are in place. An unzip failure returns -1 before the rename happens.
     */
    private int installManifest(final JSONObject fw_json) {
        int result = 0;
        try{
            String s_localpath = fw_json.getString("localpath");
            JSONArray json_respo = fw_json.getJSONArray("respo");
            for (int i = 0; i < json_respo.length(); i++) {
                JSONArray json_obj = json_respo.getJSONArray(i);
                String s_name = json_obj.getString(0);
                String s_src = json_obj.getString(2);
                String s_localpath_one = json_obj.getString(3);
                String dest = lighting.getCachePath(s_name);
                File srcFile = new File(s_localpath_one);
                // An archive is extracted into the cache root rather than to dest, and then
                // deleted. Any other file is renamed to cache/name.
                if (s_localpath_one.contains(".zip")) {
                    if (!unzip(lighting.getCachePath(""), s_localpath_one)) {
                        return -1;
                    }
                    srcFile.delete();
                } else {
                    srcFile.renameTo(new File(dest));
                }
            }
            String manifestName = lighting.getCachePath("lgosys.json");
            String tmpManifest = lighting.getTmpPath("lgosys.json");
            new File(tmpManifest).renameTo(new File(manifestName));

        }catch(JSONException e){
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Deletes a directory tree depth first: files directly, subdirectories by recursion, then the
     * directory itself once it is empty. It does nothing for null, for a missing path or for a
     * plain file.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursively(child);
                }

            }
            file.delete();
        }
    }

    /**
     * Posts one line of the form "[MM-dd HH:mm:ss],[venueId],[tag],[message]" as the JSON body
     * {"data": "..."} to the device-log endpoint. Returns 0 on success, or -1 on any failure.
     */
    private int postLog(String tag, String event_message){

        Date currentTime = Calendar.getInstance().getTime();
        String formattedTime;
        synchronized (dateFormat) {
            formattedTime = dateFormat.format(currentTime);
        }
        String log_message = String.format("[%s],[%s],[%s],[%s]", formattedTime, venueId, tag, event_message);

        OutputStreamWriter writer = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://"+deviceLogUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            writer = new OutputStreamWriter(connection.getOutputStream());
            // JSONObject.quote escapes quotes and backslashes in the line, so the body stays valid
            // JSON whatever the message contains.
            writer.write("{\"data\":"+JSONObject.quote(log_message)+"}");
            writer.flush();
            writer.close();
            // getInputStream waits for the response and throws on an error status, so a rejected
            // post returns -1 instead of 0.
            InputStream input = connection.getInputStream();
            input.close();
        } catch (Exception e) {
            return -1;
        }finally {
            if( writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (connection != null)
                connection.disconnect();
        }
        return 0;
    }

    /**
     * Downloads src into memory on a new thread and blocks until it is done. Returns the
     * ByteArrayOutputStream, which downloadFile has already closed but which still holds the
     * bytes, or null on any failure.
     */
    private OutputStream downloadToStream(Handler handler, final String src){
        OutputStream os = null;
        this.handler = handler;
        try{
            FutureTask<OutputStream> task = new FutureTask<>(new Callable<OutputStream>() {
                @Override
                public OutputStream call() {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = 1;
                    msg.obj = "LDB Download: start downloading";
                    VenueUpdater.this.handler.sendMessage(msg);
                    OutputStream os = new ByteArrayOutputStream();
                    int result = downloadFile(VenueUpdater.this.handler, src, os);
                    if(result == 0)
                        return os;
                    else
                        return null;
                }
            });

            Thread thread = new Thread(task);
            thread.start();

            os = task.get();
        }catch(Exception e){
            e.printStackTrace();
            os = null;
        }
        return os;
    }

    /**
     * Reads the body line by line and returns the object under its "data" key. Any failure,
     * including a missing "data" key, is logged and yields null. readLine drops line breaks, which
     * JSON parsing does not need.
     */
    private JSONObject requestJson(String src){
        HttpURLConnection conn = null;
        JSONObject fw_json = null;

        try{
            URL url = new URL(src);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.connect();

            StringBuffer stringBuffer = new StringBuffer();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
            String line = null;
            while((line = bufferedReader.readLine()) != null){
                stringBuffer.append(line);
            }
            bufferedReader.close();
            conn.disconnect();
            fw_json = new JSONObject(stringBuffer.toString()).getJSONObject("data");
        }catch(final Exception e){
            Log.e(logTag, "request: "+e.toString());
         } finally{
            if(conn != null){
                conn.disconnect();
            }
        }
        return fw_json;
    }

    /**
     * Extracts every entry of the zip at zipPath under unzipFilePath. Returns true only if the
     * whole archive was read without an IOException. A file entry whose parent directory does not
     * yet exist makes FileOutputStream throw, which ends extraction with false.
     */
    private boolean unzip(String unzipFilePath, String zipPath) {
        boolean flag = false;
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            is = new FileInputStream(zipPath);

            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry entry;
            byte[] buffer = new byte[1024 * 4];
            // Canonicalised once so isInsideDir can compare resolved paths. An entry such as
            // "../x" then resolves outside the base and is skipped.
            File baseDir = new File(unzipFilePath + "/").getCanonicalFile();
            while ((entry = zis.getNextEntry()) != null) {
                String fileName = entry.getName();
                if (!isInsideDir(baseDir, new File(unzipFilePath + "/" + fileName))) {
                    Log.e(logTag, "unzip: skipping entry outside target dir: " + fileName);
                    zis.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    File dir = new File(unzipFilePath + "/" + fileName);
                    dir.mkdirs();
                } else {
                    OutputStream os = new FileOutputStream(unzipFilePath + "/" + fileName);
                    try {
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    } finally {
                        os.close();
                    }
                    zis.closeEntry();
                }
            }
            is.close();
            zis.close();
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
        }
        return flag;
    }

    /**
     * baseDir must already be canonical, because only target is resolved here. A separator is
     * appended before the prefix test so that base /a/cache does not accept /a/cache2/x; the base
     * path itself counts as inside.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath);
    }

    /**
     * Runs requestJson on a new thread but blocks on get(), so the caller still waits.
     * loadManifestAsync calls it from its own thread, which is what makes that path non-blocking.
     */
    private JSONObject requestJsonAsync(final String src){
        JSONObject fw_json = null;
        try{
            FutureTask<JSONObject> task = new FutureTask<>(new Callable<JSONObject>() {
                @Override
                public JSONObject call() {
                    return requestJson(src);
                }
            });

            Thread thread = new Thread(task);
            thread.start();

            fw_json = task.get();
        }catch(Exception e){
            e.printStackTrace();
            fw_json = null;
        }
        return fw_json;
    }

    /**
     * Returns 1 when the directory was created, 0 when the path already exists (even if it is a
     * file), and -1 when mkdirs fails.
     */
    private int ensureDirectory(final String path){
        int result = 0;
        File dir = new File(path);
        if(!dir.exists()){
            if(dir.mkdirs())
                result = 1;
            else
                result = -1;
        }
        else
            result = 0;
        return result;
    }

    // loadManifestAsync returns before the manifest arrives,
    // so wait for it up to timeoutMs
    public int waitForManifest(final int timeoutMs){
        // Returns 0 both on arrival and on timeout, so callers must read manifest to tell which
        // happened; -1 only if the wait is interrupted. Polling every 100 ms can overshoot: with
        // 8000 it returns after at most about 8100 ms.
        int result = 0;
        try{
            final long startTime = System.currentTimeMillis();
            FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                @Override
                public Integer call() throws InterruptedException {
                    long time = System.currentTimeMillis();
                    while(manifest == null && time - startTime < timeoutMs) {
                        Thread.sleep(100);
                        time = System.currentTimeMillis();
                    }
                    return 0;
                }
            });

            Thread thread = new Thread(task);
            thread.start();
            result =  task.get();

        }catch(Exception e){
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Returns 0 when the cache is already current or was just updated, and -1 on failure. lcode is
     * the cached versioncode, or -1 when there is no local manifest, no versioncode, or its
     * version differs from lnVersion.
     */
    public int checkVersion(Handler handler){
        this.handler = handler;

        prepareDirectories();

        String lnVersion = lighting.lnVersion();
        try {
            int lcode = -1;
            String manifestName = lighting.getCachePath("lgosys.json");

            JSONObject localJson = readManifest(manifestName);
            if(localJson != null ){
               if(localJson.has("versioncode"))
                    lcode = localJson.getInt("versioncode");
               if( localJson.has("version")){
                   // Forcing lcode to -1 means no remote code can match it, so a manifest from
                   // another software version always triggers a download. For example, cached code
                   // 5 with version "1.0" under lnVersion "1.1" gives lcode -1, and a remote code
                   // 5 then differs.
                   if(!lnVersion.equals( localJson.getString("version"))) {
                       lcode = -1;
                   }
               }
            }

            String tmpManifest = lighting.getTmpPath("lgosys.json");
            String remoteManifestUrl = "http://" + venueVersionUrl + "/" + lighting.lnGetVenueRemotePath(lighting.venueId);

            loadManifestAsync(remoteManifestUrl);
            waitForManifest(8000);
            JSONObject remoteJson = manifest;
            if(remoteJson == null){ // time out
                // On timeout the existing cache is kept (0) if it was usable. If nothing usable is
                // cached, the result is -1.
                return (lcode == -1) ? -1:0;
            }
            if(!remoteJson.has("versioncode")){ // remote manifest is invalid
                return -1;
            }
            // Saved before comparing codes so installManifest can later rename this tmp copy over
            // the cached manifest. saveManifest also adds localpath to remoteJson.
            saveManifest(tmpManifest, remoteJson);
            int rcode = remoteJson.getInt("versioncode");
            if(remoteJson.has("version")){
                if(!lnVersion.equals( remoteJson.getString("version"))) {
                    // A remote manifest built for another software version is refused only when no
                    // valid cached data exists (lcode -1 or 0). Otherwise the code comparison
                    // below proceeds.
                    if((lcode == -1) || (lcode == 0))
                        return -1;
                }
            }

            // output log to screen
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = 1;
            msg.obj = "VersionCheck: "+"rcode="+rcode+"lcode="+lcode;
            handler.sendMessage(msg);

            // Equal codes mean the cache already matches the server, so nothing is downloaded.
            if( rcode == lcode) {
                postLogAsync("routine", "dont need download new ldbs");
                return 0; // no change from last operation
            }

            // need download
            postLogAsync("downldb", "need download ldbs");
            Message msg1 = Message.obtain();
            msg1.what = 1;
            msg1.arg1 = 1;
            msg1.obj = "VersionCheck: "+"Need download ldbs";
            handler.sendMessage(msg1);


            // download every file listed in the remote manifest
            int res = downloadAll(this.handler, remoteJson);
            if(res != 0)
                return -1;

            postLogAsync("downldb", "download ready");

            // clean dir
            deleteRecursively(new File(lighting.getCachePath("")));

            // Recreates the directories removed just above. installManifest's renames and unzip
            // need the cache directory to exist.
            prepareDirectories();

            if (installManifest(remoteJson) != 0) {
                return -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }catch (Exception ee) {
            ee.printStackTrace();
            return -1;
        }
        return 0; // new data
    }

    // download every listed file into the tmp dir, stopping at the first failure;
    // returns 0 on success, otherwise the failed download's result or -1
    public int downloadAll(Handler handler, final JSONObject fw_json){
        // Each respo entry is an array [name, alias, ver, ...]. The file is fetched from the
        // venue's remote path plus alias and saved as tmp/name. On success, slot 3 of that same
        // array is set to the tmp path, mutating fw_json so installManifest can find the file.
        int result  = 0;
        int downloadResult = -1;
        this.handler = handler;
        // download
        try{
            Log.i(logTag, "download new source");
            // output msg to screen
            Message msg0 = Message.obtain();
            msg0.what = 1;
            msg0.arg1 = 1;
            msg0.obj = "Download: start downloading all Manifest";
            // call UI thread
            handler.sendMessage(msg0);
            JSONArray json_respo = fw_json.getJSONArray("respo");
            for(int i=0; i<json_respo.length(); i++){
                JSONArray json_obj = json_respo.getJSONArray(i);
                String name = json_obj.getString(0);
                String alias = json_obj.getString(1);
                String ver = json_obj.getString(2);
                String src = lighting.buildUrl(lighting.lnGetVenueRemotePath(lighting.venueId), alias);
                String path = lighting.getTmpPath(name);

                postLogAsync("download", src );

                downloadResult = downloadToFile(this.handler, src, path);

                if(downloadResult != 0){ // stop downloading ...
                    // A failed download is turned into a JSONException so the single catch below
                    // ends the loop; downloadResult then holds -1 from downloadToFile.
                    throw new JSONException("download "+src+", error");
                }else {
                    json_obj.put(3, path);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
            // If a JSON read failed instead, downloadResult is 0 from the previous file or still
            // its initial -1; either way, result becomes -1.
            result = (downloadResult != 0) ? downloadResult : -1;
        }
        return result;
    }

    /**
     * Fetches "<ldb>.lda" from the LDA remote path into memory, blocking until done, and returns
     * null on failure. The cast holds because downloadToStream returns only a
     * ByteArrayOutputStream or null.
     */
    public ByteArrayOutputStream downloadLda(Handler handler, String ldb){
        this.handler = handler;
        String ldaUrl = lighting.lnGetLdaRemotePath();
        String src = lighting.buildUrl(ldaUrl, ldb+".lda");

        return (ByteArrayOutputStream)downloadToStream(this.handler, src);
    }

    /**
     * Results of ensureDirectory are ignored, so a failed mkdirs shows up later as failing file
     * writes.
     */
    public void prepareDirectories(){
        ensureDirectory(lighting.cacheDir);
        String tmpDir = lighting.getTmpPath("");
        String cacheDir = lighting.getCachePath("");
        ensureDirectory(tmpDir);
        ensureDirectory(cacheDir);
    }

    /**
     * Stores id for log lines. It wipes the cache when the cached manifest is missing, unreadable,
     * has no venueid, or names a different venue, so data from one venue is never reused for
     * another.
     */
    public void setVenueId(String id) {
        this.venueId = id;

        try {
            JSONObject version = readManifest(lighting.getCachePath("lgosys.json"));
            if (version != null && version.has("venueid")) {
                if (!id.equals( version.getString("venueid"))) {
                    deleteRecursively(new File(lighting.getCachePath("")));
                }
            }else{
                deleteRecursively(new File(lighting.getCachePath("")));
            }
        }
        catch (JSONException e) {
            e.toString();
        }
    }

    /**
     * Fire and forget: neither the task nor the thread is kept, so a failed post is never
     * reported.
     */
    public void postLogAsync(final String tag, final String message){
        try{
            FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                @Override
                public Integer call() {
                    return postLog(tag, message);
                }
            });

            Thread thread = new Thread(task);
            thread.start();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //保存下载的内容
    public void saveManifest(String fn, JSONObject json){
        // Adds localpath = fn to the passed object itself, mutating the caller's manifest, then
        // writes its JSON text to fn; errors are only printed. getBytes uses the platform charset,
        // which is UTF-8 on Android and matches readManifest.
        try {
            json.put("localpath", fn);
            File file = new File(fn);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            String content = json.toString();
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears manifest and returns at once, while a new thread stores requestJsonAsync's result in
     * it. A failed request leaves manifest null, which waitForManifest cannot tell apart from a
     * slow one, so it waits the full timeout.
     */
    public void loadManifestAsync(final String url){
        manifest = null;
        try{
            long startTime = System.currentTimeMillis();
            FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                @Override
                public Integer call() {
                    manifest = null;
                    manifest = requestJsonAsync(url);
                    return  0;
                }
            });

            Thread thread = new Thread(task);
            thread.start();

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    //读取manifest的内容
    public JSONObject readManifest(String fn){
        // Returns null when the file is missing or does not parse. Otherwise it returns the parsed
        // object with localpath set to fn, matching what saveManifest writes.
        JSONObject json = null;
        try {
            File file = new File(fn);
            if(file.exists()){
                Log.d(logTag, "getManifest:"+fn);
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer;
                try {
                    buffer = new byte[fis.available()];
                    fis.read(buffer);
                } finally {
                    fis.close();
                }
                String content = new String(buffer, "UTF-8");
                json = new JSONObject(content);
                json.put("localpath", fn);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

/*
 * Decides when the local music database must be replaced and records the chosen database version
 * in a text file on external storage. At startup, checkMlsDb looks at which of muse.db, a cleanup
 * marker and that version file exist, and writes a starting version, which may include releasing
 * the bundled database. Later, checkMlsDbUpdate asks the server for its version and compares it in
 * decideDbUpdate against the recorded version or, when the record is -1, against the highest
 * version found among backup and system database files. When an update is required, the local
 * databases and backups are deleted, the server version is saved, and the main view shows a dialog
 * that ends with the app exiting.
 */
package com.belbevio.muse.desktop

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.belbevio.muse.desktop.network.http.request.CheckMlsDbUpdateRequest
import com.belbevio.muse.desktop.network.http.response.CheckMlsDbUpdateResponse
import com.belbevio.muse.localserver.LocalServerUtil
import java.io.File

class MuseDbManager(
    private val museHttp: MuseHttpClient,
    private val storageDeviceManager: StorageDeviceManager,
    private val deviceRepository: DeviceIdManager,
    private val globalViewManager: MainCtrlView
) {

    /**
     * Clears every copy an update should replace: the download folder, the live muse.db, and the
     * backup sqlite folder on each mounted storage device, where the device name serves as its
     * root path.
     */
    private fun deleteMuseDbFiles() {
        FileUtil2.deletePath(getDownloadDbDir())
        FileUtil2.deletePath(getMuseDbPath())
        val devices = storageDeviceManager.mountedDevices
        devices.forEach {
            val rootPath = it.name
            var path = "$rootPath/__common/backup/sqlite"
            Logger2.info("MuseDbManager deleteMuseBackupDb path = $path")
            FileUtil2.deletePath(path)
        }
    }

    /**
     * Scans file names that start with "muse" and takes the second dot-separated part as the
     * version, so "muse.240001.db" yields 240001.
     */
    private fun findMaxSystemDbVersion(): Int {
        var maxSystemVersion = 0
        var path = "/system/etc/"
        // When playback is not allowed, the backup path from RomUtil is searched instead of
        // /system/etc/. An empty path skips the scan and returns 0.
        if (!FeatureFlags.isPlaybackAllowed()) {
            path = RomUtil.getBackupDbPath()
        }
        if (!TextUtils.isEmpty(path)) {
            val systemDbDir = File(path)
            val files = systemDbDir.listFiles()
            files?.forEach {
                val fileName = it.name
                if (fileName.startsWith("muse")) {
                    val split = fileName.split("\\.".toRegex())
                    if (split.size > 1) {
                        val version = split.get(1).toInt()
                        // Only versions above 231215 count; a lower one leaves the result at 0,
                        // which decideDbUpdate reads as no system database.
                        if (version > maxSystemVersion && version > 231215) {
                            maxSystemVersion = version
                        }
                    }
                }
            }
        }
        return maxSystemVersion
    }

    /**
     * Returns the highest version among "muse."-prefixed files in each mounted device's backup
     * folder, or 0 when none exist. Unlike the system scan, it applies no lower limit.
     */
    private fun findMaxBackupDbVersion(): Int {
        var maxVersion = 0
        val devices = storageDeviceManager.mountedDevices
        devices.forEach {
            var path = "${it.name}/__common/backup/sqlite"
            var file = File(path)
            if (file.exists()) {
                // A folder that cannot be listed skips only that device.
                val files = file.listFiles() ?: return@forEach
                files.forEach {
                    val fileName = it.name
                    if (fileName.startsWith("muse.")) {
                        val split = fileName.split("\\.".toRegex())
                        if (split.size > 1) {
                            val version = split.get(1).toInt()
                            if (version > maxVersion) {
                                maxVersion = version
                            }
                        }
                    }
                }
            }
        }
        return maxVersion
    }

    /**
     * Returns true only when the server reply is OK and its vc is higher than the local version,
     * and it persists the version it settles on. When the recorded version is -1, the local
     * version is the higher of the backup and system scans. For example, vc 500000 with backup
     * 400000 and system 0 leads to an update, while backup 600000 leads to no update and saves
     * 600000.
     */
    private fun decideDbUpdate(response: CheckMlsDbUpdateResponse): Boolean {
        var mustUpdate = false
        if (response.isOK) {
            val vc = response.vc
            val mlsDbVc = readMlsDbVersion()
            Logger2.info("MuseDbManager checkMlsDbUpdate 云端配置数据库版本vc $vc，本地数据库版本mlsDbVc $mlsDbVc")
            mustUpdate = true
            //本地无数据库
            if (mlsDbVc == -1) {
                //查出备份数据库的最大版本
                val maxBackupVersion = findMaxBackupDbVersion()
                //查出系统预制数据库的最大版本
                val maxSystemVersion = findMaxSystemDbVersion()
                Logger2.info("MuseDbManager checkMlsDbUpdate 备份数据库版本为 $maxBackupVersion，系统预制数据库版本为 $maxSystemVersion")
                //取两者最大值
                val maxLocalVersion = maxOf(maxBackupVersion, maxSystemVersion)
                // With nothing local to compare against, the server version is adopted as current
                // without deleting anything.
                if (maxLocalVersion == 0) {
                    //无备份数据库，无预制数据库，不更新
                    Logger2.info("MuseDbManager checkMlsDbUpdate 无备份数据库，无预制数据库，更新mlsDbVc为vc= $vc")
                    saveMlsDbVersion(vc)
                    mustUpdate = false
                } else {
                    //有备份数据库或者有预制数据库
                    //备份/预制数据库版本低于云端版本
                    if (maxLocalVersion < vc) {
                        //更新
                        Logger2.info("MuseDbManager checkMlsDbUpdate 本地数据库版本低于云端，强制更新")
                    } else {
                        //不更新
                        mustUpdate = false
                        Logger2.info("MuseDbManager checkMlsDbUpdate 更新mlsDbVc为version= $maxLocalVersion，本地数据库版本不低于云端配置，无需更新")
                        saveMlsDbVersion(maxLocalVersion)
                    }
                }

            } else {
                //本地有版本记录
                if (mlsDbVc < vc) {
                    //更新
                    Logger2.info("MuseDbManager checkMlsDbUpdate 本地数据库低于云端配置，强制更新")
                } else {
                    //不更新
                    Logger2.info("MuseDbManager checkMlsDbUpdate 本地数据库不低于云端配置，不更新")
                    mustUpdate = false
                }
            }

            // The files are deleted before the new vc is saved, so the recorded version never
            // points at a database that is about to be removed.
            if (mustUpdate) {
                Logger2.info("MuseDbManager checkMlsDbUpdate 删除muse.db、备份数据库")
                deleteMuseDbFiles()
                Logger2.info("MuseDbManager checkMlsDbUpdate 更新mlsDbVc为vc= $vc")
                saveMlsDbVersion(vc)
            }
        }
        return mustUpdate
    }

    /**
     * The exit runs when the user confirms the main view's force-update dialog or its countdown
     * ends. releaseSongFiles passes true to exitAppAndStopMls.
     */
    private fun scheduleSongReleaseOnView(context: Context) {
        globalViewManager.showForceUpdateDialog({
            releaseSongFiles(context = context)
        })
    }

    private fun releaseSongFiles(context: Context) {
        ProcessExitReceiver.exitAppAndStopMls(context, true)
    }

    /**
     * The network call and decideDbUpdate, including its file I/O, run on the io scheduler. Only
     * the Boolean result is delivered on the main thread, where the dialog can be shown. A failed
     * request or parse goes to onError and shows no dialog.
     */
    fun checkMlsDbUpdate(context: Context) {
        museHttp.checkMlsDbUpdate(
            CheckMlsDbUpdateRequest(
                "sdm",
                "ott",
                deviceRepository.deviceId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                decideDbUpdate(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Any) {
                    // The map stage always emits the Boolean returned by decideDbUpdate, so this
                    // cast holds.
                    onForceUpdate(t as Boolean)
                }

                override fun onError(e: Throwable) {
                    Logger2.error(e, "checkMlsDbUpdate onError")
                }

                override fun onComplete() {
                }

                // A false result only logs. A true result hands control to the force-update
                // dialog.
                private fun onForceUpdate(forceRelease: Boolean) {
                    Logger2.info("MuseDbManager checkMlsDbUpdate forceUpdate $forceRelease")
                    if (forceRelease) {
                        scheduleSongReleaseOnView(context)
                    }
                }
            })
    }

    companion object {

        private fun getBundledDbVersion(context: Context): Int {
            return DefaultFileReleaser.getDbFileVersion(context)
        }

        private fun getDownloadDbDir(): String {
            return LocalServerUtil.getRootDir() + "/__common/db/download"
        }

        /**
         * Stores the version as plain decimal text, which is the format readMlsDbVersion parses
         * back.
         */
        private fun saveMlsDbVersion(vc: Int) {
            Logger2.info("MuseDbManager saveMlsDbVc: vc = $vc")
            FileUtil2.writeString(getMlsDbVcPath(), vc.toString())
        }

        private fun getMuseDbPath(): String {
            return LocalServerUtil.getRootDir() + "/__common/db/muse.db"
        }

        private fun releaseDefaultDbFile(
            context: Context,
            listener: DefaultFileReleaser.ProgressListener
        ) {
            DefaultFileReleaser.releaseDefaultDb(context, listener)
        }

        private fun getMlsDbVcPath(): String {
            // Kept under external storage rather than the local server root, so the record can
            // survive deletion of the database folders.
            return Environment.getExternalStorageDirectory().path + "/muse/device/.mls_db_vc.txt"
        }

        private fun getDbCleanedPath(): String {
            return Environment.getExternalStorageDirectory().path + "/muse/device/.dbCleaned.txt"
        }

        private fun releaseDefaultPubPlay(
            context: Context,
            listener: DefaultFileReleaser.ProgressListener
        ) {
            DefaultFileReleaser.releaseDefaultPubPlay(context, listener)
        }

        /**
         * Parses the whole file as an Int. Text that is not a number throws, and each caller is
         * left to handle that.
         */
        private fun readMlsDbVersion(): Int {
            var fileVersion = FileUtil2.readFileUtf8(getMlsDbVcPath())
            return fileVersion.toInt()
        }

        /**
         * Returns path unchanged if at least one "muse"-prefixed file in it has a version that is
         * both at least the recorded vc and above 231215. Otherwise it returns an empty string,
         * and an exception also gives the empty string. For example, with a recorded vc of 0,
         * "muse.240001.db" passes.
         */
        @JvmStatic
        fun filterInSystemDbPath(path: String): String {
            var isDisabled = 0
            try {
                if (!TextUtils.isEmpty(path)) {
                    val systemDbDir = File(path)
                    val files = systemDbDir.listFiles()
                    files?.forEach {
                        val fileName = it.name
                        if (fileName.startsWith("muse")) {
                            Logger2.info("MuseDbManager filterInSystemDbPath ${it.path}")
                            val split = fileName.split("\\.".toRegex())
                            if (split.size > 1) {
                                val version = split.get(1).toInt()
                                // The version file is read again for each matching file, so every
                                // candidate is compared with the same value saved on disk.
                                val mlsDbVc = readMlsDbVersion()
                                if (version >= mlsDbVc && version > 231215) {
                                    Logger2.info("MuseDbManager filterInSystemDbPath ${it.path} 版本合规，vc=$mlsDbVc,version=$version")
                                    isDisabled = 1
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error(e, "MuseDbManager filterInSystemDbPath error")
            }
            return if (isDisabled == 0) "" else path
        }

        /**
         * Runs once at startup before the update check. It covers eight cases, which depend on
         * whether muse.db exists, whether the .dbCleaned marker exists, whether the version file
         * exists, and whether the build bundles a database (isHelpEnabled). The version it writes,
         * namely 231215, 0, the bundled version or -1, is the baseline that decideDbUpdate later
         * compares with the server.
         */
        @JvmStatic
        fun checkMlsDb(context: Context, listener: DefaultFileReleaser.ProgressListener) {
            try {
                val museDbPath = getMuseDbPath()
                val dbCleanedPath = getDbCleanedPath()
                var mlsDbVcPath2 = getMlsDbVcPath()
                if (FileUtil2.fileExists(museDbPath)) {
                    //有muse.db
                    if (FileUtil2.fileExists(dbCleanedPath)) {
                        //有.dbCleaned
                        saveMlsDbVersion(231215)
                        // The marker is removed after the version is saved, so this case runs only
                        // on the first start that finds it.
                        FileUtil2.deletePath(dbCleanedPath)
                        Logger2.info("MuseDbManager 情景1：有muse.db，有.dbCleaned。升级过231215版本，升级上来首次启动。")
                    } else {
                        //无.dbCleaned
                        if (FileUtil2.fileExists(mlsDbVcPath2)) {
                            //有.mls_db_vc
                            val mlsDbVc = readMlsDbVersion()
                            Logger2.info("MuseDbManager 情景2：有muse.db，无.dbCleaned，有.mls_db_vc $mlsDbVc。正常启动。")
                        } else {
                            // Recording 0 means any positive server version later triggers an
                            // update.
                            saveMlsDbVersion(0)
                            //无.mls_db_vc
                            Logger2.info("MuseDbManager 情景3：有muse.db，无.dbCleaned，无.mls_db_vc。未升级过231215版本，升级上来首次启动。")
                        }
                    }
                } else {
                    //无muse.db
                    if (FeatureFlags.isHelpEnabled()) {
                        //带数据库
                        val bundledVersion = getBundledDbVersion(context)
                        if (FileUtil2.fileExists(mlsDbVcPath2)) {
                            //有.mls_db_vc
                            val mlsDbVc = readMlsDbVersion()
                            // For example, a bundled version of 12 against a recorded 10 releases
                            // the bundled database and records 12, while a recorded 15 leaves the
                            // device with no database until the server update runs.
                            if (bundledVersion >= mlsDbVc) {
                                //自带版本不低于云端配置
                                releaseDefaultDbFile(context, listener)
                                saveMlsDbVersion(bundledVersion)
                                Logger2.info("MuseDbManager 情景4：无muse.db，自带数据库 $bundledVersion，版本不低于云端配置 $mlsDbVc，释放预制数据库。")
                            } else {
                                Logger2.info("MuseDbManager 情景5：无muse.db，自带数据库 $bundledVersion，版本低于云端配置 $mlsDbVc，不释放数据库。")
                            }
                        } else {
                            //无.mls_db_vc
                            releaseDefaultDbFile(context, listener)
                            saveMlsDbVersion(bundledVersion)
                            Logger2.info("MuseDbManager 情景6：自带数据库 $bundledVersion，首次启动。")
                        }
                    } else {
                        // No version is written here. The existing record makes decideDbUpdate
                        // compare it directly with the server version.
                        if (FileUtil2.fileExists(mlsDbVcPath2)) {
                            //有版本记录
                            Logger2.info("MuseDbManager 情景7：无muse.db，不带数据库，有mls_db_vc，强制升级。")
                        } else {
                            // -1 is the value decideDbUpdate treats as "no local database", which
                            // makes it look at the backup and system versions instead.
                            saveMlsDbVersion(-1)
                            //无版本记录
                            Logger2.info("MuseDbManager 情景8：无muse.db，不带数据库，无mls_db_vc，首次启动。")
                        }
                    }
                }
                // Runs after every case above, so an emulator build that bundles a database also
                // gets its bundled song file checked each time this runs.
                if (FeatureFlags.isEmulator() && FeatureFlags.isHelpEnabled()) {
                    releaseDefaultPubPlay(context, listener)
                }
            } catch (e: Exception) {
                Logger2.error(e, "MuseDbManager checkMlsDb 异常")
            }
        }
    }
}

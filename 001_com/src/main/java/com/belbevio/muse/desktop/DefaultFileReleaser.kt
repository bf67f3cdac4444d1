/*
 * Copies files bundled in the app's assets onto local storage and reads a version number from the
 * bundled database's file name. For both asset folders, only the first name that the asset manager
 * lists is used. Song files are checked against a fixed table of expected byte sizes, so a file
 * already present with the right length is not copied again. Copy progress goes to the caller as
 * localized text that carries the percentage. Exceptions are caught inside each method and never
 * reach the caller.
 */
package com.belbevio.muse.desktop

import android.content.Context
import com.belbevio.muse.localserver.LocalServerUtil
import com.huiaichang.sdm.desktop.R
import java.io.File

object DefaultFileReleaser {
    /**
     * Gets a ready-to-show message, not raw numbers; the percentage from the copy is already
     * formatted into a string resource.
     */
    interface ProgressListener {
        fun onProgress(progress: String)
    }

    @JvmStatic
    fun releaseDefaultPubPlay(
        context: Context,
        progressListener: ProgressListener
    ) {
        try {
            val fileList = context.assets.list("pub-play")
            val localFilesDir = RomUtil.getPubPlayDir()
            // A null or empty listing leads to the cleanup branch below, not to a copy.
            if (!fileList.isNullOrEmpty()) {
                val dbFileName = fileList[0]
                val playPath = "$localFilesDir/$dbFileName"
                // A bundled name that is missing from PUB_PLAY_SIZES is neither copied nor cleaned
                // up.
                if (PUB_PLAY_SIZES.containsKey(dbFileName)) {
                    if (FileUtil2.fileExists(playPath)) {
                        val localPlaySize = File(playPath).length()
                        // An equal length counts as a complete earlier copy. A shorter or longer
                        // file, such as an interrupted copy, falls through and is copied again.
                        if (localPlaySize == PUB_PLAY_SIZES[dbFileName]) {
                            return
                        }
                    }
                    Logger2.infoFormat("releaseDefaultPubPlayToLocal %s", dbFileName)
                    FileUtil3.copyAsset("pub-play/$dbFileName", playPath,
                        object : FileUtil3.ProgressListener {
                            override fun onProgress(
                                copy: Long,
                                total: Long,
                                percentage: Int
                            ) {
                                progressListener.onProgress(context.getString(R.string.start_mls_release_song_file_tip, percentage))
                            }
                        })
                }
            } else {
                //无预制文件，删除尺寸不匹配的本地文件
                for ((pubPlayName, _) in PUB_PLAY_SIZES) {
                    // With no bundled song, any known song file on disk whose length differs from
                    // the table is deleted, while files of matching size are kept.
                    val playPath = "$localFilesDir/$pubPlayName"
                    if (FileUtil2.fileExists(playPath)) {
                        val localPlaySize = File(playPath).length()
                        if (localPlaySize != PUB_PLAY_SIZES[pubPlayName]) {
                            FileUtil2.deletePath(playPath)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun releaseDefaultDb(context: Context, listener: ProgressListener) {
        try {
            val fileList = context.assets.list("default_db")
            if (!fileList.isNullOrEmpty()) {
                val dbFileName = fileList[0]
                // The target is always muse.db, whatever the asset's own name is, so the version
                // encoded in that name is kept only by the callers that record it.
                val dbPath = LocalServerUtil.getRootDir() + "/__common/db/muse.db"
                // Copies only when no database exists, so a database already on disk is never
                // overwritten here.
                if (!FileUtil2.fileExists(dbPath)) {
                    Logger2.infoFormat("releaseDbFileToLocal %s", dbFileName)
                    FileUtil3.copyAsset("default_db/$dbFileName", dbPath,
                        object : FileUtil3.ProgressListener {
                            override fun onProgress(
                                copy: Long,
                                total: Long,
                                percentage: Int
                            ) {
                                listener.onProgress(context.getString(R.string.start_mls_release_db_file_tip, percentage))
                            }
                        })
                }
            }
        } catch (e: java.lang.Exception) {
            Logger2.exception(e, "releaseDbFileToLocal")
        }
    }

    @JvmStatic
    fun getDbFileVersion(context: Context): Int {
        var version = 0
        try {
            val fileList = context.assets.list("default_db")
            if (!fileList.isNullOrEmpty()) {
                val dbFileName = fileList[0]
                // The version is the third dot-separated part of the name, so "muse.db.12" gives
                // 12. A name with fewer parts, or a non-numeric part that throws and is caught,
                // leaves the result at 0.
                val split = dbFileName.split("\\.".toRegex())
                if (split.size > 2) {
                    version = split.get(2).toInt()
                }
            }
        } catch (e: Exception) {
            Logger2.warn(e, "getDbFileVersion")
        }
        return version
    }

    /**
     * 预制歌曲文件尺寸，key：文件名，value：文件尺寸
     * 尺寸不对的时候需要删除
     */
    private val PUB_PLAY_SIZES = hashMapOf<String, Long>(
        "gongbo.ts" to 98526048L,
        "7000124.ts" to 73878872L,
        "7588436.ts" to 75334420L
    )
}

/*
 * Streams a file over HTTP into one fixed cache path, reporting whole-number progress, then opens
 * a downloaded file with the system package installer. downloadApk returns a cold flow. Each
 * collection opens a fresh connection and yields Progress values, then Completed with the file.
 * Any failure becomes a single Error instead. The file carried by Completed is one installApk can
 * pass to the installer through the FileProvider.
 */
package app.bravelor.com.data.remote

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the update APK into the app's cache folder and hands it to the system installer.
 */
class ApkDownloader(context: Context) {
    /**
     * The application context outlives any screen, so holding it does not keep an Activity alive;
     * it is also the context that starts the installer.
     */
    private val appContext = context.applicationContext

    /**
     * Nothing runs until the flow is collected. flowOn(Dispatchers.IO) moves the blocking connect,
     * read and write off the collector's thread. catch turns any thrown exception into one Error
     * emission, so the flow ends normally rather than failing.
     */
    fun downloadApk(url: String): Flow<DownloadState> = flow {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Reading responseCode is what sends the request. A 404, for example, throws
            // IOException("HTTP 404"), which the catch below turns into Error.
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
            // This is -1 when the server sends no length, which keeps the percentage at 0.
            val total = connection.contentLengthLong
            // The name is fixed, and outputStream() truncates, so each download overwrites the
            // previous update.apk.
            val file = File(appContext.cacheDir, "update.apk")
            emit(DownloadState.Progress(0))
            var done = 0L
            // This starts at 0 to match the Progress(0) just emitted, so a first chunk that still
            // rounds to 0% is not emitted again.
            var lastPercentage = 0
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        done += count
                        // An unknown length (no Content-Length) leaves the bar at 0 until the end.
                        val percentage = if (total > 0) (done * 100 / total).toInt() else 0
                        // Only changed values are emitted. With total 1,000,000, the first 8192
                        // bytes give 0 (no emission) and 16384 bytes give 1 (one emission).
                        if (percentage != lastPercentage) {
                            lastPercentage = percentage
                            emit(DownloadState.Progress(percentage))
                        }
                    }
                }
            }
            // Completed is emitted only after both streams are closed by use, so the file is fully
            // written when the collector gets it.
            emit(DownloadState.Completed(file))
        } finally {
            // This runs on success, on error and on cancellation of the collector.
            connection.disconnect()
        }
    }.catch { e ->
        emit(DownloadState.Error("डाउनलोड विफल: ${e.message ?: e.javaClass.simpleName}"))
    }.flowOn(Dispatchers.IO)

    /**
     * The file must lie under a path the app's FileProvider exposes; otherwise getUriForFile
     * throws.
     */
    fun installApk(file: File) {
        // The authority is built from the package name and must match the provider declared for
        // the app.
        val uri = FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI. NEW_TASK is required because
            // the intent is started from a non-Activity context.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }
}

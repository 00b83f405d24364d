package app.bravelor.com.data.remote

import java.io.File

/**
 * Progress of the update APK download, as UpdateDialog shows it.
 */
sealed class DownloadState {
    object Idle : DownloadState()
    data class Progress(val percentage: Int) : DownloadState()
    data class Completed(val file: File) : DownloadState()
    data class Error(val message: String) : DownloadState()
}

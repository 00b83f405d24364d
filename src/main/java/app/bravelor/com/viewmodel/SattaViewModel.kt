/*
 * Backs the user-facing screens by exposing repository state and running an APK download. The
 * download's progress is mirrored into downloadState, and the file is handed to the installer once
 * the download completes.
 */
package app.bravelor.com.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import app.bravelor.com.data.model.SattaDataState
import app.bravelor.com.data.remote.ApkDownloader
import app.bravelor.com.data.remote.DownloadState
import app.bravelor.com.data.repository.SattaRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SattaViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = SattaRepository(application)
    val sattaState: StateFlow<SattaDataState> = repository.state

    // APK Downloader
    private val downloader = ApkDownloader(application)
    /**
     * Only this class changes this holder, either from the download collector or through a reset;
     * the UI reads the read-only view below.
     */
    private val _downloadState = MutableStateFlow<DownloadState>(DownloadState.Idle)
    val downloadState: StateFlow<DownloadState> = _downloadState.asStateFlow()

    fun getRepository(): SattaRepository = repository

    // Hardcoded password for admin verification
    fun checkAdminPassword(password: String): Boolean {
        return password.trim() == "ADMIN_PASSWORD_PLACEHOLDER"
    }

    // Start APK download and auto-install
    fun startApkDownload(apkUrl: String) {
        viewModelScope.launch {
            downloader.downloadApk(apkUrl).collect { state ->
                _downloadState.value = state
                // Auto-install when download completes
                if (state is DownloadState.Completed) {
                    // This runs after Completed has already been published, so observers see the
                    // finished state before installation begins, all inside the collector
                    // coroutine.
                    downloader.installApk(state.file)
                }
            }
        }
    }

    fun resetDownloadState() {
        // This does not stop a running download, so a later emission from the collector overwrites
        // Idle.
        _downloadState.value = DownloadState.Idle
    }
}

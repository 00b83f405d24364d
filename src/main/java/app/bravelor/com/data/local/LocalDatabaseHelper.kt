/*
 * Stores one SattaDataState as a single Gson JSON string in a private SharedPreferences file and
 * reads it back. saveState overwrites that one key, and loadCachedState always returns a usable
 * state by falling back to defaults.
 */
package app.bravelor.com.data.local

import android.content.Context
import android.content.SharedPreferences
import app.bravelor.com.data.model.SattaDataState
import app.bravelor.com.data.model.defaultMarkets
import app.bravelor.com.data.model.defaultVideos
import com.google.gson.Gson

/**
 * Caches the whole SattaDataState as JSON in SharedPreferences for offline use.
 */
class LocalDatabaseHelper(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("satta_offline_cache", Context.MODE_PRIVATE)
    private val gson = Gson()
    
    companion object {
        private const val KEY_STATE_JSON = "key_satta_data_state"
    }

    fun saveState(state: SattaDataState) {
        try {
            val json = gson.toJson(state)
            // apply() commits to memory at once and writes to disk asynchronously.
            prefs.edit().putString(KEY_STATE_JSON, json).apply()
        } catch (e: Exception) {
            // On failure the previously saved JSON stays under the key.
            e.printStackTrace()
        }
    }

    fun loadCachedState(): SattaDataState {
        val json = prefs.getString(KEY_STATE_JSON, null)
        return if (json != null) {
            try {
                // A null Gson result yields SattaDataState() with its own defaults, not
                // defaultMarkets/defaultVideos.
                gson.fromJson(json, SattaDataState::class.java) ?: SattaDataState()
            } catch (e: Exception) {
                // Unparseable stored JSON is not removed, so this fallback repeats until the next
                // successful save.
                SattaDataState(markets = defaultMarkets(), videos = defaultVideos())
            }
        } else {
            SattaDataState(
                markets = defaultMarkets(),
                videos = defaultVideos()
            )
        }
    }
}

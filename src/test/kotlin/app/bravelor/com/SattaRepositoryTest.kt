/*
 * Tests the repository and the admin view model against the database and the local cache, without
 * any UI. Saves go through AdminViewModel and are read back from its state, from
 * LocalDatabaseHelper's cache, from a new SattaRepository, or straight from the database through
 * the stored helper. waitFor polls because the writes complete on background coroutines and
 * main-looper callbacks. The cases cover the cache fallback, seeding of empty market and video
 * nodes, market time defaults and ordering, and the shift of results when the IST date changes.
 */
package app.bravelor.com

import android.app.Application
import android.content.Context
import app.bravelor.com.data.local.LocalDatabaseHelper
import app.bravelor.com.data.model.MarketResult
import app.bravelor.com.data.model.SingleJodi
import app.bravelor.com.data.model.YouTubeVideo
import app.bravelor.com.data.model.defaultMarkets
import app.bravelor.com.data.model.defaultVideos
import app.bravelor.com.data.repository.SattaRepository
import app.bravelor.com.viewmodel.AdminViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SattaRepositoryTest {
    @get:Rule val databases = FreshData()
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun storedMarkets() = stored("markets", MarketResult::class.java)

    /**
     * Reads the children of one node under satta_solutions as the given type. The listener is
     * removed right after it is added, so values holds data only if onDataChange ran during
     * addValueEventListener. Otherwise the empty list comes back, and callers inside waitFor
     * simply retry.
     */
    private fun <T> stored(node: String, type: Class<T>, db: FirebaseDatabase = FirebaseDatabase.getInstance()): List<T?> {
        var values = emptyList<T?>()
        val ref = db.getReference("satta_solutions").child(node)
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                values = snapshot.children.map { it.getValue(type) }
            }
            override fun onCancelled(error: DatabaseError) {}
        }
        ref.addValueEventListener(listener)
        ref.removeEventListener(listener)
        return values
    }

    @Test
    fun adminSaveReachesStateAndCacheAndNextStartReadsCache() {
        val admin = AdminViewModel(app)
        admin.saveSingleJodi(SingleJodi("42", "16 दिसम्बर", "पक्की जोड़ी")) {}
        waitFor { admin.sattaState.value.singleJodi.number == "42" }
        waitFor { LocalDatabaseHelper(app).loadCachedState().singleJodi.number == "42" }

        // Clearing the databases leaves only the on-device cache, so a new repository's first
        // state has to come from it.
        clearDatabases() // only the cache still has it
        assertEquals(SingleJodi("42", "16 दिसम्बर", "पक्की जोड़ी"), SattaRepository(app).state.value.singleJodi)
    }

    @Test
    fun emptyMarketsAndVideosNodesAreSeededWithDefaults() {
        val admin = AdminViewModel(app)
        // Creating the view model alone seeds the empty markets node with the defaults.
        waitFor { storedMarkets() == defaultMarkets() }

        admin.saveMarkets(listOf(MarketResult("1", "एक", order = 1))) {}
        waitFor { admin.sattaState.value.markets.size == 1 }
        // Saving empty lists does not leave the nodes empty: both the state and the database go
        // back to the default markets and videos.
        admin.saveMarkets(emptyList()) {}
        admin.saveVideos(emptyList()) {}
        waitFor { admin.sattaState.value.markets == defaultMarkets() }
        assertEquals(defaultMarkets(), storedMarkets())
        assertEquals(defaultVideos(), admin.sattaState.value.videos)
    }

    @Test
    fun seedingAnEmptyInstanceLeavesAnotherInstancesMarketsAndVideos() {
        val asia = FirebaseDatabase.getInstance("https://sync-db-asia.example")
        val markets = listOf(MarketResult("1", "एक", "11", "22", order = 1))
        val videos = listOf(YouTubeVideo("v1", "वीडियो", "https://video.example/1"))
        asia.getReference("satta_solutions/markets").setValue(markets.associateBy { it.id })
        asia.getReference("satta_solutions/videos").setValue(videos.associateBy { it.id })

        // Only the default instance is seeded; the second instance's markets and videos must come
        // through unchanged.
        SattaRepository(app)
        waitFor { storedMarkets() == defaultMarkets() && stored("videos", YouTubeVideo::class.java) == defaultVideos() }
        assertEquals(markets, stored("markets", MarketResult::class.java, asia))
        assertEquals(videos, stored("videos", YouTubeVideo::class.java, asia))
    }

    @Test
    fun blankOrPlaceholderTimesTakeTheDefaultMarketTimeAndMarketsSortByOrder() {
        val admin = AdminViewModel(app)
        admin.saveMarkets(listOf(
            MarketResult("1", "a", time = "", order = 1),
            MarketResult("2", "b", time = "समय: 02:15 PM", order = 2),
            MarketResult("3", "c", time = "समय: 03:30 AM", order = 3),
            MarketResult("4", "d", time = "समय: 03:00 PM", order = 4),
            MarketResult("5", "e", time = "समय: 09:15 PM", order = 5),
            MarketResult("99", "f", time = "", order = 0)
        )) {}
        waitFor { admin.sattaState.value.markets.size == 6 }
        // The markets come back sorted by order, so id 99 (order 0) is first and keeps its blank
        // time. Ids 1 to 4 take new times: blank for 1, and the given times replaced for 2 to 4.
        // Id 5 keeps 09:15 PM.
        assertEquals(
            listOf("99" to "", "1" to "समय: 01:30 PM", "2" to "समय: 02:30 PM", "3" to "समय: 03:10 PM",
                "4" to "समय: 04:40 PM", "5" to "समय: 09:15 PM"),
            admin.sattaState.value.markets.map { it.id to it.time }
        )
    }

    @Test
    fun midnightShiftMovesNewResultsToOldOnceTheIstDateChanges() {
        val prefs = app.getSharedPreferences("satta_midnight_prefs", Context.MODE_PRIVATE)
        val admin = AdminViewModel(app)
        val markets = listOf(MarketResult("11", "a", "11", "22", order = 1), MarketResult("12", "b", "33", "--", order = 2))
        admin.saveMarkets(markets) {}
        waitFor { admin.sattaState.value.markets == markets && prefs.getString("last_shift_date", null) != null }
        waitFor { LocalDatabaseHelper(app).loadCachedState().markets == markets }
        assertEquals(markets, admin.sattaState.value.markets) // first run: only the date is stored

        // Backdating the stored shift date makes the next repository see a changed date and shift
        // the results.
        prefs.edit().putString("last_shift_date", "2000-01-01").commit()
        val restarted = SattaRepository(app)
        // Expected shift: market 11's second value moves into the first slot and the second
        // becomes "--". Market 12, whose second value is already "--", stays unchanged.
        val shifted = listOf(MarketResult("11", "a", "22", "--", order = 1), markets[1])
        // The shift date is stored by the write's callback, which the main looper runs.
        waitFor {
            restarted.state.value.markets == shifted && admin.sattaState.value.markets == shifted &&
                prefs.getString("last_shift_date", null) != "2000-01-01"
        }
        assertEquals(shifted, storedMarkets())
    }
}

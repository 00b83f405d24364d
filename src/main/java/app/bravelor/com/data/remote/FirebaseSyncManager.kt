/*
 * Mirrors the app's data across up to three Firebase Realtime Database instances, all under the
 * same satta_solutions root node. Each observe method attaches one value listener per reachable
 * instance to a child path and feeds every decoded snapshot into a single callbackFlow, so a
 * collector gets updates from whichever instance changes, sometimes the same value more than once.
 * The markets and videos streams replace an empty node with defaults and seed those defaults back
 * into that instance. Each update method writes one value to every instance through writeToAll and
 * reports a single Boolean through its callback. Listeners stay attached until the collector
 * stops, and awaitClose then removes them.
 */
package app.bravelor.com.data.remote

import android.util.Log

import app.bravelor.com.data.model.AppMaintenanceConfig
import app.bravelor.com.data.model.AppVersionInfo
import app.bravelor.com.data.model.BannerInfo
import app.bravelor.com.data.model.KhaiwalInfo
import app.bravelor.com.data.model.MarketResult
import app.bravelor.com.data.model.SingleHarup
import app.bravelor.com.data.model.SingleJodi
import app.bravelor.com.data.model.SolidJodis
import app.bravelor.com.data.model.SupportJodis
import app.bravelor.com.data.model.TickerConfig
import app.bravelor.com.data.model.TipsData
import app.bravelor.com.data.model.YouTubeVideo
import app.bravelor.com.data.model.defaultMarkets
import app.bravelor.com.data.model.defaultVideos

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

class FirebaseSyncManager {

    /**
     * Each instance is created lazily on the first getRefs call. If getInstance throws, the lazy
     * value is cached as null, and that instance is skipped by every read and write for the life
     * of this manager.
     */
    private val dbUs by lazy { try { FirebaseDatabase.getInstance("https://sync-db-us.example") } catch (e: Exception) { null } }
    private val dbAsia by lazy { try { FirebaseDatabase.getInstance("https://sync-db-asia.example") } catch (e: Exception) { null } }
    /**
     * The default instance comes from the app's own Firebase configuration. If it points at the
     * same URL as one of the two above, getRefs removes the repeat.
     */
    private val dbDefault by lazy { try { FirebaseDatabase.getInstance() } catch (e: Exception) { null } }

    // Same path in every reachable database instance, duplicates removed
    private fun getRefs(path: String): List<DatabaseReference> {
        // The Asia, US, default order decides which listener is attached and which write is issued
        // first, and distinctBy keeps the first occurrence. For example, if only dbUs and
        // dbDefault resolve to one URL, the result holds the Asia reference and the US reference.
        val refs = mutableListOf<DatabaseReference>()
        dbAsia?.getReference("satta_solutions")?.child(path)?.let { refs.add(it) }
        dbUs?.getReference("satta_solutions")?.child(path)?.let { refs.add(it) }
        dbDefault?.getReference("satta_solutions")?.child(path)?.let { refs.add(it) }
        return refs.distinctBy { it.toString() }
    }

    // ── Observe Methods ────────────────────────────────────────────────────

    fun observeMarkets(): Flow<List<MarketResult>> = callbackFlow {
        // Each snapshot from any instance replaces the whole emitted list, so with two instances
        // holding different markets the collector sees the lists alternate as either instance
        // changes.
        val refs = getRefs("markets")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // The defaults are rebuilt on every callback and indexed by id, so each
                    // decoded market can find its default counterpart in one lookup.
                    val defaultMap = defaultMarkets().associateBy { it.id }
                    val list = snapshot.children.mapNotNull { child ->
                        val m = child.getValue(MarketResult::class.java)
                        if (m != null) {
                            val defaultItem = defaultMap[m.id]
                            // The stored time is kept unless it is blank or contains one of the
                            // three listed substrings; then the default with the same id supplies
                            // the time. Example: stored "" with default "10:00 AM" gives "10:00
                            // AM". If no default has that id, the stored value is kept as is.
                            val finalTime = if (m.time.isNotBlank() && !m.time.contains("02:15") && !m.time.contains("03:30") && !m.time.contains("03:00")) {
                                m.time
                            } else {
                                defaultItem?.time ?: m.time
                            }
                            // Only time is replaced; every other field comes from the database.
                            m.copy(time = finalTime)
                        } else {
                            null
                        }
                    }
                    // An empty or fully undecodable markets node is treated as missing. The
                    // defaults are both written back to this instance and emitted, so collectors
                    // never receive an empty list.
                    if (list.isNotEmpty()) {
                        // sortedBy is stable, so markets with equal order values keep the order in
                        // which the snapshot listed its children.
                        trySend(list.sortedBy { it.order })
                    } else {
                        // The seed writes to this instance only, so the others keep their data and
                        // this listener fires again with the written data and then takes the
                        // non-empty branch.
                        seedDefaultMarkets(ref)
                        // The defaults are emitted at once rather than after the seed write
                        // finishes, so the UI has data even if the write fails.
                        trySend(defaultMarkets())
                    }
                }
                // A cancelled listener stops updates from that one instance only; the flow stays
                // open while the other listeners keep running.
                override fun onCancelled(error: DatabaseError) { Log.e("FirebaseSync", "observeMarkets cancelled: ${error.message}") }
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        // awaitClose suspends until the collector cancels, then detaches each listener. Without it
        // the listeners would keep firing after collection had ended.
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Follows the markets pattern without defaults: a missing node or an undecodable value emits
     * nothing, so a collector may wait until some instance holds data.
     */
    fun observeSingleJodi(): Flow<SingleJodi> = callbackFlow {
        val refs = getRefs("single_jodi")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(SingleJodi::class.java)
                    // trySend does not suspend inside the callback; its result is ignored, so a
                    // value the channel does not accept is dropped.
                    if (v != null) trySend(v)
                }
                // Cancellation is ignored here with no log, unlike the markets listener; the other
                // instances' listeners keep emitting.
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern as observeSingleJodi, read from solid_jodis.
     */
    fun observeSolidJodis(): Flow<SolidJodis> = callbackFlow {
        val refs = getRefs("solid_jodis")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(SolidJodis::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from support_jodis.
     */
    fun observeSupportJodis(): Flow<SupportJodis> = callbackFlow {
        val refs = getRefs("support_jodis")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(SupportJodis::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from single_harup.
     */
    fun observeSingleHarup(): Flow<SingleHarup> = callbackFlow {
        val refs = getRefs("single_harup")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(SingleHarup::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from tips.
     */
    fun observeTips(): Flow<TipsData> = callbackFlow {
        val refs = getRefs("tips")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(TipsData::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Children are decoded one by one, and any child that fails to decode is dropped rather than
     * failing the whole list.
     */
    fun observeVideos(): Flow<List<YouTubeVideo>> = callbackFlow {
        val refs = getRefs("videos")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val list = snapshot.children.mapNotNull { it.getValue(YouTubeVideo::class.java) }
                    // Like markets, an empty videos node is seeded in this instance and the
                    // defaults are emitted. Unlike markets, the list is not re-sorted.
                    if (list.isNotEmpty()) trySend(list)
                    else {
                        // Like the markets seed, this writes only to the instance whose node was
                        // empty, which then fires this listener again with the seeded data.
                        seedDefaultVideos(ref)
                        trySend(defaultVideos())
                    }
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from khaiwal_info.
     */
    fun observeKhaiwalInfo(): Flow<KhaiwalInfo> = callbackFlow {
        val refs = getRefs("khaiwal_info")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(KhaiwalInfo::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from banner_info.
     */
    fun observeBannerInfo(): Flow<BannerInfo> = callbackFlow {
        val refs = getRefs("banner_info")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(BannerInfo::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from ticker_config.
     */
    fun observeTickerConfig(): Flow<TickerConfig> = callbackFlow {
        val refs = getRefs("ticker_config")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(TickerConfig::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * Same single-value pattern, read from maintenance_config.
     */
    fun observeMaintenanceConfig(): Flow<AppMaintenanceConfig> = callbackFlow {
        val refs = getRefs("maintenance_config")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(AppMaintenanceConfig::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    /**
     * The path is app_config, not a name matching the method; updateAppVersion writes to the same
     * path.
     */
    fun observeAppVersion(): Flow<AppVersionInfo> = callbackFlow {
        val refs = getRefs("app_config")
        val listeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
        refs.forEach { ref ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val v = snapshot.getValue(AppVersionInfo::class.java)
                    if (v != null) trySend(v)
                }
                override fun onCancelled(error: DatabaseError) {}
            }
            ref.addValueEventListener(listener)
            listeners.add(Pair(ref, listener))
        }
        awaitClose { listeners.forEach { (ref, listener) -> ref.removeEventListener(listener) } }
    }

    // ── Update Methods ────────────────────────────────────────────────────

    // Reports success once the first database accepts the write
    private fun <T : Any> writeToAll(path: String, value: T, onComplete: (Boolean) -> Unit) {
        // Each write goes to the same child path in every reachable instance, replacing whatever
        // that node held.
        val refs = getRefs(path)
        // With no instance reachable, the caller is told false at once and nothing is written.
        if (refs.isEmpty()) { onComplete(false); return }
        // Only the first successful instance reports true; later successes are ignored. Failures
        // are logged, and once every instance has failed the caller is told false.
        var completed = false
        // Firebase Task listeners added without an executor run on the main thread, so both
        // counters are updated from one thread.
        var failures = 0
        refs.forEach { ref ->
            ref.setValue(value).addOnSuccessListener {
                // Example with three instances: one failure followed by two successes calls
                // onComplete(true) once, and failures stays at 1. Three failures reach failures ==
                // 3 and call onComplete(false) once.
                if (!completed) { completed = true; onComplete(true) }
            }.addOnFailureListener { e ->
                Log.e("FirebaseSync", "Write error for $path: ${e.message}")
                // The false branch is reached only when no write succeeded, because any success
                // keeps failures below refs.size.
                if (++failures == refs.size) onComplete(false)
            }
        }
    }

    /**
     * The list is stored as a map keyed by id, replacing the whole markets node. Markets missing
     * from the list are deleted, and for duplicate ids the last one wins; for example, ids [a, b,
     * a] store two children, with a taken from the third item.
     */
    fun updateMarkets(markets: List<MarketResult>, onComplete: (Boolean) -> Unit) =
        writeToAll("markets", markets.associateBy { it.id }, onComplete)

    /**
     * Writes only the child at this market's id, so the other markets are left untouched;
     * observers still receive the whole list again.
     */
    fun updateSingleMarket(market: MarketResult, onComplete: (Boolean) -> Unit) =
        writeToAll("markets/${market.id}", market, onComplete)

    /**
     * Replaces the whole single_jodi node in every instance.
     */
    fun updateSingleJodi(jodi: SingleJodi, onComplete: (Boolean) -> Unit) =
        writeToAll("single_jodi", jodi, onComplete)

    /**
     * Replaces the whole solid_jodis node in every instance.
     */
    fun updateSolidJodis(solid: SolidJodis, onComplete: (Boolean) -> Unit) =
        writeToAll("solid_jodis", solid, onComplete)

    /**
     * Replaces the whole support_jodis node in every instance.
     */
    fun updateSupportJodis(support: SupportJodis, onComplete: (Boolean) -> Unit) =
        writeToAll("support_jodis", support, onComplete)

    /**
     * Replaces the whole single_harup node in every instance.
     */
    fun updateSingleHarup(harup: SingleHarup, onComplete: (Boolean) -> Unit) =
        writeToAll("single_harup", harup, onComplete)

    /**
     * Replaces the whole tips node in every instance.
     */
    fun updateTips(tips: TipsData, onComplete: (Boolean) -> Unit) =
        writeToAll("tips", tips, onComplete)

    /**
     * Keyed by id like updateMarkets, so videos not in the list are removed and a later duplicate
     * id overwrites an earlier one.
     */
    fun updateVideos(videos: List<YouTubeVideo>, onComplete: (Boolean) -> Unit) =
        writeToAll("videos", videos.associateBy { it.id }, onComplete)

    /**
     * Replaces the whole khaiwal_info node in every instance.
     */
    fun updateKhaiwalInfo(info: KhaiwalInfo, onComplete: (Boolean) -> Unit) =
        writeToAll("khaiwal_info", info, onComplete)

    /**
     * Replaces the whole banner_info node in every instance.
     */
    fun updateBannerInfo(info: BannerInfo, onComplete: (Boolean) -> Unit) =
        writeToAll("banner_info", info, onComplete)

    /**
     * Replaces the whole ticker_config node in every instance.
     */
    fun updateTickerConfig(config: TickerConfig, onComplete: (Boolean) -> Unit) =
        writeToAll("ticker_config", config, onComplete)

    /**
     * Replaces the whole maintenance_config node in every instance.
     */
    fun updateMaintenanceConfig(config: AppMaintenanceConfig, onComplete: (Boolean) -> Unit) =
        writeToAll("maintenance_config", config, onComplete)

    /**
     * Replaces the whole app_config node, which observeAppVersion reads.
     */
    fun updateAppVersion(version: AppVersionInfo, onComplete: (Boolean) -> Unit) =
        writeToAll("app_config", version, onComplete)

    // ── Seeding Helpers ────────────────────────────────────────────────────

    private fun seedDefaultMarkets(ref: DatabaseReference) {
        // The write is fire-and-forget, with no completion listener. Its result comes back only
        // through the value listener on the same reference.
        ref.setValue(defaultMarkets().associateBy { it.id })
    }

    private fun seedDefaultVideos(ref: DatabaseReference) {
        // Stored keyed by id in the same shape that updateVideos writes, so observeVideos decodes
        // seeded and edited data alike.
        ref.setValue(defaultVideos().associateBy { it.id })
    }
}

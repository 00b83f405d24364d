/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
 * no registry here serves. A small working in-memory replacement with only the members this app
 * calls: one database per URL for the life of the process, holding a tree of maps and values.
 * Values are converted to and from that tree with Gson, under the names that fields and
 * @PropertyName give. Listeners get the current snapshot at once and again after every write that
 * changes their node.
 */
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Field

@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PropertyName(val value: String)

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class FirebaseDatabase private constructor(private val url: String) {
    private val root = JsonObject()
    private val listeners = mutableListOf<Registration>()

    private class Registration(val path: List<String>, val listener: ValueEventListener, var last: JsonElement?)

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    internal fun urlOf(path: List<String>) = (listOf(url) + path).joinToString("/")

    internal fun read(path: List<String>): JsonElement? = synchronized(lock) {
        path.fold(root as JsonElement?) { node, key -> (node as? JsonObject)?.get(key) }?.deepCopy()
    }

    internal fun write(path: List<String>, value: JsonElement) = synchronized(lock) {
        if (path.isEmpty()) {
            root.keySet().toList().forEach { root.remove(it) }
            (value as? JsonObject)?.entrySet()?.forEach { (k, v) -> root.add(k, v) }
        } else {
            val parent = path.dropLast(1).fold(root) { node, key ->
                node.get(key) as? JsonObject ?: JsonObject().also { node.add(key, it) }
            }
            parent.add(path.last(), value)
        }
        listeners.toList().forEach { deliver(it, onlyIfChanged = true) }
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) = synchronized(lock) {
        val registration = Registration(path, listener, null)
        listeners.add(registration)
        deliver(registration, onlyIfChanged = false)
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) = synchronized(lock) {
        listeners.removeAll { it.path == path && it.listener === listener }
        Unit
    }

    private fun deliver(registration: Registration, onlyIfChanged: Boolean) {
        val value = read(registration.path)
        if (onlyIfChanged && value == registration.last) return
        registration.last = value
        registration.listener.onDataChange(DataSnapshot(value))
    }

    companion object {
        private const val DEFAULT_URL = "https://default-rtdb.example"
        private val instances = HashMap<String, FirebaseDatabase>()

        /** One lock for every database: a listener may write to the others while it is called. */
        private val lock = Any()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance(DEFAULT_URL)

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase = synchronized(lock) {
            instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase(url.trimEnd('/')) }
        }

        internal fun split(path: String) = path.split('/').filter { it.isNotEmpty() }

        /** Field names, or the @PropertyName on the field's getter where it has one. */
        private val naming = FieldNamingStrategy { field: Field ->
            val suffix = field.name.replaceFirstChar { it.uppercase() }
            field.declaringClass.declaredMethods
                .filter { it.parameterCount == 0 && it.name in setOf(field.name, "get$suffix", "is$suffix") }
                .firstNotNullOfOrNull { it.getAnnotation(PropertyName::class.java)?.value }
                ?: field.getAnnotation(PropertyName::class.java)?.value ?: field.name
        }
        internal val gson: Gson = GsonBuilder().setFieldNamingStrategy(naming).create()
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    fun child(pathString: String) = DatabaseReference(db, path + FirebaseDatabase.split(pathString))

    /** Stores the value at once; the returned task has already succeeded. */
    fun setValue(value: Any?): Task<Void> {
        db.write(path, FirebaseDatabase.gson.toJsonTree(value))
        return Tasks.forResult(null)
    }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = db.removeListener(path, listener)

    override fun toString() = db.urlOf(path)
}

class DataSnapshot internal constructor(private val value: JsonElement?) {
    /** Children in the database's key order: integer keys by value first, then the rest by text. */
    val children: Iterable<DataSnapshot>
        get() = when {
            value is JsonObject -> value.entrySet()
                .sortedWith(compareBy({ it.key.toLongOrNull() == null }, { it.key.toLongOrNull() ?: 0L }, { it.key }))
                .map { DataSnapshot(it.value) }
            value != null && value.isJsonArray -> value.asJsonArray.map { DataSnapshot(it) }
            else -> emptyList()
        }

    /** The object built from this node, with the class's defaults for what is missing; null if absent. */
    fun <T> getValue(valueType: Class<T>): T? =
        if (value == null || value.isJsonNull) null else FirebaseDatabase.gson.fromJson(value, valueType)
}

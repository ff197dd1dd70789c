package com.cyf.nfcproject.tools

import android.content.Context

/**
 * Key-value settings kept in one SharedPreferences file; the type of a value follows its default.
 */
object SPTools {
    private const val FILE = "sp_settings"

    private fun sp(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(context: Context, key: String, default: T): T {
        val sp = sp(context)
        return try {
            when (default) {
                is Int -> sp.getInt(key, default)
                is Boolean -> sp.getBoolean(key, default)
                is Long -> sp.getLong(key, default)
                is Float -> sp.getFloat(key, default)
                else -> sp.getString(key, default as String?)
            } as T
        } catch (e: ClassCastException) {
            // stored under another type
            default
        }
    }

    fun put(context: Context, key: String, value: Any?) {
        val editor = sp(context).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}

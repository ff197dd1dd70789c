package com.example.apple.societypracticeandroid.tools.tools

/**
 * String helpers.
 */
object StrTools {
    // Makes a service address usable as a base URL: a scheme in front and "/" at the end.
    @JvmStatic
    fun getUrl(url: String?): String {
        var s = url?.trim() ?: ""
        if (s.isEmpty()) return s
        if (!Regex("^[A-Za-z][A-Za-z0-9+.-]*://.*").matches(s)) s = "http://$s"
        return if (s.endsWith("/")) s else "$s/"
    }
}

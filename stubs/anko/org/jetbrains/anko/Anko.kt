// Stand-in for the Anko library (org.jetbrains.anko), which no registry serves: only the helpers this app calls.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.Toast

/** Shows [message] in a short toast. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Sets the item click listener from a lambda (parent, view, position, id). */
fun AdapterView<out Adapter>.onItemClick(l: (p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) -> Unit) {
    setOnItemClickListener { p0, p1, p2, p3 -> l(p0, p1, p2, p3) }
}

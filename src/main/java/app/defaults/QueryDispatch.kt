/*
 * Exposes a static helper, callable from Java through @JvmStatic, that hands a content query and
 * its result callback unchanged to a DialogKeyListener, so Kotlin callers may omit the optional
 * filters.
 */
package app.defaults

import functions.QueryCallback
import app.ui.callbacks.DialogKeyListener

abstract class QueryDispatch {
    companion object {
        // Forwards to the listener's query; every optional argument not supplied stays null.
        @JvmStatic
        fun query(listener: DialogKeyListener, uriStr: String, projection: Array<String>? = null, sortOrder: String? = null, selectionArgs: Array<String>? = null, baseSelection: String? = null, having: String? = null, whereClause: String? = null, limit: String? = null, field: QueryCallback) {
            listener.query(uriStr, projection, sortOrder, selectionArgs, baseSelection, having, whereClause, limit, field)
        }
    }
}

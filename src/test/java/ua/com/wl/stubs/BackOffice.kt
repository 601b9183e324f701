package ua.com.wl.stubs

import com.google.gson.JsonObject

/**
 * Tests only: the business's back office, which changes what the stand-in server holds, and a
 * network that stops carrying some of its requests.
 */
object BackOffice {

    /** Changes the row [id] of [table] as [change] says. */
    fun edit(server: StubServer, table: String, id: Int, change: JsonObject.() -> Unit) = synchronized(server) {
        server.find(table, id).change()
    }

    /** From now on, [method] requests to the path [pattern] fail as when the server is out of reach. */
    fun cutOff(server: StubServer, method: String, pattern: String) = synchronized(server) {
        server.route(method, pattern, true) { throw StubServer.ApiError(503, "UNAVAILABLE", "Service unavailable") }
        @Suppress("UNCHECKED_CAST")
        val routes = StubServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableList<Any>
        routes.add(0, routes.removeAt(routes.lastIndex))
    }
}

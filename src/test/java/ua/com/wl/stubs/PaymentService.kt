package ua.com.wl.stubs

/**
 * Tests only: plays the payment service that can't be had, telling the stand-in server that the
 * payment of [orderReference] went through (the app's payment page always answers unpaid).
 */
object PaymentService {

    fun approve(server: StubServer, orderReference: String) = synchronized(server) {
        server.table("pre_orders").map { it.get("payment") }.filter { it.isJsonObject }.map { it.asJsonObject }
            .first { StubServer.str(it, "order_reference") == orderReference }
            .addProperty("is_paid", true)
    }
}

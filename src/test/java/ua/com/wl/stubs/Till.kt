package ua.com.wl.stubs

import java.math.BigDecimal

/**
 * Tests only: plays the shop's till, where a purchase brings the consumer of [phone] [cashBack]
 * bonuses (their points rise with them).
 */
object Till {

    fun cashBack(server: StubServer, phone: String, cashBack: String) = synchronized(server) {
        server.changeBonuses(server.consumerByPhone(phone), BigDecimal(cashBack), "CASH_BACK", null, null)
    }
}

// Stand-in for the app's backend, which can't be had: orders, pre-orders, table reservations and the transaction/notification history of the stub server.
package ua.com.wl.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static ua.com.wl.stubs.StubServer.bad;
import static ua.com.wl.stubs.StubServer.bool;
import static ua.com.wl.stubs.StubServer.contains;
import static ua.com.wl.stubs.StubServer.integer;
import static ua.com.wl.stubs.StubServer.money;
import static ua.com.wl.stubs.StubServer.notFound;
import static ua.com.wl.stubs.StubServer.ok;
import static ua.com.wl.stubs.StubServer.okBare;
import static ua.com.wl.stubs.StubServer.okEmpty;
import static ua.com.wl.stubs.StubServer.pick;
import static ua.com.wl.stubs.StubServer.str;

final class Purchases {

    private static final String V2 = "/api/mobile/v2/";
    private final StubServer s;

    Purchases(StubServer s) { this.s = s; }

    void register() {
        // The seed orders are already in the seed balances; here they only become history lines.
        for (JsonObject o : s.table("orders")) recordOrder(o);

        s.route("GET", V2 + "order/", false, r -> ok(s.page(r, own(r.consumer(), "orders").stream()
                .sorted(Comparator.comparing((JsonObject o) -> str(o, "created")).reversed()).map(o -> order(o, false)).toList())));
        s.route("GET", V2 + "order/(\\d+)/", false, r -> ok(order(ownRow(r.consumer(), "orders", r.id(1), "Order"), true)));
        s.route("POST", V2 + "order/(\\d+)/rate/", false, r -> {
            JsonObject o = ownRow(r.consumer(), "orders", r.id(1), "Order");
            Integer rate = integer(r.body(), "rate");
            if (rate == null || rate < 1 || rate > 5) throw bad("RATE_INVALID", "Rate must be from 1 to 5");
            if (o.has("rate") && !o.get("rate").isJsonNull()) throw bad("ORDER_ALREADY_RATED", "The order is rated already");
            JsonObject rated = new JsonObject();
            rated.addProperty("rate", rate);
            rated.add("comment", r.body().has("comment") ? r.body().get("comment") : JsonNull.INSTANCE);
            o.add("rate", rated);
            return ok(rated.deepCopy());
        });

        s.route("GET", V2 + "pre-order/", false, r -> ok(s.page(r, own(r.consumer(), "pre_orders").stream()
                .sorted(Comparator.comparing((JsonObject o) -> integer(o, "id")).reversed()).map(o -> preOrder(o, false)).toList())));
        s.route("GET", V2 + "pre-order/(\\d+)/", false, r -> ok(preOrder(ownRow(r.consumer(), "pre_orders", r.id(1), "Pre-order"), true)));
        s.route("POST", V2 + "pre-order/", false, r -> ok(preOrder(createPreOrder(r.consumer(), r.body()), true)));

        s.route("GET", V2 + "reservation/", false, r -> ok(s.page(r, own(r.consumer(), "bookings").stream()
                .sorted(Comparator.comparing((JsonObject b) -> str(b, "date") + str(b, "time")).reversed()).map(b -> booking(b, false)).toList())));
        s.route("POST", V2 + "reservation/", false, r -> okBare(booking(createBooking(r.consumer(), r.body()), true)));
        s.route("GET", V2 + "reservation/(\\d+)/", false, r -> okBare(booking(ownRow(r.consumer(), "bookings", r.id(1), "Reservation"), true)));
        s.route("DELETE", V2 + "reservation/(\\d+)/", false, r -> {
            JsonObject b = ownRow(r.consumer(), "bookings", r.id(1), "Reservation");
            if (!Set.of("NEW", "CONFIRMED").contains(str(b, "status"))) throw bad("BOOKING_CANNOT_BE_CANCELED", "The reservation cannot be cancelled");
            b.addProperty("status", "REJECTED_BY_CONSUMER");
            b.addProperty("is_canceled", true);
            return okEmpty();
        });

        s.route("GET", V2 + "consumer/transaction/", false, r -> ok(s.page(r, own(r.consumer(), "transactions").stream()
                .sorted(Comparator.comparing((JsonObject t) -> str(t, "created")).thenComparing(t -> integer(t, "id")).reversed())
                .map(t -> pick(t, "id", "created", "accounting_type", "details")).toList())));
        s.route("GET", V2 + "consumer/notification/", false, r -> {
            List<JsonObject> mine = own(r.consumer(), "notifications");
            JsonObject page = s.page(r, mine.stream().sorted(Comparator.comparing((JsonObject n) -> str(n, "created")).reversed())
                    .map(n -> pick(n, "id", "title", "body", "type", "data", "is_read", "created")).toList());
            page.addProperty("unread_count", mine.stream().filter(n -> !bool(n, "is_read")).count());
            return ok(page);
        });
        s.route("POST", V2 + "consumer/notification/read/", false, r -> {
            JsonArray ids = r.body().getAsJsonArray("ids");
            if (ids == null || ids.isEmpty()) throw bad("IDS_REQUIRED", "ids are required");
            List<JsonObject> mine = own(r.consumer(), "notifications");
            for (JsonElement id : ids) {
                JsonObject n = mine.stream().filter(x -> integer(x, "id") == id.getAsInt()).findFirst().orElse(null);
                if (n == null) throw bad("NOTIFICATION_INVALID", "No notification " + id);
                n.addProperty("is_read", true);
            }
            return okEmpty();
        });
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> own(JsonObject consumer, String table) {
        return s.table(table).stream().filter(x -> Objects.equals(integer(x, "consumer"), integer(consumer, "id"))).toList();
    }

    private JsonObject ownRow(JsonObject consumer, String table, int id, String what) {
        JsonObject row = s.find(table, id);
        if (row == null || !Objects.equals(integer(row, "consumer"), integer(consumer, "id"))) throw notFound(what);
        return row;
    }

    private JsonObject simpleShop(Integer id) {
        JsonObject shop = id == null ? null : s.find("shops", id);
        return shop == null ? null : pick(shop, "id", "name", "address");
    }

    /** Accepts yyyy-MM-dd HH:mm, yyyy-MM-ddTHH:mm and yyyy-MM-ddTHH:mm:ss, with any zone suffix dropped. */
    static LocalDateTime parseTime(String text) {
        if (text == null) return null;
        String t = text.trim().replace(' ', 'T').replaceAll("(Z|[+-]\\d{2}:?\\d{2})$", "");
        try {
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t.substring(0, Math.min(t.length(), 19)));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * Whether the time falls in the schedule of its week day given as [{week_day,time_from,time_to}]: 0 = Monday ... 6 =
     * Sunday, 7 = Monday to Friday, 8 = Saturday and Sunday, as the app numbers them (WeekDay).
     */
    private static boolean inSchedule(JsonArray schedule, LocalDateTime at) {
        int day = at.getDayOfWeek().getValue() - 1;
        for (JsonElement e : schedule) {
            JsonObject d = e.getAsJsonObject();
            int weekDay = integer(d, "week_day");
            if (weekDay != day && weekDay != (day < 5 ? 7 : 8)) continue;
            LocalTime t = at.toLocalTime();
            if (!t.isBefore(LocalTime.parse(str(d, "time_from"))) && !t.isAfter(LocalTime.parse(str(d, "time_to")))) return true;
        }
        return false;
    }

    private static BigDecimal count(JsonObject line) { return line.get("count").getAsBigDecimal(); }

    private static BigDecimal total(JsonArray receipt) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : receipt) sum = sum.add(count(e.getAsJsonObject()).multiply(money(str(e.getAsJsonObject(), "price"))));
        return sum;
    }

    private BigDecimal earned(JsonObject order) {
        JsonObject shop = s.find("shops", integer(order, "shop"));
        if (shop == null || !bool(shop.getAsJsonObject("permissions"), "can_earn_bonuses")) return BigDecimal.ZERO;
        BigDecimal paid = total(order.getAsJsonArray("receipt")).subtract(money(str(order, "bonuses_spent")));
        return paid.multiply(money(str(shop.getAsJsonObject("permissions"), "bonus_percent"))).movePointLeft(2);
    }

    /** An order's bonuses: those paid with it, then the cash back it earned. */
    private void recordOrder(JsonObject o) {
        JsonObject order = StubServer.about("number", str(o, "number"));
        BigDecimal spent = money(str(o, "bonuses_spent"));
        if (spent.signum() > 0) s.recordTransaction(integer(o, "consumer"), str(o, "created"), "PAYMENT", spent.negate(), "order", order);
        if (earned(o).signum() > 0) s.recordTransaction(integer(o, "consumer"), str(o, "created"), "CASH_BACK", earned(o), "order", order);
    }

    /** Receipt lines in the PreOrderReceiptDto shape. */
    private JsonArray receipt(JsonArray lines) {
        JsonArray out = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject offer = s.find("offers", integer(line, "offer"));
            JsonObject o = new JsonObject();
            o.add("count", line.get("count"));
            o.add("price", line.get("price"));
            o.add("discount_price", line.has("discount_price") ? line.get("discount_price") : JsonNull.INSTANCE);
            o.add("weight_unit", offer == null ? JsonNull.INSTANCE : offer.getAsJsonObject("item").get("weight_unit"));
            JsonObject dto = new JsonObject();
            dto.addProperty("id", integer(line, "offer"));
            dto.addProperty("name", offer == null ? "" : str(offer, "name"));
            dto.add("thumb_image", offer == null ? JsonNull.INSTANCE : offer.get("thumb_image"));
            o.add("offer", dto);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- orders and pre-orders

    private JsonObject order(JsonObject o, boolean full) {
        JsonObject out = pick(o, "id", "number", "created", "bonuses_spent");
        out.add("shop", simpleShop(integer(o, "shop")));
        out.addProperty("total_price", money(total(o.getAsJsonArray("receipt"))));
        out.addProperty("bonuses_earned", money(earned(o)));
        out.add("rate", o.has("rate") ? o.get("rate").deepCopy() : JsonNull.INSTANCE);
        if (full) {
            out.add("receipt", receipt(o.getAsJsonArray("receipt")));
            // The promotions applied to it, from the seed's ids, in the OrderPromotion shape.
            JsonArray promotions = new JsonArray();
            if (o.has("promotions")) for (JsonElement id : o.getAsJsonArray("promotions")) {
                JsonObject p = pick(s.find("promotions", id.getAsInt()), "type", "name", "description", "percent");
                JsonObject criteria = new JsonObject();
                criteria.add("dates_range", s.find("promotions", id.getAsInt()).get("dates_range").deepCopy());
                p.add("criteria", criteria);
                promotions.add(p);
            }
            out.add("promotions", promotions);
        }
        return out;
    }

    private JsonObject preOrder(JsonObject p, boolean full) {
        JsonObject out = pick(p, "id", "order", "status", "date", "time", "total_price");
        out.add("shop", simpleShop(integer(p, "shop")));
        if (full) {
            out.add("params", p.get("params").deepCopy());
            out.add("payment", p.get("payment").deepCopy());
            out.add("receipt", receipt(p.getAsJsonArray("receipt")));
            out.add("comment", p.get("comment"));
        }
        return out;
    }

    private JsonObject createPreOrder(JsonObject consumer, JsonObject body) {
        Integer shopId = integer(body, "shop");
        JsonObject shop = shopId == null ? null : s.find("shops", shopId);
        if (shop == null) throw bad("SHOP_REQUIRED", "A shop is required");
        JsonObject perm = shop.getAsJsonObject("permissions");
        if (!bool(perm, "pre_order_allowed")) throw bad("PRE_ORDER_NOT_ALLOWED", "The shop takes no pre-orders");
        JsonArray items = body.getAsJsonArray("trade_items");
        if (items == null || items.isEmpty()) throw bad("PRE_ORDER_TRADE_ITEMS_INVALID", "No items");
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject offer = integer(item, "offer") == null ? null : s.find("offers", integer(item, "offer"));
            BigDecimal n = item.has("count") ? item.get("count").getAsBigDecimal() : BigDecimal.ZERO;
            if (offer == null || !contains(offer.getAsJsonArray("shops"), shopId) || n.signum() <= 0)
                throw bad("PRE_ORDER_TRADE_ITEMS_INVALID", "Item is not sold in this shop");
            JsonObject variant = offer.getAsJsonObject("item");
            boolean byWeight = "WEIGHT".equals(str(variant, "type"));
            if (!byWeight && n.stripTrailingZeros().scale() > 0) throw bad("PRE_ORDER_TRADE_ITEMS_INVALID", "Whole units only");
            JsonObject line = new JsonObject();
            line.addProperty("offer", integer(offer, "id"));
            line.addProperty("count", n);
            line.addProperty("price", byWeight ? str(variant, "price_by_weight") : str(offer, "price"));
            line.addProperty("discount_price", byWeight ? null : str(offer, "discount_price"));
            if (!byWeight && str(offer, "discount_price") != null) line.addProperty("price", str(offer, "discount_price"));
            lines.add(line);
        }
        JsonObject params = body.getAsJsonObject("params");
        String delivery = str(params, "delivery_type");
        String allowedKey = delivery == null ? null : switch (delivery) {
            case "DELIVERY" -> "delivery_allowed";
            case "TAKEAWAY" -> "takeaway_allowed";
            case "IN_PLACE" -> "in_place_allowed";
            default -> null;
        };
        if (allowedKey == null || !bool(perm, allowedKey)) throw bad("DELIVERY_TYPE_INVALID_CHOICE", "The shop does not offer " + delivery);
        String payment = str(params, "payment_method");
        if (payment == null || !Set.of("CASH", "BY_CARD", "ONLINE").contains(payment)) throw bad("PAYMENT_METHOD_INVALID", "Unknown payment method");
        LocalDateTime ready = parseTime(str(body, "readiness_time"));
        if (ready == null || ready.isBefore(LocalDateTime.now().minusMinutes(1)) || !inSchedule(perm.getAsJsonArray("pre_order_schedule"), ready))
            throw bad("READINESS_TIME_INVALID", "The shop cannot have it ready then");
        if (bool(body, "pay_with_bonuses") && !bool(perm, "can_spend_bonuses")) throw bad("PAY_WITH_BONUSES_INVALID", "Bonuses are not taken here");

        BigDecimal subtotal = total(lines);
        BigDecimal deliveryPrice = BigDecimal.ZERO;
        if ("DELIVERY".equals(delivery)) {
            if (str(params, "street") == null || str(params, "house_number") == null) throw bad("ADDRESS_REQUIRED", "Street and house are required");
            if (subtotal.compareTo(money(str(perm, "min_delivery_amount"))) < 0) throw bad("DELIVERY_MIN_AMOUNT", "The sum is below the delivery minimum");
            for (JsonElement e : perm.getAsJsonArray("delivery_prices")) {
                JsonObject range = e.getAsJsonObject();
                boolean above = subtotal.compareTo(money(str(range, "amount_from"))) >= 0;
                boolean below = str(range, "amount_to") == null || subtotal.compareTo(money(str(range, "amount_to"))) < 0;
                if (above && below) deliveryPrice = money(str(range, "price"));
            }
        }
        BigDecimal total = subtotal.add(deliveryPrice);
        BigDecimal spent = BigDecimal.ZERO;
        if (bool(body, "pay_with_bonuses")) {
            spent = total.multiply(money(str(perm, "max_bonus_percent"))).movePointLeft(2).min(money(str(consumer, "bonuses_amount")));
            if (spent.signum() > 0) s.changeBonuses(consumer, spent.negate(), "PAYMENT", null, null);
        }
        int id = s.newId();
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("consumer", integer(consumer, "id"));
        p.add("order", JsonNull.INSTANCE);
        p.addProperty("status", "NEW");
        p.addProperty("date", ready.toLocalDate().toString());
        p.addProperty("time", ready.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm")));
        p.addProperty("total_price", money(total.subtract(spent)));
        p.addProperty("delivery_price", money(deliveryPrice));
        p.addProperty("bonuses_spent", money(spent));
        p.addProperty("shop", shopId);
        p.add("params", pick(params, "delivery_type", "payment_method", "street", "house_number", "table_number", "persons_quantity"));
        if ("ONLINE".equals(payment)) {
            JsonObject pay = new JsonObject();
            pay.addProperty("order_reference", "PO-" + id);
            pay.addProperty("amount", money(total.subtract(spent)));
            pay.addProperty("currency", str(s.db.getAsJsonObject("business"), "currency"));
            pay.addProperty("is_paid", false);
            p.add("payment", pay);
        } else {
            p.add("payment", JsonNull.INSTANCE);
        }
        p.add("receipt", lines);
        p.add("comment", body.has("comment") ? body.get("comment") : JsonNull.INSTANCE);
        s.insert("pre_orders", p);
        return p;
    }

    // ---------------------------------------------------------------- reservations

    private JsonObject booking(JsonObject b, boolean full) {
        JsonObject out = pick(b, "id", "status", "date", "time", "guests_count", "duration", "is_paid", "is_canceled", "is_confirmed", "comment");
        out.add("shop", simpleShop(integer(b, "shop")));
        if (full) for (String k : new String[]{"child_guests_count", "reserve_one_table", "pre_order_flag", "smoking_place_flag"}) out.add(k, b.get(k));
        return out;
    }

    private JsonObject createBooking(JsonObject consumer, JsonObject body) {
        Integer shopId = integer(body, "shop");
        JsonObject shop = shopId == null ? null : s.find("shops", shopId);
        if (shop == null || !bool(shop.getAsJsonObject("permissions"), "reservation_allowed"))
            throw bad("RESERVATION_NOT_ALLOWED", "The shop takes no reservations");
        Integer guests = integer(body, "guests_count");
        if (guests == null || guests < 1) throw bad("GUESTS_COUNT_INVALID", "At least one guest");
        LocalDateTime at = parseTime(str(body, "datetime_from"));
        if (at == null || at.isBefore(LocalDateTime.now()) || !inSchedule(shop.getAsJsonObject("permissions").getAsJsonArray("reservation_schedule"), at))
            throw bad("WRONG_RESERVATION_TIME", "The shop takes no reservation for this time");
        JsonObject b = new JsonObject();
        b.addProperty("id", s.newId());
        b.addProperty("consumer", integer(consumer, "id"));
        b.addProperty("shop", shopId);
        b.addProperty("status", "NEW");
        b.addProperty("date", at.toLocalDate().toString());
        b.addProperty("time", at.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm")));
        b.addProperty("guests_count", guests);
        b.addProperty("duration", 120);
        b.addProperty("is_paid", false);
        b.addProperty("is_canceled", false);
        b.addProperty("is_confirmed", false);
        for (String k : new String[]{"comment", "child_guests_count", "pre_order_flag", "smoking_place_flag"})
            b.add(k, body.has(k) ? body.get(k) : JsonNull.INSTANCE);
        b.addProperty("reserve_one_table", bool(body, "reserve_one_table"));
        s.insert("bookings", b);
        return b;
    }

    // ---------------------------------------------------------------- recap

    /** The year's figures from the consumer's orders; {"recap": null} without orders that year. */
    JsonObject recap(JsonObject consumer, int year) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : own(consumer, "orders")) if (str(o, "created").startsWith(year + "-")) orders.add(o);
        JsonObject out = new JsonObject();
        if (orders.isEmpty()) {
            out.add("recap", JsonNull.INSTANCE);
            return out;
        }
        BigDecimal earned = BigDecimal.ZERO, spent = BigDecimal.ZERO;
        Map<Integer, BigDecimal> byOffer = new HashMap<>();
        for (JsonObject o : orders) {
            earned = earned.add(earned(o));
            spent = spent.add(money(str(o, "bonuses_spent")));
            for (JsonElement e : o.getAsJsonArray("receipt")) byOffer.merge(integer(e.getAsJsonObject(), "offer"), count(e.getAsJsonObject()), BigDecimal::add);
        }
        Integer favourite = byOffer.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        JsonObject r = new JsonObject();
        r.addProperty("year", year);
        r.addProperty("orders_count", orders.size());
        r.addProperty("bonuses_earned", money(earned));
        r.addProperty("bonuses_spent", money(spent));
        r.addProperty("favourite_offer", favourite == null || s.find("offers", favourite) == null ? null : str(s.find("offers", favourite), "name"));
        out.add("recap", r);
        return out;
    }
}

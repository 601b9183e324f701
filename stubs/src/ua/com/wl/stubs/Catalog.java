// Stand-in for the app's backend, which can't be had: cities, chains, shops, offers, promotions, news, coupons and social projects of the stub server.
package ua.com.wl.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static ua.com.wl.stubs.StubServer.bad;
import static ua.com.wl.stubs.StubServer.balanceChange;
import static ua.com.wl.stubs.StubServer.bool;
import static ua.com.wl.stubs.StubServer.contains;
import static ua.com.wl.stubs.StubServer.integer;
import static ua.com.wl.stubs.StubServer.money;
import static ua.com.wl.stubs.StubServer.notFound;
import static ua.com.wl.stubs.StubServer.ok;
import static ua.com.wl.stubs.StubServer.okEmpty;
import static ua.com.wl.stubs.StubServer.pick;
import static ua.com.wl.stubs.StubServer.str;

final class Catalog {

    private static final String V2 = "/api/mobile/v2/";
    private static final String[] BASE_PERMISSIONS = {"can_earn_bonuses", "can_spend_bonuses", "bonus_percent", "max_bonus_percent",
            "pre_order_allowed", "reservation_allowed"};

    private final StubServer s;

    Catalog(StubServer s) { this.s = s; }

    void register() {
        s.route("GET", V2 + "city/", true, r -> ok(s.page(r, cities(r))));
        s.route("GET", V2 + "chain/", true, r -> ok(s.page(r, chains(r))));
        s.route("GET", V2 + "chain/(\\d+)/", true, r -> ok(chain(s.require("chains", r.id(1), "Chain"), null, true)));
        s.route("GET", V2 + "shop/", true, r -> ok(s.page(r, shops(r, false))));
        s.route("GET", V2 + "shop/nearby/", true, r -> ok(s.page(r, shops(r, true))));
        s.route("GET", V2 + "shop/(\\d+)/", true, r -> ok(shopDetail(s.require("shops", r.id(1), "Shop"))));
        s.route("GET", V2 + "shop/(\\d+)/rewards/receipt/", false, r -> ok(s.require("shops", r.id(1), "Shop").get("rewards_receipt").deepCopy()));
        s.route("GET", V2 + "shop/(\\d+)/rewards/regular/", false, r -> ok(s.require("shops", r.id(1), "Shop").get("rewards_regular").deepCopy()));
        s.route("GET", V2 + "shop/(\\d+)/happy-hours/", false, r -> ok(s.require("shops", r.id(1), "Shop").get("happy_hours").deepCopy()));

        s.route("GET", V2 + "offer/", false, r -> ok(s.page(r, offers(r))));
        s.route("GET", V2 + "offer/(\\d+)/", false, r -> {
            JsonObject o = s.require("offers", r.id(1), "Offer");
            Integer shop = r.qInt("shop");
            if (shop != null && !contains(o.getAsJsonArray("shops"), shop)) throw notFound("Offer in this shop");
            return ok(offerDetail(o, r.consumer()));
        });
        s.route("POST", V2 + "offer/(\\d+)/view/", false, r -> ok(collectViewBonuses(r.consumer(), s.require("offers", r.id(1), "Offer"), "offer")));
        s.route("GET", V2 + "rubric/consumer/shops/(\\d+)/", false, r -> ok(s.page(r, rubrics(s.require("shops", r.id(1), "Shop")))));
        s.route("POST", "/api/mobile/v1/offer/(\\d+)/favourite/", false, r -> favourite(r.consumer(), r.id(1), true));
        s.route("DELETE", "/api/mobile/v1/offer/(\\d+)/favourite/", false, r -> favourite(r.consumer(), r.id(1), false));

        s.route("GET", V2 + "promotion/", false, r -> ok(s.page(r, promotions(r))));
        s.route("GET", V2 + "promotion/(\\d+)/", false, r -> ok(promotion(s.require("promotions", r.id(1), "Promotion"))));

        s.route("GET", V2 + "news/", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : s.table("news"))
                if (published(a) && (r.qInt("city") == null || contains(a.getAsJsonArray("cities"), r.qInt("city")))
                        && (r.qInt("shop") == null || contains(a.getAsJsonArray("shops"), r.qInt("shop")))) l.add(article(a, r.consumer(), false));
            l.sort(Comparator.comparing((JsonObject a) -> str(a, "publication_start_datetime")).reversed());
            return ok(s.page(r, l));
        });
        s.route("GET", V2 + "news/(\\d+)/", false, r -> {
            JsonObject a = s.require("news", r.id(1), "Article");
            if (!published(a)) throw notFound("Article");
            return ok(article(a, r.consumer(), true));
        });
        s.route("POST", V2 + "news/(\\d+)/view/", false, r -> ok(collectViewBonuses(r.consumer(), s.require("news", r.id(1), "Article"), "news")));

        s.route("GET", V2 + "coupon/", false, r -> ok(s.page(r, s.table("coupons").stream()
                .filter(c -> Objects.equals(integer(c, "consumer"), integer(r.consumer(), "id"))).map(this::coupon).toList())));
        s.route("GET", V2 + "coupon/(\\d+)/", false, r -> ok(coupon(ownCoupon(r.consumer(), r.id(1)))));
        s.route("GET", V2 + "coupon/(\\d+)/gpay/([^/]+)/", false, r -> {
            JsonObject c = ownCoupon(r.consumer(), r.id(1));
            if (!r.vars().group(2).equals(str(c, "barcode"))) throw bad("URL_INVALID", "Barcode does not match the coupon");
            if (bool(c, "is_used")) throw bad("CONFIG_UNSUPPORTED", "A used coupon cannot be saved");
            JsonObject o = new JsonObject();
            o.addProperty("url", s.url() + "wallet/coupon/" + integer(c, "id") + "/" + str(c, "barcode") + "/");
            return ok(o);
        });

        s.route("GET", V2 + "charity/", false, r -> {
            List<String> statuses = r.q("status__in") == null || r.q("status__in").isBlank() ? null : Arrays.asList(r.q("status__in").split(","));
            return ok(s.page(r, s.table("charity").stream()
                    .filter(p -> statuses == null || statuses.contains(str(p, "status")))
                    .filter(p -> r.qInt("city") == null || contains(p.getAsJsonArray("cities"), r.qInt("city")))
                    .map(p -> project(p, false)).toList()));
        });
        s.route("GET", V2 + "charity/(\\d+)/", false, r -> ok(project(s.require("charity", r.id(1), "Social project"), true)));
        s.route("POST", V2 + "charity/(\\d+)/donate/", false, r -> donate(r.consumer(), s.require("charity", r.id(1), "Social project"), r.bodyString("amount")));
    }

    // ---------------------------------------------------------------- cities, chains, shops

    JsonObject cityDto(Integer id) {
        JsonObject c = id == null ? null : s.find("cities", id);
        return c == null ? null : pick(c, "id", "name", "timezone");
    }

    JsonObject chainDto(Integer id) {
        JsonObject c = id == null ? null : s.find("chains", id);
        return c == null ? null : pick(c, "id", "name");
    }

    JsonObject simpleShop(Integer id) {
        JsonObject c = id == null ? null : s.find("shops", id);
        return c == null ? null : pick(c, "id", "name", "address");
    }

    private List<JsonObject> visibleShops(Boolean withPending) {
        return s.table("shops").stream().filter(x -> !bool(x, "is_pending") || Boolean.TRUE.equals(withPending)).toList();
    }

    private List<JsonObject> cities(StubServer.Req r) {
        String search = lower(r.q("search"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.table("cities")) {
            int id = integer(c, "id");
            List<JsonObject> shops = visibleShops(false).stream().filter(x -> Objects.equals(integer(x, "city"), id)).toList();
            if (search != null && !lower(str(c, "name")).contains(search)) continue;
            if (Boolean.TRUE.equals(r.qBool("has_chains")) && shops.stream().noneMatch(x -> integer(x, "chain") != null)) continue;
            if (r.qInt("chain") != null && shops.stream().noneMatch(x -> Objects.equals(integer(x, "chain"), r.qInt("chain")))) continue;
            JsonObject o = pick(c, "id", "name", "timezone");
            o.addProperty("shops_count", shops.size());
            l.add(o);
        }
        l.sort(Comparator.comparing((JsonObject o) -> str(o, "name")));
        return l;
    }

    private List<JsonObject> chains(StubServer.Req r) {
        Integer city = r.qInt("city");
        String search = lower(r.q("search"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.table("chains")) {
            int id = integer(c, "id");
            List<JsonObject> shops = s.table("shops").stream().filter(x -> Objects.equals(integer(x, "chain"), id))
                    .filter(x -> city == null || Objects.equals(integer(x, "city"), city)).toList();
            if (city != null && shops.isEmpty()) continue;
            if (Boolean.TRUE.equals(r.qBool("has_address")) && shops.stream().allMatch(x -> str(x, "address") == null || str(x, "address").isBlank())) continue;
            if (search != null && !lower(str(c, "name")).contains(search)) continue;
            l.add(chain(c, city, false));
        }
        Comparator<JsonObject> order = null;
        for (String key : (r.q("ordering") == null || r.q("ordering").isBlank() ? "id" : r.q("ordering")).split(",")) {
            String k = key.trim();
            Comparator<JsonObject> c = switch (k.replace("-", "")) {
                case "id" -> Comparator.comparing((JsonObject o) -> integer(o, "id"));
                case "name" -> Comparator.comparing((JsonObject o) -> str(o, "name"));
                case "name_id" -> Comparator.comparing((JsonObject o) -> str(o, "name")).thenComparing(o -> integer(o, "id"));
                default -> throw bad("ORDERING_INVALID", "Unknown ordering " + k);
            };
            if (k.startsWith("-")) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        l.sort(order);
        return l;
    }

    private JsonObject chain(JsonObject c, Integer city, boolean full) {
        JsonObject o = pick(c, "id", "name", "code", "thumb_logo", "description");
        if (full) o.add("image", c.get("image"));
        JsonArray shops = new JsonArray();
        for (JsonObject x : s.table("shops"))
            if (Objects.equals(integer(x, "chain"), integer(c, "id")) && (city == null || Objects.equals(integer(x, "city"), city))) {
                JsonObject sh = pick(x, "id", "name", "address", "location", "description", "phone", "is_pending", "thumb_logo",
                        "thumb_image", "rating");
                sh.add("thumb_image", x.get("thumb_image"));
                sh.add("permissions", pick(x.getAsJsonObject("permissions"), BASE_PERMISSIONS));
                sh.add("city", cityDto(integer(x, "city")));
                if (full) sh.add("tags", x.get("tags").deepCopy());
                shops.add(sh);
            }
        o.add("shops", shops);
        return o;
    }

    private JsonObject shopShort(JsonObject x, Double distance) {
        JsonObject o = pick(x, "id", "name", "address", "location", "schedule", "is_pending", "thumb_logo", "thumb_image");
        o.add("permissions", x.get("permissions").deepCopy());
        o.addProperty("distance", distance == null ? null : (float) Math.round(distance));
        o.add("city", cityDto(integer(x, "city")));
        o.add("chain", chainDto(integer(x, "chain")));
        return o;
    }

    private JsonObject shopDetail(JsonObject x) {
        JsonObject o = shopShort(x, null);
        o.add("description", x.get("description"));
        o.add("phone", x.get("phone"));
        o.add("email", x.get("email"));
        o.add("site", x.get("site"));
        o.add("images", x.get("images").deepCopy());
        o.add("services", x.get("services").deepCopy());
        return o;
    }

    private List<JsonObject> shops(StubServer.Req r, boolean nearby) {
        String search = lower(r.q("search"));
        String filter = r.q("filter");
        Double lat = r.q("latitude") == null ? null : Double.valueOf(r.q("latitude"));
        Double lon = r.q("longitude") == null ? null : Double.valueOf(r.q("longitude"));
        List<Object[]> found = new ArrayList<>();
        for (JsonObject x : visibleShops(r.qBool("is_pending"))) {
            if (r.qInt("city") != null && !Objects.equals(integer(x, "city"), r.qInt("city"))) continue;
            if (r.qInt("chain") != null && !Objects.equals(integer(x, "chain"), r.qInt("chain"))) continue;
            if (search != null && !(lower(str(x, "name")).contains(search) || lower(String.valueOf(str(x, "address"))).contains(search))) continue;
            if (filter != null && !filter.isBlank()) {
                boolean keep = switch (filter) {
                    case "PRE_ORDER" -> bool(x.getAsJsonObject("permissions"), "pre_order_allowed");
                    case "RESERVATION" -> bool(x.getAsJsonObject("permissions"), "reservation_allowed");
                    case "PROMO" -> s.table("promotions").stream().anyMatch(p -> "ACTIVE".equals(str(p, "status"))
                            && contains(p.getAsJsonArray("shops"), integer(x, "id")));
                    default -> throw bad("FILTER_INVALID", "Unknown filter " + filter);
                };
                if (!keep) continue;
            }
            Double d = null;
            if (nearby && lat != null && lon != null) {
                JsonObject loc = x.getAsJsonObject("location");
                d = metres(lat, lon, loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
            }
            found.add(new Object[]{x, d});
        }
        String ordering = r.q("ordering");
        Comparator<Object[]> order = Comparator.comparing(a -> integer((JsonObject) a[0], "id"));
        if (nearby && lat != null && lon != null) order = Comparator.comparing(a -> (Double) a[1]);
        else if (ordering != null && !ordering.isBlank()) {
            order = switch (ordering.replace("-", "")) {
                case "id" -> order;
                case "name" -> Comparator.comparing(a -> str((JsonObject) a[0], "name"));
                case "rating" -> Comparator.comparing(a -> money(str((JsonObject) a[0], "rating")));
                default -> throw bad("ORDERING_INVALID", "Unknown ordering " + ordering);
            };
            if (ordering.startsWith("-")) order = order.reversed();
        }
        found.sort(order);
        return found.stream().map(a -> shopShort((JsonObject) a[0], (Double) a[1])).toList();
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- offers

    private boolean isPromo(JsonObject offer) {
        return str(offer, "discount_price") != null || s.table("promotions").stream()
                .anyMatch(p -> "ACTIVE".equals(str(p, "status")) && contains(p.getAsJsonArray("offers"), integer(offer, "id")));
    }

    private boolean isFavourite(JsonObject consumer, int offerId) {
        return consumer != null && contains(consumer.getAsJsonArray("favourites"), offerId);
    }

    JsonObject offer(JsonObject x, JsonObject consumer) {
        JsonObject o = pick(x, "id", "name", "short_description", "thumb_image", "price", "discount_price", "rubric", "is_novelty", "item");
        o.addProperty("is_promo", isPromo(x));
        o.addProperty("in_favourite", isFavourite(consumer, integer(x, "id")));
        return o;
    }

    private JsonObject offerDetail(JsonObject x, JsonObject consumer) {
        JsonObject o = offer(x, consumer);
        o.add("description", x.get("description"));
        o.add("image", x.has("image") ? x.get("image") : JsonNull.INSTANCE);
        o.add("images", new JsonArray());
        o.add("bonuses_for_view", x.get("bonuses_for_view"));
        o.addProperty("is_bonuses_collected", collected(consumer, "offer", integer(x, "id")));
        JsonArray shops = new JsonArray();
        for (JsonElement id : x.getAsJsonArray("shops")) {
            JsonObject shop = s.find("shops", id.getAsInt());
            if (shop != null && !bool(shop, "is_pending")) shops.add(simpleShop(id.getAsInt()));
        }
        o.add("shops", shops);
        return o;
    }

    private List<JsonObject> offers(StubServer.Req r) {
        String query = lower(r.q("query"));
        JsonObject promotion = r.qInt("promotion") == null ? null : s.require("promotions", r.qInt("promotion"), "Promotion");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : s.table("offers")) {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonElement id : x.getAsJsonArray("shops")) if (s.find("shops", id.getAsInt()) != null) shops.add(s.find("shops", id.getAsInt()));
            if (r.qInt("city") != null && shops.stream().noneMatch(sh -> Objects.equals(integer(sh, "city"), r.qInt("city")))) continue;
            if (r.qInt("shop") != null && !contains(x.getAsJsonArray("shops"), r.qInt("shop"))) continue;
            if (r.qInt("chain") != null && shops.stream().noneMatch(sh -> Objects.equals(integer(sh, "chain"), r.qInt("chain")))) continue;
            if (promotion != null && !contains(promotion.getAsJsonArray("offers"), integer(x, "id"))) continue;
            if (r.qInt("rubric") != null && !Objects.equals(integer(x, "rubric"), r.qInt("rubric"))) continue;
            if (r.qBool("is_promo") != null && r.qBool("is_promo") != isPromo(x)) continue;
            if (r.qBool("is_novelty") != null && r.qBool("is_novelty") != bool(x, "is_novelty")) continue;
            if (r.qBool("in_favourite") != null && r.qBool("in_favourite") != isFavourite(r.consumer(), integer(x, "id"))) continue;
            if (query != null && !(lower(str(x, "name")).contains(query) || lower(String.valueOf(str(x, "short_description"))).contains(query))) continue;
            l.add(offer(x, r.consumer()));
        }
        return l;
    }

    private List<JsonObject> rubrics(JsonObject shop) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rubric : s.table("rubrics")) {
            long n = s.table("offers").stream().filter(o -> Objects.equals(integer(o, "rubric"), integer(rubric, "id"))
                    && contains(o.getAsJsonArray("shops"), integer(shop, "id"))).count();
            if (n == 0) continue;
            JsonObject o = pick(rubric, "id", "name", "thumb_image");
            o.addProperty("offers_count", n);
            l.add(o);
        }
        return l;
    }

    private StubServer.Resp favourite(JsonObject consumer, int offerId, boolean add) {
        s.require("offers", offerId, "Offer");
        if (!consumer.has("favourites")) consumer.add("favourites", new JsonArray());
        JsonArray fav = consumer.getAsJsonArray("favourites");
        boolean present = contains(fav, offerId);
        if (add && !present) fav.add(offerId);
        if (!add && !present) throw bad("OFFER_NOT_IN_FAVOURITE", "The offer is not a favourite");
        if (!add) for (int i = 0; i < fav.size(); i++) if (fav.get(i).getAsInt() == offerId) { fav.remove(i); break; }
        return okEmpty();
    }

    private boolean collected(JsonObject consumer, String kind, int id) {
        return consumer != null && contains(consumer.getAsJsonArray("viewed_" + kind), id);
    }

    /** Bonuses for the first view of an offer or article; later views add nothing. */
    private JsonObject collectViewBonuses(JsonObject consumer, JsonObject item, String kind) {
        BigDecimal bonuses = money(str(item, "bonuses_for_view"));
        int id = integer(item, "id");
        if (bonuses.signum() <= 0 || collected(consumer, kind, id)) return balanceChange(consumer, BigDecimal.ZERO);
        if (!consumer.has("viewed_" + kind)) consumer.add("viewed_" + kind, new JsonArray());
        consumer.getAsJsonArray("viewed_" + kind).add(id);
        boolean offer = "offer".equals(kind);
        s.changeBonuses(consumer, bonuses, offer ? "OFFER_VIEW" : "NEWS_ITEM_VIEW", offer ? "offer" : "article", StubServer.about("title", str(item, "name")));
        return balanceChange(consumer, bonuses);
    }

    // ---------------------------------------------------------------- promotions

    private JsonObject promotion(JsonObject p) {
        JsonObject o = pick(p, "id", "name", "description", "thumb_image", "type", "percent", "status", "dates_range");
        JsonObject criteria = new JsonObject();
        criteria.add("min_receipt_sum", p.get("min_receipt_sum"));
        JsonArray offers = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("offers")) {
            JsonObject x = s.find("offers", id.getAsInt());
            if (x != null) offers.add(pick(x, "id", "name", "short_description", "item"));
        }
        criteria.add("offers", offers);
        criteria.add("products", new JsonArray());
        o.add("criteria", criteria);
        return o;
    }

    private List<JsonObject> promotions(StubServer.Req r) {
        List<String> types = r.q("type__in") == null || r.q("type__in").isBlank() ? null : Arrays.asList(r.q("type__in").split(","));
        String overall = r.q("overall_type");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : s.table("promotions")) {
            if (r.qInt("shop") != null && !contains(p.getAsJsonArray("shops"), r.qInt("shop"))) continue;
            if (r.qInt("offer") != null && !contains(p.getAsJsonArray("offers"), r.qInt("offer"))) continue;
            if (r.qInt("category") != null && !contains(p.getAsJsonArray("categories"), r.qInt("category"))) continue;
            if (types != null && !types.contains(str(p, "type"))) continue;
            if (r.q("status") != null && !r.q("status").isBlank() && !r.q("status").equals(str(p, "status"))) continue;
            if (overall != null && !overall.isBlank() && !str(p, "type").endsWith("_" + overall)) continue;
            l.add(p);
        }
        Comparator<JsonObject> order = null;
        for (String key : (r.q("ordering") == null || r.q("ordering").isBlank() ? "" : r.q("ordering")).split(",")) {
            Comparator<JsonObject> c = switch (key.trim().replace("-", "")) {
                case "" -> null;
                case "percent" -> Comparator.comparing(p -> money(str(p, "percent")));
                case "active_date" -> Comparator.comparing(p -> String.valueOf(str(p.getAsJsonObject("dates_range"), "start_date")));
                default -> throw bad("ORDERING_INVALID", "Unknown ordering " + key);
            };
            if (c == null) continue;
            if (key.trim().startsWith("-")) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        Comparator<JsonObject> byId = Comparator.comparing(p -> integer(p, "id"));
        l.sort(order == null ? byId : order.thenComparing(byId));
        return l.stream().map(this::promotion).toList();
    }

    // ---------------------------------------------------------------- news, coupons, social projects

    private static boolean published(JsonObject a) {
        LocalDateTime start = LocalDateTime.parse(str(a, "publication_start_datetime"));
        String end = str(a, "publication_end_date");
        return !start.isAfter(LocalDateTime.now()) && (end == null || !LocalDate.parse(end).isBefore(LocalDate.now()));
    }

    private JsonObject article(JsonObject a, JsonObject consumer, boolean full) {
        JsonObject o = pick(a, "id", "name", "short_description", "image", "thumb_image", "publication_start_datetime", "publication_end_date");
        JsonArray shops = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("shops")) if (simpleShop(id.getAsInt()) != null) shops.add(simpleShop(id.getAsInt()));
        o.add("shops", shops);
        if (full) {
            o.add("description", a.get("description"));
            o.add("bonuses_for_view", a.get("bonuses_for_view"));
            o.addProperty("is_bonuses_collected", collected(consumer, "news", integer(a, "id")));
        }
        return o;
    }

    private JsonObject ownCoupon(JsonObject consumer, int id) {
        JsonObject c = s.find("coupons", id);
        if (c == null || !Objects.equals(integer(c, "consumer"), integer(consumer, "id"))) throw notFound("Coupon");
        return c;
    }

    private JsonObject coupon(JsonObject c) {
        return pick(c, "id", "name", "description", "thumb_image", "barcode", "is_used", "dates_range");
    }

    private JsonObject project(JsonObject p, boolean full) {
        JsonObject o = pick(p, "id", "name", "short_description", "thumb_image", "status", "goal_amount", "collected_amount");
        if (full) {
            o.add("description", p.get("description"));
            o.add("min_amount", p.get("min_amount"));
            o.addProperty("participants_count", p.getAsJsonArray("participants").size());
        }
        return o;
    }

    private StubServer.Resp donate(JsonObject consumer, JsonObject p, String amountText) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(Objects.requireNonNull(amountText).trim());
        } catch (RuntimeException e) {
            throw bad("AMOUNT_INVALID", "Amount is not a number");
        }
        if (!"ACTIVE".equals(str(p, "status"))) throw bad("SOCIAL_PROJECT_FINISHED", "The project is finished");
        if (amount.compareTo(money(str(p, "min_amount"))) < 0) throw bad("AMOUNT_MIN_VALUE", "Amount is below the minimum");
        if (amount.compareTo(money(str(consumer, "bonuses_amount"))) > 0) throw bad("AMOUNT_INVALID", "Not enough bonuses");
        s.changeBonuses(consumer, amount.negate(), "DONATION", "charity", StubServer.about("name", str(p, "name")));
        BigDecimal collected = money(str(p, "collected_amount")).add(amount);
        p.addProperty("collected_amount", money(collected));
        if (!contains(p.getAsJsonArray("participants"), integer(consumer, "id"))) p.getAsJsonArray("participants").add(integer(consumer, "id"));
        if (collected.compareTo(money(str(p, "goal_amount"))) >= 0) p.addProperty("status", "FINISHED");
        JsonObject o = new JsonObject();
        o.addProperty("collected_amount", money(collected));
        o.addProperty("bonuses_amount", str(consumer, "bonuses_amount"));
        return ok(o);
    }

    private static String lower(String v) { return v == null || v.isBlank() ? null : v.trim().toLowerCase(Locale.ROOT); }
}

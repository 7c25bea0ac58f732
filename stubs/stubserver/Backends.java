// Stand-in server for the app's back ends, for tests and the start command: the handlers, one method
// per back end, each computing its answer from the request and the shipped data (tips, events,
// reviews and votes are kept in memory while the server runs).
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

final class Backends {

    private static final double CAR_KMH = 50, BIKE_KMH = 15, WALK_KMH = 5, TRANSIT_KMH = 30;

    private final JsonNode data;
    private final String base;
    private final double cityLat, cityLon;
    private final List<ObjectNode> tips = new CopyOnWriteArrayList<>();
    private final List<ObjectNode> events = new CopyOnWriteArrayList<>();
    private final List<ObjectNode> reviews = new CopyOnWriteArrayList<>();
    private final Set<String> votes = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    /** Each access token given out, with the time its lifetime (given with it) is over. */
    private final Map<String, Long> tokenEnds = new ConcurrentHashMap<>();

    Backends(JsonNode data, String base) {
        this.data = data;
        this.base = base;
        cityLat = data.path("city").path("lat").asDouble();
        cityLon = data.path("city").path("lon").asDouble();
        data.path("tips").forEach(t -> tips.add(proposition(t, false)));
        data.path("events").forEach(e -> events.add(proposition(e, true)));
        data.path("reviews").forEach(r -> reviews.add((ObjectNode) r.deepCopy()));
    }

    // ---- 1. remote settings (EMMA) ----------------------------------------------------------

    /** /emma/settings gives the bare document; any other /emma/... URL the EMMA instruction form. */
    Res settings(Req req) {
        JsonNode settings = withBase(data.path("settings").deepCopy());
        ArrayNode categories = ((ObjectNode) settings).putArray("CATEGORIES");
        data.path("categories").forEach(c -> categories.addObject().put("code", c.path("code").asText())
                .put("name", c.path("name").asText()).put("keyword", c.path("keyword").asText())
                .put("iconname", c.path("code").asText()).put("labelreference", c.path("name").asText()));
        if (req.path.startsWith("/settings")) {
            return Res.json(settings);
        }
        ObjectNode doc = obj();
        ObjectNode instruction = doc.putArray("instructions").addObject().putObject("instruction");
        instruction.put("instructiontype", "settings").put("id", "stub-settings").put("rev", "1");
        instruction.set("settings", settings);
        return Res.json(doc);
    }

    private JsonNode withBase(JsonNode node) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                e.setValue(withBase(e.getValue()));
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                ((ArrayNode) node).set(i, withBase(node.get(i)));
            }
        } else if (node.isTextual() && node.asText().contains("@BASE@")) {
            return new TextNode(node.asText().replace("@BASE@", base));
        }
        return node;
    }

    // ---- 2. XI search, suggestions, info page, geo info, KLI, offer ads ----------------------

    /** XI search (/xi/search), company and person search (/xi/company, /xi/person). */
    Res xi(Req req) {
        if (req.path.startsWith("/person") && req.query.containsKey("selvimex_id")) {
            return person(req.q("selvimex_id", ""));
        }
        String term = req.q("q", req.q("what", req.q("query", ""))).trim();
        double[] at = point(req.qd("xcoord_center", req.qd("xcoord", Double.NaN)),
                req.qd("ycoord_center", req.qd("ycoord", Double.NaN)));
        String heading = req.q("heading_code", null);
        List<JsonNode> yp = match(data.path("companies"), term, heading,
                c -> c.path("name").asText() + " " + c.path("cat").asText() + " " + category(c).path("name").asText()
                        + " " + category(c).path("keyword").asText() + " " + address(c) + " " + c.path("phone").asText());
        List<JsonNode> wp = heading != null ? new ArrayList<>() : match(data.path("persons"), term, null,
                p -> name(p) + " " + address(p) + " " + p.path("phone").asText());
        List<JsonNode> geo = heading != null ? new ArrayList<>() : match(data.path("places"), term, null,
                g -> g.path("name").asText() + " " + g.path("type").asText());
        String index = req.q("index", "");
        if (req.path.startsWith("/person")) {
            index = "wp";
        } else if (req.path.startsWith("/company")) {
            index = "yp";
        } else if (index.isEmpty() || req.query.containsKey("number_lookup")) {
            index = !yp.isEmpty() || wp.isEmpty() && geo.isEmpty() ? "yp" : !wp.isEmpty() ? "wp" : "geo";
        }
        String sort = req.q("sort", req.q("search_type", "relevance")).toLowerCase(Locale.ROOT);
        Comparator<JsonNode> order = sort.contains("alpha") || sort.contains("name")
                ? Comparator.comparing(n -> n.has("name") ? n.path("name").asText() : name(n))
                : sort.contains("review") ? Comparator.comparingDouble(n -> -n.path("rating").asDouble())
                : sort.contains("prox") || sort.contains("dist") || term.isEmpty() && !Double.isNaN(at[0])
                ? Comparator.comparingDouble(n -> distance(at, n)) : null;
        int offset = Math.max(0, req.qi("offset", 0)), size = Math.max(1, req.qi("page_size", 25));

        ObjectNode res = obj();
        ObjectNode meta = res.putObject("apiMetaData");
        meta.put("searchWord", term).put("searchWordFull", term).put("geoSearchWord", req.q("geo_area", ""))
                .put("numberOfYellowHits", yp.size()).put("numberOfWhiteHits", wp.size())
                .put("numberOfGeoHits", geo.size()).put("numberOfWebShops", 0).put("preferredIndex", index);
        res.putObject("displ").put("index", index);
        res.putArray("emediateInfo");
        ObjectNode search = res.putObject("search");
        // the hits of the index shown; the others only count in apiMetaData
        search.set("yp", page("yp".equals(index) ? yp : new ArrayList<>(), order, offset, size, this::ypFeature));
        search.set("wp", page("wp".equals(index) ? wp : new ArrayList<>(), order, offset, size, this::wpFeature));
        search.putObject("geo").set("geocodeResult", page("geo".equals(index) ? geo : new ArrayList<>(), order, offset, size, this::geoFeature));
        return Res.json(res);
    }

    /** Person record (/xi/person?selvimex_id=): the hit with all its phones, the next birthday (born on 1 January) and the next name day of the first name. */
    private Res person(String id) {
        JsonNode p = byId("persons", id);
        if (p == null) {
            return Res.notFound("person");
        }
        ObjectNode f = wpFeature(p, 1).put("birthday", (java.time.Year.now().getValue() + 1) + "-01-01");
        JsonNode nameDay = data.path("namedays").path(p.path("first").asText());
        if (nameDay.isTextual()) {
            java.time.LocalDate today = java.time.LocalDate.now(), day = java.time.MonthDay.parse("--" + nameDay.asText()).atYear(today.getYear());
            f.put("namesday", (day.isBefore(today) ? day.plusYears(1) : day).toString());
        }
        f.set("personalAndAddressPhoneNumbers", phones(p));
        ObjectNode res = obj();
        res.set("feature", f);
        return Res.json(res);
    }

    /** Suggestions (/sg/suggest): prefixes of categories, companies, places and persons. */
    Res suggest(Req req) {
        List<String> term = words(req.q("q", ""));
        int max = req.qi("num_hits", 10);
        ObjectNode res = obj();
        ArrayNode list = res.putArray("suggestions");
        String[][] sources = {{"categories", "category"}, {"companies", "yp"}, {"places", "geo"}, {"persons", "wp"}};
        for (String[] source : sources) {
            for (JsonNode n : data.path(source[0])) {
                String text = n.has("name") ? n.path("name").asText() : name(n);
                if (list.size() < max && !term.isEmpty() && term.stream().allMatch(t -> words(text).stream().anyMatch(w -> w.startsWith(t)))) {
                    list.addObject().put("id", n.has("id") ? n.path("id").asText() : n.path("code").asText())
                            .put("text", text).put("displayedText", text).put("name", text).put("type", source[1])
                            .put("geo", source[1].equals("geo") ? text : null);
                }
            }
        }
        return Res.json(res);
    }

    /** Mobile backend (/mb/mobile-backend-boot/...): info page, reviews, geo info, drop pin; KLI. */
    Res mobileBackend(Req req) {
        String path = req.path.replaceFirst("^/mobile-backend-boot", "");
        if (path.startsWith("/ip")) {
            JsonNode c = byId("companies", req.q("selvimex_id", req.q("id", "")));
            if (c == null) {
                return Res.notFound("company");
            }
            ObjectNode res = infopage(c);
            res.set("feature", ypFeature(c, 1));
            return Res.json(res);
        }
        if (path.startsWith("/reviews")) {
            return reviewList(req.q("id", ""), req.qi("reviews_from", 0), req.qi("reviews_to", 2));
        }
        if (path.startsWith("/dropPin")) {
            return dropPin(point(req.qd("xcoord", cityLon), req.qd("ycoord", cityLat)));
        }
        if (path.startsWith("/kli")) {
            return kli(req);
        }
        if ("geo".equals(req.q("index", ""))) {
            JsonNode g = byId("places", req.q("id", ""));
            ObjectNode res = obj();
            ObjectNode geo = res.putObject("search").putObject("geo").putObject("geocodeResult");
            ArrayNode features = geo.putArray("features");
            if (g != null) {
                features.add(geoFeature(g));
            }
            geo.put("hits", features.size()).put("totalHits", features.size());
            res.putObject("apiMetaData").put("numberOfGeoHits", features.size()).put("searchWord", req.q("q", ""));
            return Res.json(res);
        }
        return Res.notFound(req.path);
    }

    private ObjectNode infopage(JsonNode c) {
        ObjectNode res = obj();
        ObjectNode advert = res.putObject("advert");
        advert.putObject("identifiers").put("selvimexId", c.path("id").asText()).put("ratingTargetId", c.path("id").asText());
        advert.putObject("companyInfo").put("companyName", c.path("name").asText())
                .put("companyText", category(c).path("name").asText()).put("hasInfopage", true).put("hasListing", true)
                .put("orgNumber", "556" + c.path("id").asText().substring(1) + "-0000");
        advert.set("address", addressNode(c));
        advert.set("phoneNumbers", phones(c));
        advert.putObject("location").put("hasMap", true).putArray("coordinates").addObject()
                .put("lat", c.path("lat").asDouble()).put("lon", c.path("lon").asDouble());
        advert.set("rating", rating(c));
        ArrayNode spans = advert.putObject("hours").putArray("dayspans");
        for (int day = 1; day <= 7; day++) {
            String hours = day <= 5 ? c.path("hours").asText() : day == 6 ? c.path("sat").asText(null) : null;
            if (hours != null) {
                spans.addObject().put("day", day).put("starttime1", hours.substring(0, 5)).put("endtime1", hours.substring(6));
            }
        }
        advert.putArray("urls").addObject().put("proto", "http").put("link", c.path("web").asText()).put("url_text", c.path("web").asText());
        res.putObject("products").putObject("listing").put("text", c.path("name").asText()).put("phoneText", c.path("phone").asText());
        return res;
    }

    /** KLI (/mb/kli?selvimex_id=&otf_id=): one heading per category, listing its companies; otf_id picks one. */
    private Res kli(Req req) {
        ObjectNode res = obj().put("selvimexId", req.q("selvimex_id", ""));
        ArrayNode list = res.putArray("data");
        int otf = 0;
        String wanted = req.q("otf_id", "");
        for (JsonNode cat : data.path("categories")) {
            otf++;
            if (!wanted.isEmpty() && !wanted.equals(String.valueOf(otf))) {
                continue;
            }
            ObjectNode heading = list.addObject().put("otfId", String.valueOf(otf)).putObject("heading")
                    .put("style", "kli").put("text", cat.path("name").asText());
            ArrayNode entries = heading.putArray("entries");
            for (JsonNode c : data.path("companies")) {
                if (c.path("cat").asText().equals(cat.path("code").asText())) {
                    entries.addObject().put("selvimexRecordId", c.path("id").asText()).put("text", c.path("name").asText())
                            .put("headingId", cat.path("code").asText());
                }
            }
        }
        return Res.json(res.put("minOtfId", "1").put("maxOtfId", String.valueOf(otf)));
    }

    /** Offer ads (/offerads?selvimex_id=): one offer per company, from its name and category. */
    Res offerAds(Req req) {
        JsonNode c = byId("companies", req.q("selvimex_id", ""));
        ObjectNode res = obj().put("selvimexId", req.q("selvimex_id", ""));
        ArrayNode offers = res.putArray("products");
        if (c != null) {
            int percent = 5 + Math.abs(c.path("id").asText().hashCode()) % 30;
            ObjectNode offer = offers.addObject().put("otfId", "o" + c.path("id").asText())
                    .put("name", percent + "% off at " + c.path("name").asText())
                    .put("url", base + "/page/company?id=" + c.path("id").asText());
            offer.putArray("prices").addObject().put("type", "ordinary").put("units", "100");
            offer.withArray("prices").addObject().put("type", "discounted").put("units", String.valueOf(100 - percent));
            offer.putArray("images").addObject().put("key", "small").put("url", base + "/img/offer/" + c.path("id").asText());
        }
        res.put("minOtfId", "1").put("maxOtfId", String.valueOf(offers.size()));
        return Res.json(res);
    }

    // ---- 3. reviews, tips and events ---------------------------------------------------------

    private Res reviewList(String companyId, int from, int to) {
        List<ObjectNode> mine = reviews.stream().filter(r -> r.path("company").asText().equals(companyId)).collect(Collectors.toList());
        ObjectNode res = obj();
        ArrayNode list = res.putArray("reviews");
        for (int i = Math.max(0, from); i < mine.size() && i <= to; i++) {
            ObjectNode r = mine.get(i);
            list.addObject().put("alias", r.path("author").asText()).put("rating", r.path("rating").asInt())
                    .put("review", r.path("text").asText()).put("reviewSummary", r.path("title").asText(r.path("text").asText()))
                    .put("time", r.path("date").asText()).put("avatarUrl", base + "/img/avatar/" + r.path("author").asText());
        }
        res.putArray("tripAdvisorReviews");
        res.putArray("yelpReviews");
        res.put("numberOfReviews", mine.size());
        return Res.json(res);
    }

    /** POST /rv/{appCode}/review with a company review: stored, answered with its source record. */
    Res postReview(Req req) {
        if (!"POST".equals(req.method)) {
            return reviewList(req.q("id", ""), 0, Integer.MAX_VALUE);
        }
        JsonNode in = StubServer.readJson(req.body);
        if (byId("companies", in.path("companyId").asText()) == null) {
            return Res.text(400, "application/json", "{\"error\":\"unknown companyId\"}");
        }
        ObjectNode stored = obj().put("company", in.path("companyId").asText()).put("author", "me")
                .put("rating", in.path("rating").asInt()).put("title", in.path("reviewTitle").asText())
                .put("text", in.path("reviewText").asText()).put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        reviews.add(0, stored);
        return Res.json(obj().put("reviewId", ids.incrementAndGet()).put("companyId", stored.path("company").asText())
                .put("rating", stored.path("rating").asInt()).put("reviewTitle", stored.path("title").asText())
                .put("reviewText", stored.path("text").asText()).put("status", "PUBLISHED").put("source", "stub"));
    }

    /** Tips and events (/prop/...): lists by distance, my tips, create, update, delete, visit, votes, reports. */
    Res propositions(Req req) {
        String[] p = req.path.substring(1).split("/");
        String user = req.header("INSTANCE-ID") == null ? "anonymous" : req.header("INSTANCE-ID");
        if (p[0].equals("list")) {
            boolean my = p.length > 2 && p[1].equals("my");
            List<ObjectNode> source = p[p.length - 1].equals("event") ? events : tips;
            double[] at = {req.qd("lat", cityLat), req.qd("lon", cityLon)};
            double km = req.qd("distance", 10);
            String ecoId = req.q("ecoId", "");
            List<ObjectNode> hits = source.stream()
                    .filter(t -> my ? user.equals(t.path("owner").asText())
                            : ecoId.isEmpty() ? km(at, t) <= km : t.path("eco_ids").toString().contains("\"" + ecoId + "\""))
                    .sorted(Comparator.comparingDouble(t -> my ? -t.path("created_date").asLong() : km(at, t)))
                    .skip(req.qi("offset", 0)).limit(req.qi("page_size", 50)).collect(Collectors.toList());
            ObjectNode res = obj();
            ArrayNode list = res.putArray("list");
            hits.forEach(t -> list.add(view(t, user)));
            res.put("result_count", list.size());
            return Res.json(res);
        }
        List<ObjectNode> source = p[0].equals("event") ? events : tips;
        String action = p.length > 2 ? p[1] : "";
        String id = p.length > 1 ? p[p.length - 1] : "";
        if (p[0].equals("tip") && p.length == 1 && req.method.equals("POST")) {
            ObjectNode tip = obj().put("id", "t" + ids.incrementAndGet()).put("owner", user).put("author_nick", "me")
                    .put("created_date", System.currentTimeMillis());
            tips.add(fillTip(tip, multipart(req)));
            return Res.json(view(tip, user).put("fbDeepLink", base + "/page/tip?id=" + tip.path("id").asText()));
        }
        ObjectNode item = source.stream().filter(t -> t.path("id").asText().equals(id)).findFirst().orElse(null);
        if (item == null) {
            return Res.notFound(p[0] + " " + id);
        }
        switch (req.method + " " + action) {
            case "GET ":
                return Res.json(view(item, user));
            case "PUT ":
                if (!user.equals(item.path("owner").asText())) {
                    return Res.text(403, "application/json", "{\"error\":\"not your tip\"}");
                }
                fillTip(item, multipart(req)).put("updated_date", System.currentTimeMillis());
                return Res.json(view(item, user).put("fbDeepLink", base + "/page/tip?id=" + id));
            case "DELETE ":
                if (!user.equals(item.path("owner").asText())) {
                    return Res.text(403, "application/json", "{\"error\":\"not your tip\"}");
                }
                source.remove(item);
                return Res.ok();
            case "POST visit":
                item.put("views", item.path("views").asInt() + 1);
                return Res.ok();
            case "POST vote":
                if (!votes.add(user + "/" + id)) {
                    return Res.text(409, "application/json", "{\"error\":\"already voted\"}");
                }
                item.put("votes", item.path("votes").asInt() + 1);
                return Res.ok();
            case "POST unvote":
                if (votes.remove(user + "/" + id)) {
                    item.put("votes", item.path("votes").asInt() - 1);
                }
                return Res.ok();
            case "POST report":
                reports.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(req.bodyText());
                item.put("reported", reports.get(id).size());
                return Res.ok();
            default:
                return Res.notFound(req.method + " " + req.path);
        }
    }

    private ObjectNode proposition(JsonNode src, boolean event) {
        ObjectNode t = obj().put("id", src.path("id").asText()).put("heading", src.path("heading").asText())
                .put("text", src.path("text").asText()).put("lat", src.path("lat").asDouble()).put("lon", src.path("lon").asDouble())
                .put("votes", src.path("votes").asInt()).put("views", src.path("views").asInt(0)).put("status", "ACTIVE")
                .put("owner", src.path("author").asText("organizer")).put("author_nick", src.path("author").asText("organizer"))
                .put("created_date", src.path("created").asLong(src.path("start").asLong() - 604800000L));
        t.put("from_date", t.path("created_date").asLong()).put("to_date", t.path("created_date").asLong() + 90L * 86400000L);
        t.putArray("image_url").add(base + "/img/prop/" + src.path("id").asText());
        if (event) {
            long start = src.path("start").asLong();
            t.put("event_start_time", start).put("event_end_time", start + src.path("hours").asLong() * 3600000L)
                    .put("from_date", start - 14L * 86400000L).put("to_date", start + src.path("hours").asLong() * 3600000L)
                    .put("country", "se").put("ticket_url", base + "/page/event?id=" + src.path("id").asText())
                    .put("facebook_going", src.path("votes").asInt()).put("facebook_interested", 2 * src.path("votes").asInt());
            t.putObject("place_location").put("name", src.path("heading").asText()).put("lat", src.path("lat").asDouble())
                    .put("lon", src.path("lon").asDouble());
            ArrayNode eco = t.putArray("eco_ids");
            src.path("eco").forEach(eco::add);
        }
        return t;
    }

    private ObjectNode view(ObjectNode t, String user) {
        ObjectNode v = t.deepCopy();
        v.remove("owner");
        v.put("voted", votes.contains(user + "/" + t.path("id").asText()));
        v.put("author_avatar", base + "/img/avatar/" + t.path("author_nick").asText());
        return v;
    }

    private ObjectNode fillTip(ObjectNode tip, Map<String, String> parts) {
        for (String key : new String[]{"heading", "text"}) {
            if (parts.containsKey(key)) {
                tip.put(key, parts.get(key));
            }
        }
        for (String key : new String[]{"lat", "lon", "from_date", "to_date"}) {
            try {
                if (parts.containsKey(key) && key.endsWith("date")) {
                    tip.put(key, Long.parseLong(parts.get(key).trim()));
                } else if (parts.containsKey(key)) {
                    tip.put(key, Double.parseDouble(parts.get(key).trim()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        tip.put("status", "ACTIVE").put("votes", tip.path("votes").asInt(0)).put("views", tip.path("views").asInt(0));
        if (parts.containsKey("file") || !tip.has("image_url")) {
            tip.putArray("image_url").add(base + "/img/prop/" + tip.path("id").asText());
        }
        return tip;
    }

    /** The text parts of a multipart/form-data body, by part name (files are only noted). */
    private static Map<String, String> multipart(Req req) {
        Map<String, String> parts = new HashMap<>();
        String type = String.valueOf(req.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            parts.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    // ---- 7. sign-in ----------------------------------------------------------------------------

    /** True when the request carries an access token given out here whose lifetime is over. */
    boolean expired(Req req) {
        String auth = req.header("Authorization");
        // With no space in the header, the whole value is looked up; a token not given out here
        // never counts as expired, whereas an OAuth 2.0 bearer-token server rejects tokens it did
        // not issue.
        Long end = auth == null ? null : tokenEnds.get(auth.substring(auth.indexOf(' ') + 1));
        return end != null && System.currentTimeMillis() > end;
    }

    /**
     * /auth/token issues a token for any code or refresh token, living "tokenLifetime" seconds (data.json);
     * /auth/authorize redirects with a code.
     */
    Res auth(Req req) {
        if (req.path.startsWith("/token")) {
            String grant = req.q("grant_type", "");
            // Any non-empty code or refresh token is accepted, with no check that it was issued
            // here, where an OAuth 2.0 server answers invalid_grant; every call gives a new token
            // pair.
            String from = grant.equals("refresh_token") ? req.q("refresh_token", "") : req.q("code", "");
            if (from.isEmpty()) {
                return Res.text(400, "application/json", "{\"error\":\"invalid_grant\"}");
            }
            String token = Integer.toHexString((from + System.nanoTime()).hashCode());
            int lifetime = data.path("tokenLifetime").asInt(3600);
            tokenEnds.put("at-" + token, System.currentTimeMillis() + lifetime * 1000L);
            ObjectNode res = obj().put("access_token", "at-" + token).put("refresh_token", "rt-" + token)
                    .put("token_type", "bearer").put("scope", "all").put("expires_in", String.valueOf(lifetime));
            res.putObject("additionalInfo").put("userId", "u-" + Integer.toHexString(from.hashCode())).put("nick", "me");
            return Res.json(res);
        }
        // Any redirect_uri is followed, with no check of client_id or response_type, which an
        // OAuth 2.0 server validates against the registered client.
        String redirect = req.q("redirect_uri", null);
        if (redirect == null) {
            return Res.text(400, "text/plain", "redirect_uri missing");
        }
        Res res = Res.text(302, "text/plain", "");
        // The code depends only on the redirect URI, so it is the same on every sign-in and can be
        // used again, while OAuth 2.0 codes are single-use.
        res.location = redirect + (redirect.contains("?") ? "&" : "?") + "code=c-" + Integer.toHexString(redirect.hashCode())
                + (req.query.containsKey("state") ? "&state=" + URLEncoder.encode(req.q("state", ""), StandardCharsets.UTF_8) : "");
        return res;
    }

    // ---- 4. drop pin, weather, Wikipedia, geocoding, street view, splatter, social hub, tiles --

    private Res dropPin(double[] at) {
        ObjectNode res = obj().put("querySearch", at[0] + "," + at[1]).put("time", String.valueOf(System.currentTimeMillis()));
        ArrayNode categories = res.putObject("dropPin").putArray("categories");
        for (JsonNode cat : data.path("categories")) {
            List<JsonNode> near = stream(data.path("companies"))
                    .filter(c -> c.path("cat").asText().equals(cat.path("code").asText()) && distance(at, c) < 3000)
                    .sorted(Comparator.comparingDouble(c -> distance(at, c))).collect(Collectors.toList());
            if (near.isEmpty()) {
                continue;
            }
            ObjectNode entry = categories.addObject().put("code", cat.path("code").asText())
                    .put("name", cat.path("name").asText()).put("hits", near.size());
            ArrayNode companies = entry.putArray("companies");
            for (JsonNode c : near) {
                ObjectNode o = companies.addObject().put("advertCode", c.path("id").asText()).put("companyName", c.path("name").asText())
                        .put("distance", String.valueOf(Math.round(distance(at, c))))
                        .put("xcoord", c.path("lon").asText()).put("ycoord", c.path("lat").asText());
                o.putArray("subCategories").add(cat.path("name").asText());
                o.set("rating", rating(c));
                o.set("openingHours", week(c));
            }
        }
        return Res.json(res);
    }

    Res weather(Req req) {
        double[] at = point(req.qd("lat", cityLat), req.qd("lon", cityLon));
        long hour = System.currentTimeMillis() / 3600000L;
        double temp = Math.round((18 - (at[0] - 50) * 0.8 + 6 * Math.sin(hour * Math.PI / 12)) * 10) / 10.0;
        String[] kinds = {"Clear", "Clouds", "Rain"};
        int kind = (int) Math.abs((Math.round(at[0] * 100) + Math.round(at[1] * 100) + hour) % 3);
        ObjectNode res = obj().put("name", nearest("places", at).path("name").asText()).put("dt", System.currentTimeMillis() / 1000).put("cod", 200);
        res.putObject("coord").put("lat", at[0]).put("lon", at[1]);
        res.putArray("weather").addObject().put("id", 800 + kind).put("main", kinds[kind])
                .put("description", kinds[kind].toLowerCase(Locale.ROOT)).put("icon", "0" + (kind + 1) + "d");
        res.putObject("main").put("temp", temp).put("temp_min", temp - 2).put("temp_max", temp + 2).put("humidity", 60 + kind * 10).put("pressure", 1013);
        res.putObject("wind").put("speed", 2 + kind).put("deg", (hour * 15) % 360);
        return Res.json(res);
    }

    /** Wikipedia geosearch (/wiki/api.php?ggscoord=lat|lon): places within 3 km, nearest first. */
    Res wikipedia(Req req) {
        String[] c = req.q("ggscoord", cityLat + "|" + cityLon).split("[|,]");
        double[] at = point(Double.parseDouble(c[0]), Double.parseDouble(c[1]));
        ObjectNode res = obj();
        ObjectNode pages = res.putObject("query").putObject("pages");
        // The radius and result limit a Wikipedia geosearch takes are ignored; every place within
        // a fixed 3000 m comes back, and a missing ggscoord falls back to the city centre instead
        // of an error.
        List<JsonNode> near = stream(data.path("places")).filter(g -> distance(at, g) <= 3000)
                .sorted(Comparator.comparingDouble(g -> distance(at, g))).collect(Collectors.toList());
        for (int i = 0; i < near.size(); i++) {
            JsonNode g = near.get(i);
            int pageId = wikiPageId(g);
            ObjectNode page = pages.putObject(String.valueOf(pageId)).put("pageid", pageId).put("ns", 0).put("index", i + 1)
                    .put("title", g.path("name").asText())
                    .put("extract", g.path("name").asText() + " is a " + g.path("type").asText() + " in " + g.path("municipality").asText()
                            + ", " + Math.round(distance(at, g)) + " m from here.");
            page.putArray("coordinates").addObject().put("lat", g.path("lat").asDouble()).put("lon", g.path("lon").asDouble())
                    .put("primary", "").put("globe", "earth");
            page.putObject("thumbnail").put("source", base + "/img/wiki/" + pageId).put("width", 320).put("height", 240);
        }
        return Res.json(res);
    }

    private static int wikiPageId(JsonNode place) {
        // Page ids are made from the place id rather than taken from Wikipedia: the first
        // character is dropped and the rest added to 1000, so a place with id g7 gets page id
        // 1007.
        return 1000 + Integer.parseInt(place.path("id").asText().substring(1));
    }

    /** Reverse (/gc/geo/reverseGeocode.json?point=) and forward (/gc/geo/geocode?q=) geocoding. */
    Res geocode(Req req) {
        List<JsonNode> hits;
        if (req.path.contains("reverse")) {
            String[] c = req.q("point", cityLat + "," + cityLon).split("[,|]");
            double[] at = point(Double.parseDouble(c[0]), Double.parseDouble(c[1]));
            double max = req.qd("distance", 5000);
            hits = stream(data.path("companies")).filter(n -> distance(at, n) <= max)
                    .sorted(Comparator.comparingDouble(n -> distance(at, n))).limit(req.qi("pageSize", 1)).collect(Collectors.toList());
        } else {
            String q = req.q("q", "");
            hits = new ArrayList<>(match(data.path("places"), q, null, g -> g.path("name").asText()));
            hits.addAll(match(data.path("companies"), q, null, this::address));
            hits = hits.subList(req.qi("offset", 0) > hits.size() ? hits.size() : req.qi("offset", 0), Math.min(hits.size(), req.qi("offset", 0) + req.qi("hits", 5)));
        }
        ObjectNode res = obj();
        ObjectNode result = res.putObject("geocodeResult").put("hits", hits.size()).put("totalHits", hits.size())
                .put("type", "FeatureCollection").put("resultQuality", hits.isEmpty() ? "NONE" : "GOOD");
        ArrayNode features = result.putArray("features");
        for (JsonNode n : hits) {
            boolean place = n.has("type");
            ObjectNode f = features.addObject().put("id", n.path("id").asText()).put("type", "Feature")
                    .put("geoType", place ? n.path("type").asText().toUpperCase(Locale.ROOT) : "ADDRESS")
                    .put("name", place ? n.path("name").asText() : n.path("street").asText())
                    .put("shortName", place ? n.path("name").asText() : n.path("street").asText())
                    .put("streetNumber", n.path("no").asText(null)).put("postcode", n.path("pc").asText(null))
                    .put("country", "se").put("scale", place ? 5000 : 1000);
            ArrayNode areas = f.putArray("geoAreas");
            areas.addObject().put("name", place ? n.path("municipality").asText() : n.path("area").asText()).put("type", "POSTAL_AREA");
            if (!place) {
                areas.addObject().put("name", n.path("street").asText()).put("type", "STREET");
                areas.addObject().put("name", n.path("pc").asText()).put("type", "POSTCODE");
                areas.addObject().put("name", n.path("area").asText()).put("type", "NEIGHBORHOOD");
            }
            areas.addObject().put("name", place ? n.path("municipality").asText() : data.path("city").path("name").asText()).put("type", "MUNICIPALITY");
            f.putObject("routePoint").put("type", "Point").putArray("coordinates").add(n.path("lon").asDouble()).add(n.path("lat").asDouble());
            f.putObject("mapPoint").put("type", "Point").putArray("coordinates").add(n.path("lon").asDouble()).add(n.path("lat").asDouble());
        }
        return Res.json(res);
    }

    /** Street view lookup (/sv/search?north&east): one panorama per 200 m grid cell, facing the city centre. */
    Res streetView(Req req) {
        double[] at = point(req.qd("north", req.qd("lat", cityLat)), req.qd("east", req.qd("lon", cityLon)));
        double n = Math.round(at[0] * 500) / 500.0, e = Math.round(at[1] * 250) / 250.0;
        ArrayNode res = StubServer.JSON.createArrayNode();
        if (haversine(at[0], at[1], cityLat, cityLon) < 20000) {
            double heading = Math.round(Math.toDegrees(Math.atan2(cityLon - e, cityLat - n)) + 360) % 360;
            res.addObject().put("url", base + "/img/sv/" + n + "_" + e).put("heading", heading).put("n", n).put("e", e).put("h", 2.5)
                    .put("utmn", Math.round(n * 111320)).put("utme", Math.round(e * 55800)).put("utmzone", 33);
        }
        return Res.json(res);
    }

    /** Splatter pins (/splatter/search.json?q&BBOX=west,south,east,north). */
    Res splatter(Req req) {
        String[] box = req.q("BBOX", req.q("bbox", "")).split(",");
        List<JsonNode> hits = match(data.path("companies"), req.q("q", ""), null,
                c -> c.path("name").asText() + " " + category(c).path("name").asText() + " " + category(c).path("keyword").asText());
        if (box.length == 4) {
            double[] lo = point(Double.parseDouble(box[0]), Double.parseDouble(box[1]));
            double[] hi = point(Double.parseDouble(box[2]), Double.parseDouble(box[3]));
            hits = hits.stream().filter(c -> c.path("lat").asDouble() >= lo[0] && c.path("lat").asDouble() <= hi[0]
                    && c.path("lon").asDouble() >= lo[1] && c.path("lon").asDouble() <= hi[1]).collect(Collectors.toList());
        }
        int size = req.qi("pageSize", 100);
        ObjectNode res = obj();
        ObjectNode yp = res.putObject("search").putObject("yp").put("hits", Math.min(size, hits.size()))
                .put("totalHits", hits.size()).put("offset", 0).put("pageSize", size).put("type", "yp");
        ArrayNode features = yp.putArray("features");
        hits.stream().limit(size).forEach(c -> features.addObject().put("id", c.path("id").asText())
                .put("companyName", c.path("name").asText()).put("level", c.path("rating").asDouble() >= 4 ? 2 : 1)
                .putArray("coordinates").add(c.path("lon").asDouble()).add(c.path("lat").asDouble()));
        res.putObject("displ").put("index", "yp");
        return Res.json(res);
    }

    /** Social hub images (/sh/country/{c}/eco/{id,id}/socialdata/Facebook). */
    Res socialHub(Req req) {
        String[] p = req.path.split("/");
        ArrayNode res = StubServer.JSON.createArrayNode();
        String ids = p.length > 4 ? p[4] : "";
        ArrayNode socialData = res.addObject().put("country", p.length > 2 ? p[2] : "").put("ecoId", ids).putArray("socialData");
        for (String id : ids.split(",")) {
            JsonNode c = byId("companies", id);
            if (c == null) {
                continue;
            }
            ObjectNode social = socialData.addObject().put("country", p[2]).put("ecoId", id).put("source", "Facebook");
            social.putArray("externalId").add("fb-" + id);
            ArrayNode data = social.putArray("data");
            for (int i = 1; i <= 1 + Math.abs(id.hashCode()) % 3; i++) {
                data.addArray().addObject().put("source", base + "/img/social/" + id + "_" + i).put("width", 640).put("height", 480);
            }
        }
        return Res.json(res);
    }

    /** Tile version (/tiles/{type}/version): today's date for map, one day earlier per other type. */
    Res tileVersion(Req req) {
        String type = req.path.split("/")[1];
        int back = type.equals("map") ? 0 : type.equals("aerial") ? 1 : type.equals("hybrid") ? 2 : 3;
        return Res.text(200, "text/plain", new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - back * 86400000L)));
    }

    // ---- 5. route and public transport -------------------------------------------------------

    /** Car or bike route (/route/route.json?waypoints=lon,lat;lon,lat[&preference][&ttyp=1 for bike]). */
    Res route(Req req) {
        List<double[]> pts = new ArrayList<>();
        for (String wp : req.q("waypoints", "").split("[;|]")) {
            String[] c = wp.split(",");
            if (c.length >= 2) {
                pts.add(point(Double.parseDouble(c[0]), Double.parseDouble(c[1])));
            }
        }
        if (pts.size() < 2) {
            return Res.text(400, "application/json", "{\"error\":\"two waypoints needed\"}");
        }
        boolean bike = req.q("ttyp", "").equals("1") || req.exchange.getRequestURI().toString().toLowerCase(Locale.ROOT).contains("bike");
        double kmh = bike ? BIKE_KMH : CAR_KMH, meters = 0;
        ArrayNode line = StubServer.JSON.createArrayNode();
        ArrayNode steps = StubServer.JSON.createArrayNode();
        double minX = 180, minY = 90, maxX = -180, maxY = -90;
        for (int i = 0; i < pts.size(); i++) {
            double[] a = pts.get(i);
            line.addArray().add(a[1]).add(a[0]);
            minX = Math.min(minX, a[1]); maxX = Math.max(maxX, a[1]); minY = Math.min(minY, a[0]); maxY = Math.max(maxY, a[0]);
            if (i + 1 < pts.size()) {
                double leg = haversine(a[0], a[1], pts.get(i + 1)[0], pts.get(i + 1)[1]);
                ObjectNode step = steps.addObject().put("type", "Feature");
                step.putObject("properties").put("instruction", "Head " + compass(a, pts.get(i + 1)))
                        .put("distance", Math.round(leg)).put("time", Math.round(leg / (kmh / 3.6)));
                step.putObject("geometry").put("type", "Point").putArray("coordinates").add(a[1]).add(a[0]);
                meters += leg;
            }
        }
        long seconds = Math.round(meters / (kmh / 3.6));
        ObjectNode res = obj().put("total-length", Math.round(meters)).put("total-duration", seconds).put("mode", bike ? "bike" : "car");
        ObjectNode geometries = res.putObject("route-geometries");
        ObjectNode feature = geometries.putArray("features").addObject().put("type", "Feature");
        feature.putObject("geometry").put("type", "MultiLineString").putArray("coordinates").add(line);
        feature.putObject("properties").put("distance", Math.round(meters)).put("time", seconds);
        geometries.putObject("structuredBBox").put("minX", minX).put("minY", minY).put("maxX", maxX).put("maxY", maxY);
        ObjectNode instructions = res.putArray("route-instructions").addObject();
        instructions.set("features", steps);
        instructions.set("structuredBBox", geometries.get("structuredBBox"));
        return Res.json(res);
    }

    /** HAFAS-style trip, nearby stops, stop names and departure boards (/hafas/...). */
    Res hafas(Req req) {
        Date when = parseWhen(req.q("date", null), req.q("time", null));
        if (req.path.startsWith("/location.nearbystops")) {
            double[] at = point(req.qd("originCoordLat", cityLat), req.qd("originCoordLong", cityLon));
            return stops(stream(data.path("stations")).sorted(Comparator.comparingDouble(s -> distance(at, s)))
                    .limit(req.qi("maxNo", 10)).collect(Collectors.toList()));
        }
        if (req.path.startsWith("/location.name")) {
            return stops(match(data.path("stations"), req.q("input", ""), null, s -> s.path("name").asText()));
        }
        if (req.path.startsWith("/departureBoard")) {
            JsonNode station = byId("stations", req.q("id", ""));
            if (station == null) {
                return Res.notFound("station");
            }
            ObjectNode res = obj();
            ArrayNode deps = res.putObject("DepartureBoard").putArray("Departure");
            long start = when.getTime() / 60000L;
            for (int i = 0; i < 10; i++) {
                JsonNode line = station.path("lines").get(i % station.path("lines").size());
                long minute = (start / 10 + i / 2 + 1) * 10 + (i % 2) * 5;
                ObjectNode d = deps.addObject().put("name", line.asText()).put("type", transportType(line.asText()))
                        .put("stop", station.path("name").asText()).put("stopid", station.path("id").asText())
                        .put("date", fmt("yyyy-MM-dd", minute)).put("time", fmt("HH:mm", minute))
                        .put("direction", data.path("stations").get((i + station.path("id").asInt()) % data.path("stations").size()).path("name").asText());
                d.putObject("JourneyDetailRef").put("ref", station.path("id").asText() + "_" + minute);
                d.putObject("GeometryRef").put("ref", station.path("id").asText() + "_" + line.asText().replace(' ', '_'));
            }
            return Res.json(res);
        }
        if (req.path.startsWith("/trip")) {
            double[] from = point(req.qd("originCoordLat", cityLat), req.qd("originCoordLong", cityLon));
            double[] to = point(req.qd("destCoordLat", cityLat), req.qd("destCoordLong", cityLon));
            JsonNode s1 = nearest("stations", from), s2 = nearest("stations", to);
            ObjectNode res = obj();
            ArrayNode legs = res.putObject("TripList").putArray("Trip").addObject().putObject("LegList").putArray("Leg");
            long minute = when.getTime() / 60000L;
            double[] a = from;
            JsonNode[] stopsOnWay = {s1, s2};
            String[] names = {req.q("originCoordName", "Start"), s1.path("name").asText(), s2.path("name").asText(), req.q("destCoordName", "Destination")};
            double[][] coords = {from, latLon(s1), latLon(s2), to};
            String[] stopIds = {null, s1.path("id").asText(), s2.path("id").asText(), null}; // a station's departures are asked for by its id
            for (int i = 0; i < 3; i++) {
                if (i == 1 && s1 == s2) {
                    continue;
                }
                double km = haversine(coords[i][0], coords[i][1], coords[i + 1][0], coords[i + 1][1]) / 1000;
                long minutes = Math.max(1, Math.round(km / (i == 1 ? TRANSIT_KMH : WALK_KMH) * 60));
                ObjectNode leg = legs.addObject().put("idx", String.valueOf(legs.size() - 1))
                        .put("name", i == 1 ? stopsOnWay[0].path("lines").get(0).asText() : "Walk")
                        .put("type", i == 1 ? transportType(stopsOnWay[0].path("lines").get(0).asText()) : "WALK").put("direction", names[2]);
                leg.putObject("Origin").put("name", names[i]).put("type", i == 0 ? "ADR" : "ST").put("lat", coords[i][0])
                        .put("lon", coords[i][1]).put("date", fmt("yyyy-MM-dd", minute)).put("time", fmt("HH:mm", minute)).put("id", stopIds[i]);
                minute += minutes;
                leg.putObject("Destination").put("name", names[i + 1]).put("type", i == 2 ? "ADR" : "ST").put("lat", coords[i + 1][0])
                        .put("lon", coords[i + 1][1]).put("date", fmt("yyyy-MM-dd", minute)).put("time", fmt("HH:mm", minute)).put("id", stopIds[i + 1]);
                if (i == 1) {
                    leg.putObject("JourneyDetailRef").put("ref", s1.path("id").asText() + "_" + minute);
                }
            }
            return Res.json(res);
        }
        return Res.notFound(req.path);
    }

    /** The HAFAS product code of a line ("Bus 1", "Metro 13", ...), as the app reads a leg's or departure's type. */
    private static String transportType(String line) {
        switch (line.split(" ")[0]) {
            case "Bus": return "Buss";
            case "Metro": return "U";
            default: return line.split(" ")[0]; // Tram, Train
        }
    }

    private Res stops(List<JsonNode> stations) {
        ObjectNode res = obj();
        ArrayNode list = res.putObject("LocationList").putArray("StopLocation");
        stations.forEach(s -> list.addObject().put("id", s.path("id").asText()).put("name", s.path("name").asText())
                .put("lat", s.path("lat").asText()).put("lon", s.path("lon").asText()));
        return Res.json(res);
    }

    // ---- 6. caller ID spam data ----------------------------------------------------------------

    /** Spam (/u2/...): POST reports a number; GET answers the reports and a score for ?number=. */
    Res spam(Req req) {
        if (req.method.equals("POST")) {
            JsonNode in = StubServer.readJson(req.body);
            String number = digits(in.path("number").asText(in.path("phoneNumber").asText(req.q("number", ""))));
            reports.computeIfAbsent("tel:" + number, k -> new CopyOnWriteArrayList<>()).add(req.bodyText());
            return Res.json(obj().put("status", "1").put("number", number));
        }
        String number = digits(req.q("number", req.q("phoneNumber", "")));
        int count = reports.getOrDefault("tel:" + number, List.of()).size();
        boolean known = stream(data.path("companies")).anyMatch(c -> digits(c.path("phone").asText()).equals(number))
                || stream(data.path("persons")).anyMatch(p -> digits(p.path("phone").asText()).equals(number));
        return Res.json(obj().put("number", number).put("reports", count).put("spamScore", known ? 0 : Math.min(100, count * 25))
                .put("isSpam", !known && count >= 2));
    }

    // ---- 7. ads, images and web pages ---------------------------------------------------------

    /** Altetra banner (/ads/altetra?cu=): markup with the meta comment, or the no-campaign marker. */
    Res altetraAd(Req req) {
        String cu = req.q("cu", "");
        if (!cu.matches("\\d+")) {
            return Res.text(200, "text/html", "<!-- No matching campaign -->");
        }
        JsonNode c = data.path("companies").get(Integer.parseInt(cu) % data.path("companies").size());
        int height = Integer.parseInt(cu) % 2 == 0 ? 50 : 250;
        return Res.text(200, "text/html", "<!--EAS_meta_magic_var={\"camp_width\":320,\"camp_height\":" + height
                + ",\"type\":1}--><a href=\"" + base + "/page/company?id=" + c.path("id").asText() + "\">"
                + c.path("name").asText() + " - " + category(c).path("name").asText() + "</a>");
    }

    /** Placeholder images (/img/...) and static maps (/statmap): one solid colour per path, size from ?w=&h= (a map's ?iwidth=&iheight=). */
    Res image(Req req) throws IOException {
        BufferedImage img = new BufferedImage(Math.min(1024, req.qi("w", req.qi("iwidth", 64))), Math.min(1024, req.qi("h", req.qi("iheight", 64))), BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((req.path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res(200, "image/png", out.toByteArray());
    }

    /** Web pages (/page/...): a plain page naming the company, person or tip asked for; /page/wiki?curid= is a place's Wikipedia page. */
    Res page(Req req) {
        if (req.path.equals("/wiki")) {
            JsonNode g = stream(data.path("places")).filter(p -> String.valueOf(wikiPageId(p)).equals(req.q("curid", ""))).findFirst().orElse(null);
            if (g == null) {
                return Res.notFound("wiki page " + req.q("curid", ""));
            }
            return Res.text(200, "text/html; charset=utf-8", "<html><body><h1>" + g.path("name").asText() + "</h1><p>"
                    + g.path("name").asText() + " is a " + g.path("type").asText() + " in " + g.path("municipality").asText() + ".</p></body></html>");
        }
        String id = req.q("id", "");
        JsonNode n = byId(id.startsWith("p") ? "persons" : "companies", id);
        String title = n == null ? req.path.substring(1) : n.has("name") ? n.path("name").asText() : name(n);
        return Res.text(200, "text/html; charset=utf-8", "<html><body><h1>" + title + "</h1>"
                + (n == null ? "" : "<p>" + address(n) + "</p><p>" + n.path("phone").asText() + "</p>") + "</body></html>");
    }

    // ---- models shared by the answers ------------------------------------------------------------

    private ObjectNode ypFeature(JsonNode c, int order) {
        ObjectNode f = obj().put("id", c.path("id").asText()).put("order", order).put("relevanceLevel", "1")
                .put("boldTitle", c.path("rating").asDouble() >= 4.5).put("showNavLink", true).put("boughtDistrict", false)
                .put("offersExist", Math.abs(c.path("id").asText().hashCode()) % 3 == 0).put("customerCode", "K" + c.path("id").asText())
                .put("numberOfRatings", numberOfReviews(c)).put("extractDate", "2024-01-01").put("headingCode", c.path("cat").asText());
        f.putObject("companyInfo").put("companyName", c.path("name").asText()).put("companyText", category(c).path("name").asText());
        f.set("address", addressNode(c));
        // the point a route to the company goes to (Navigate on its page), read from the address: its own point
        ArrayNode coordinates = (ArrayNode) f.path("address").path("location").path("coordinate");
        coordinates.add(((ObjectNode) coordinates.get(0)).deepCopy().put("use", "route"));
        f.set("phoneNumbers", phones(c));
        f.set("location", location(c));
        f.set("rating", rating(c));
        ObjectNode links = f.putObject("links");
        links.putObject("infopage").put("href", base + "/page/company?id=" + c.path("id").asText());
        links.putObject("homepage").put("href", "http://" + c.path("web").asText());
        links.putObject("mobileLogo").put("href", base + "/img/logo/" + c.path("id").asText());
        f.putObject("products").putObject("openingHoursStructured").putArray("periods").addObject().put("main", true).set("week", week(c));
        if (c.has("kli")) { // KLI refs to the categories the company names; a heading's id is its KLI otf id (place in the list)
            ObjectNode kli = ((ObjectNode) f.path("products")).putObject("localGovernmentInfo").putObject("productAttribute")
                    .put("label", c.path("kli").path("label").asText());
            List<String> codes = stream(data.path("categories")).map(n -> n.path("code").asText()).collect(Collectors.toList());
            for (JsonNode code : c.path("kli").path("headings")) {
                int otf = codes.indexOf(code.asText()) + 1;
                kli.withArray("entries").addObject().putObject("ref").put("headingId", String.valueOf(otf))
                        .put("text", data.path("categories").path(otf - 1).path("name").asText());
            }
        }
        f.putObject("statistics").put("code", "R" + order);
        return f;
    }

    private ObjectNode wpFeature(JsonNode p, int order) {
        ObjectNode f = obj().put("id", p.path("id").asText()).put("ecoId", p.path("id").asText()).put("name", name(p))
                .put("firstName", p.path("first").asText()).put("lastName", p.path("last").asText()).put("order", order)
                .put("age", java.time.Year.now().getValue() - p.path("born").asInt()).put("birthday", p.path("born").asText() + "0101");
        f.putArray("addresses").add(addressNode(p));
        f.set("phoneNumbers", phones(p));
        f.set("location", location(p));
        return f;
    }

    private ObjectNode geoFeature(JsonNode g, int order) {
        ObjectNode f = obj().put("id", g.path("id").asText()).put("name", g.path("name").asText()).put("order", order)
                .put("geoType", g.path("type").asText().toUpperCase(Locale.ROOT)).put("type", g.path("type").asText());
        f.set("location", location(g));
        f.putObject("mapPoint").put("latitude", g.path("lat").asDouble()).put("longitude", g.path("lon").asDouble());
        f.putArray("geoAreas").addObject().put("areaName", g.path("municipality").asText()).put("areaType", "MUNICIPALITY");
        return f;
    }

    private ObjectNode geoFeature(JsonNode g) {
        return geoFeature(g, 1);
    }

    private ObjectNode page(List<JsonNode> all, Comparator<JsonNode> order, int offset, int size,
                            java.util.function.BiFunction<JsonNode, Integer, ObjectNode> feature) {
        List<JsonNode> sorted = new ArrayList<>(all);
        if (order != null) {
            sorted.sort(order);
        }
        ObjectNode res = obj();
        ArrayNode features = res.putArray("features");
        for (int i = offset; i < sorted.size() && i < offset + size; i++) {
            features.add(feature.apply(sorted.get(i), i + 1));
        }
        return res.put("hits", features.size()).put("totalHits", all.size()).put("offset", offset);
    }

    private ObjectNode addressNode(JsonNode n) {
        ObjectNode a = obj().put("postCode", n.path("pc").asText()).put("postArea", n.path("area").asText());
        a.putObject("street").put("name", n.path("street").asText()).put("number", n.path("no").asText());
        a.set("phoneNumbers", phones(n));
        a.set("location", location(n));
        return a;
    }

    private ArrayNode phones(JsonNode n) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        list.addObject().put("phoneNumber", n.path("phone").asText()).put("number", n.path("phone").asText())
                .put("type", n.has("first") ? "mobile" : "phone").put("label", n.has("first") ? "Mobile" : "Phone");
        return list;
    }

    private ObjectNode location(JsonNode n) {
        ObjectNode l = obj();
        l.putArray("coordinate").addObject().put("xCoord", n.path("lon").asText()).put("yCoord", n.path("lat").asText())
                .put("longitude", n.path("lon").asDouble()).put("latitude", n.path("lat").asDouble()).put("type", "WGS84").put("use", "display");
        return l;
    }

    private ObjectNode rating(JsonNode c) {
        return obj().put("averageRating", c.path("rating").asDouble()).put("numberOfRatings", numberOfReviews(c))
                .put("numberOfReviews", numberOfReviews(c)).put("ratingVisible", true).put("showReviews", true);
    }

    private int numberOfReviews(JsonNode c) {
        return (int) reviews.stream().filter(r -> r.path("company").asText().equals(c.path("id").asText())).count();
    }

    /** Opening hours per weekday: weekdays from "hours", Saturday from "sat", Sunday closed. */
    private ObjectNode week(JsonNode c) {
        ObjectNode w = obj();
        String[] days = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
        for (int i = 0; i < 7; i++) {
            String hours = i < 5 ? c.path("hours").asText() : i == 5 ? c.path("sat").asText(null) : null;
            ObjectNode day = w.putObject(days[i]).put("type", hours == null ? "closed" : "open");
            ArrayNode open = day.putArray("open");
            if (hours != null) {
                open.addObject().put("from", hours.substring(0, 5)).put("to", hours.substring(6));
            }
        }
        return w;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Items whose text holds every word of the term (phone digits compared as digits), by heading. */
    private List<JsonNode> match(JsonNode items, String term, String heading, java.util.function.Function<JsonNode, String> text) {
        List<String> wanted = words(term);
        String wantedDigits = digits(term);
        return stream(items).filter(n -> heading == null || heading.equals(n.path("cat").asText(heading)))
                .filter(n -> {
                    String hay = text.apply(n).toLowerCase(Locale.ROOT);
                    List<String> have = words(hay);
                    boolean phone = wantedDigits.length() >= 5 && digits(hay).contains(wantedDigits.replaceFirst("^46", "0"));
                    return phone || wanted.stream().allMatch(w -> have.stream().anyMatch(h -> h.startsWith(w)));
                }).collect(Collectors.toList());
    }

    private static List<String> words(String s) {
        List<String> list = new ArrayList<>();
        String plain = java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        for (String w : plain.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                list.add(w);
            }
        }
        return list;
    }

    private static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    private JsonNode category(JsonNode c) {
        return stream(data.path("categories")).filter(k -> k.path("code").asText().equals(c.path("cat").asText()))
                .findFirst().orElse(StubServer.JSON.createObjectNode());
    }

    private JsonNode byId(String kind, String id) {
        return stream(data.path(kind)).filter(n -> n.path("id").asText().equals(id)).findFirst().orElse(null);
    }

    private JsonNode nearest(String kind, double[] at) {
        return stream(data.path(kind)).min(Comparator.comparingDouble((ToDoubleFunction<JsonNode>) n -> distance(at, n))).orElseThrow();
    }

    private static String name(JsonNode p) {
        return p.path("first").asText() + " " + p.path("last").asText();
    }

    private String address(JsonNode n) {
        return n.path("street").asText() + " " + n.path("no").asText() + ", " + n.path("pc").asText() + " " + n.path("area").asText();
    }

    private static java.util.stream.Stream<JsonNode> stream(JsonNode array) {
        List<JsonNode> list = new ArrayList<>();
        array.forEach(list::add);
        return list.stream();
    }

    /**
     * A (lat, lon) pair from two numbers given in either order: the app's requests name x/y
     * inconsistently, so the one nearer the city's latitude is taken as the latitude.
     */
    private double[] point(double a, double b) {
        if (Double.isNaN(a) || Double.isNaN(b)) {
            return new double[]{Double.NaN, Double.NaN};
        }
        return Math.abs(a - cityLat) + Math.abs(b - cityLon) <= Math.abs(b - cityLat) + Math.abs(a - cityLon)
                ? new double[]{a, b} : new double[]{b, a};
    }

    private static double[] latLon(JsonNode n) {
        return new double[]{n.path("lat").asDouble(), n.path("lon").asDouble()};
    }

    private static double distance(double[] at, JsonNode n) {
        return Double.isNaN(at[0]) ? 0 : haversine(at[0], at[1], n.path("lat").asDouble(), n.path("lon").asDouble());
    }

    private static double km(double[] at, JsonNode n) {
        return distance(at, n) / 1000;
    }

    /** Great-circle distance in metres. */
    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String compass(double[] a, double[] b) {
        double deg = (Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0])) + 360) % 360;
        return new String[]{"north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"}[(int) Math.round(deg / 45) % 8];
    }

    private static Date parseWhen(String date, String time) {
        try {
            if (date != null && time != null) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + time);
            }
        } catch (java.text.ParseException ignored) {
        }
        return new Date();
    }

    private static String fmt(String pattern, long minute) {
        return new SimpleDateFormat(pattern).format(new Date(minute * 60000L));
    }

    private static ObjectNode obj() {
        return StubServer.JSON.createObjectNode();
    }
}

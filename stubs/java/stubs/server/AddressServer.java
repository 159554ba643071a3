// Stand-in (stubs/) for the shop's address server: a small HTTP server on loopback that answers the module's function ids from in-memory data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Serves {@code http://host/client.action?functionId=<id>}: the JSON parameters come as the POST body or, for GET,
 * in the query parameter {@code body}. Every handled call answers 200 with a JSON object (refusals inside it); an
 * unknown function id or an unreadable body answers 4xx with {"code","message"}. Data is loaded from the classpath
 * folder /stubdata/ and kept in memory for the run.
 * Text fields travel Base64 (UTF-8) encoded: request fields when "supportAllEncode" is true, and, while
 * "isCBCSwitchOpen" is on, the address book fields in REPLY_ENCODED and the tag texts.
 */
public class AddressServer {
    /** Address fields of the address book answer that are encoded while isCBCSwitchOpen is on. */
    public static final String[] REPLY_ENCODED = {"name", "mobile", "where", "addressDetail"};
    private static final int PAGE_SIZE = 3;
    private static final int DEFAULT_RADIUS = 5000;
    private static final int PLACE_DETAIL_RADIUS = 500;
    private static final String[] LEVELS = {"province", "city", "area", "town"};

    /** A region of the table (province, city, area or town): centre and radius in km. */
    static class Region {
        int id;
        String name;
        String postCode;
        double lat;
        double lng;
        double radius;
        List<Region> children = new ArrayList<>();
        transient Region parent;
    }

    /** A protocol error, answered with its HTTP status. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final List<Region> provinces;
    private final Map<Integer, Region> regions = new HashMap<>();
    private final JsonArray countries;
    private final JsonArray places;
    private final JsonObject sites;
    private final JsonObject book;
    private final List<JsonObject> addresses = new ArrayList<>();
    private long nextId = 1001;

    private AddressServer(int port) throws IOException {
        provinces = load("regions.json", new TypeToken<List<Region>>() { }.getType());
        index(provinces, null);
        countries = load("countries.json", JsonArray.class);
        places = load("places.json", JsonArray.class);
        sites = load("sites.json", JsonObject.class);
        book = load("book.json", JsonObject.class);
        for (JsonElement seed : book.getAsJsonArray("addresses")) {
            save(seed.getAsJsonObject(), true);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on loopback; port 0 picks a free port. */
    public static AddressServer start(int port) throws IOException {
        AddressServer server = new AddressServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Port from args[0], else from the host in /stubdata/server.properties. */
    public static void main(String[] args) throws IOException {
        int port;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            Properties properties = new Properties();
            try (InputStream in = AddressServer.class.getResourceAsStream("/stubdata/server.properties")) {
                properties.load(in);
            }
            String host = properties.getProperty("host");
            port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        }
        AddressServer server = start(port);
        System.err.println("[AddressServer] listening on http://localhost:" + server.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String functionId = null;
        JsonObject reply;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            functionId = query.get("functionId");
            String body = "POST".equalsIgnoreCase(exchange.getRequestMethod())
                    ? new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8) : query.get("body");
            JsonObject request;
            try {
                request = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refusal(400, "unreadable request body");
            }
            reply = dispatch(functionId == null ? "" : functionId, request);
        } catch (RuntimeException e) {
            status = e instanceof Refusal ? ((Refusal) e).status : 500;
            reply = new JsonObject();
            reply.addProperty("code", String.valueOf(status));
            reply.addProperty("message", e instanceof Refusal ? e.getMessage() : String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.err.println("[AddressServer] " + exchange.getRequestMethod() + " " + functionId + " -> " + status);
    }

    private synchronized JsonObject dispatch(String functionId, JsonObject request) {
        switch (functionId) {
            case "getAddressByPin":
                return addressBook();
            case "addAddress":
                return save(request, true);
            case "updateAddress":
                return save(request, false);
            case "delAddress":
                return delete(request);
            case "getCountryCode":
                return countryCodes();
            case "coordinateToRegion":
                return coordinateToRegion(request);
            case "easyBuy":
                return easyBuy(request);
            case "detail":
                return reverseGeocode(request, false);
            case "gis":
                return reverseGeocode(request, true);
            case "nearby":
                return nearby(request);
            case "gisNearbySearch":
                return nearbySearch(request);
            case "getRegions":
                return regionList(request);
            default:
                throw new Refusal(404, "unknown functionId: " + functionId);
        }
    }

    // ---- address book ----

    private JsonObject addressBook() {
        boolean encode = book.get("isCBCSwitchOpen").getAsBoolean();
        JsonObject reply = ok();
        JsonArray list = new JsonArray();
        for (JsonObject address : addresses) {
            JsonObject copy = address.deepCopy();
            if (encode) {
                for (String key : REPLY_ENCODED) {
                    copy.addProperty(key, encode(str(copy, key)));
                }
            }
            list.add(copy);
        }
        reply.add("addressList", list);
        JsonArray tags = new JsonArray();
        for (JsonElement element : book.getAsJsonArray("AddressTagList")) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            if (encode) {
                tag.addProperty("tagTxt", encode(str(tag, "tagTxt")));
            }
            tags.add(tag);
        }
        reply.add("AddressTagList", tags);
        for (String key : new String[]{"addressLimit", "isCBCSwitchOpen", "phoneMaskSwitch", "isSupportVoice", "isOpenLocate", "notifyInfos"}) {
            reply.add(key, book.get(key));
        }
        return reply;
    }

    /** addAddress / updateAddress: checks the fields, the region ids and the coordinates, then stores the address. */
    private JsonObject save(JsonObject request, boolean add) {
        String functionId = add ? "addAddress" : "updateAddress";
        boolean encoded = bool(request, "supportAllEncode");
        JsonObject address;
        if (add) {
            int limit = book.get("addressLimit").getAsInt();
            if (limit > 0 && addresses.size() >= limit) {
                return refused(functionId, "You can keep at most " + limit + " addresses. Please delete one first.");
            }
            address = new JsonObject();
        } else {
            address = find((long) dbl(request, "Id"));
            if (address == null) {
                return refused(functionId, "This address does not exist any more.");
            }
        }
        String name = text(request, "Name", encoded);
        String mobile = str(request, "Mobile");
        if (encoded) {
            // Mobile is encoded by the form but passed through unchanged by the list screens.
            String decoded = decode(mobile);
            mobile = decoded.matches("[0-9+\\- ]{3,}") ? decoded : mobile;
        }
        String where = text(request, "Where", encoded);
        String detail = text(request, "addressDetail", encoded);
        if (name.isEmpty()) {
            return refused(functionId, "Please enter the receiver's name.");
        }
        if (mobile.isEmpty()) {
            return refused(functionId, "Please enter the receiver's mobile number.");
        }
        if (detail.isEmpty() && where.isEmpty()) {
            return refused(functionId, "Please enter the detailed address.");
        }
        Region province = child(null, (int) dbl(request, "IdProvince"));
        Region city = child(province, (int) dbl(request, "IdCity"));
        Region area = child(city, (int) dbl(request, "IdArea"));
        int townId = (int) dbl(request, "IdTown");
        Region town = townId > 0 ? child(area, townId) : null;
        if (area == null || (townId > 0 && town == null)) {
            return refused(functionId, "Please choose a valid province, city and area.");
        }
        Region[] chosen = {province, city, area, town};
        double lat = dbl(request, "Latitude");
        double lng = dbl(request, "Longitude");
        int coordType = (int) dbl(request, "CoordType");
        boolean checkRegion = !request.has("validRegion") || bool(request, "validRegion");
        if (checkRegion && (lat != 0 || lng != 0)) {
            Region[] real = locate(lat, lng);
            if (real[2] != null && (real[2] != area || (town != null && real[3] != town))) {
                JsonObject reply = refused(functionId, "The map location is in " + regionText(real)
                        + ", not in " + regionText(chosen) + ".");
                reply.add("realRegion", regionJson(real, detail, lat, lng, coordType, false));
                reply.add("clientRegion", regionJson(chosen, detail, lat, lng, coordType, false));
                return reply;
            }
        }
        long id = add ? nextId++ : address.get("id").getAsLong();
        String postCode = text(request, "postCode", encoded);
        address.addProperty("id", id);
        address.addProperty("name", name);
        address.addProperty("mobile", mobile);
        address.addProperty("where", where.isEmpty() ? regionText(chosen) + " " + detail : where);
        address.addProperty("addressDetail", detail);
        address.addProperty("idProvince", province.id);
        address.addProperty("idCity", city.id);
        address.addProperty("idArea", area.id);
        address.addProperty("idTown", town == null ? 0 : town.id);
        address.addProperty("ProvinceName", province.name);
        address.addProperty("CityName", city.name);
        address.addProperty("CountryName", area.name);
        address.addProperty("TownName", town == null ? "" : town.name);
        address.addProperty("isNoIdTown", town == null && !area.children.isEmpty());
        address.addProperty("postCode", postCode.isEmpty() ? (town == null ? area : town).postCode : postCode);
        address.addProperty("phone", text(request, "Phone", encoded));
        address.addProperty("email", text(request, "Email", encoded));
        address.addProperty("countryCode", str(request, "countryCode"));
        address.addProperty("typeId", (int) dbl(request, "TypeId"));
        address.addProperty("latitudeDB", lat);
        address.addProperty("longitudeDB", lng);
        address.addProperty("coordType", coordType);
        address.addProperty("gcLat", lat == 0 && lng == 0 ? "" : String.valueOf(lat));
        address.addProperty("gcLng", lat == 0 && lng == 0 ? "" : String.valueOf(lng));
        address.add("ChoseAddressTagList", chosenTags(request, encoded));
        if (request.has("addressDefault")) {
            boolean isDefault = bool(request, "addressDefault");
            if (isDefault) {
                for (JsonObject other : addresses) {
                    other.addProperty("isDefaultAddr", false);
                }
            }
            address.addProperty("isDefaultAddr", isDefault);
        } else if (add) {
            address.addProperty("isDefaultAddr", false);
        }
        if (add) {
            addresses.add(address);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Flag", true);
        result.addProperty("message", "");
        if (add) {
            result.addProperty("AddressId", id);
        }
        JsonObject reply = ok();
        reply.add(functionId, result);
        return reply;
    }

    /** The first sent tag, as [{value, tagTxt}] with the text of the tag table, or [] for none ("0" or ""). */
    private JsonArray chosenTags(JsonObject request, boolean encoded) {
        JsonArray chosen = new JsonArray();
        JsonElement sent = request.get("ChoseAddressTagList");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            return chosen;
        }
        String value = text(sent.getAsJsonArray().get(0).getAsJsonObject(), "value", encoded);
        for (JsonElement tag : book.getAsJsonArray("AddressTagList")) {
            if (value.equals(str(tag.getAsJsonObject(), "value"))) {
                chosen.add(tag.deepCopy());
            }
        }
        return chosen;
    }

    private JsonObject delete(JsonObject request) {
        JsonObject address = find((long) dbl(request, "addressId"));
        if (address == null) {
            return refused("addressList", "This address does not exist any more.");
        }
        addresses.remove(address);
        JsonObject result = new JsonObject();
        result.addProperty("Flag", true);
        result.addProperty("message", "The address was deleted.");
        JsonObject reply = ok();
        reply.add("addressList", result);
        return reply;
    }

    private JsonObject find(long id) {
        for (JsonObject address : addresses) {
            if (address.get("id").getAsLong() == id) {
                return address;
            }
        }
        return null;
    }

    /** {code:"0", key:{Flag:false, message}, message}. */
    private static JsonObject refused(String key, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Flag", false);
        result.addProperty("message", message);
        JsonObject reply = ok();
        reply.add(key, result);
        reply.addProperty("message", message);
        // A refusal always carries a real region; only a region mismatch fills it in.
        reply.add("realRegion", new JsonObject());
        return reply;
    }

    // ---- lists ----

    private JsonObject countryCodes() {
        JsonObject list = new JsonObject();
        list.add("countryCodes", countries);
        list.addProperty("flag", true);
        JsonObject reply = ok();
        reply.add("countryList", list);
        return reply;
    }

    /** getRegions: the children of parentId (0 = provinces) as [{id, name, postCode, leaf}]. */
    private JsonObject regionList(JsonObject request) {
        int parentId = (int) dbl(request, "parentId");
        Region parent = regions.get(parentId);
        List<Region> list = parentId == 0 ? provinces : parent == null ? new ArrayList<Region>() : parent.children;
        JsonArray array = new JsonArray();
        for (Region region : list) {
            JsonObject json = new JsonObject();
            json.addProperty("id", region.id);
            json.addProperty("name", region.name);
            json.addProperty("postCode", region.postCode);
            json.addProperty("leaf", region.children.isEmpty());
            array.add(json);
        }
        JsonObject reply = ok();
        reply.add("regions", array);
        return reply;
    }

    /** easyBuy with action getSelfPickList: the self-pick sites of the address's area (countyId). */
    private JsonObject easyBuy(JsonObject request) {
        String action = str(request, "action");
        if (!"getSelfPickList".equals(action)) {
            throw new Refusal(400, "unknown easyBuy action: " + action);
        }
        JsonElement address = request.get("address");
        int areaId = address != null && address.isJsonObject() ? (int) dbl(address.getAsJsonObject(), "countyId") : 0;
        JsonObject info = new JsonObject();
        info.add("PickSites", sites.has(String.valueOf(areaId)) ? sites.get(String.valueOf(areaId)) : new JsonArray());
        JsonObject reply = ok();
        reply.add("pickSitesInfo", info);
        return reply;
    }

    // ---- locations ----

    private JsonObject coordinateToRegion(JsonObject request) {
        double lat = dbl(request, "latitude");
        double lng = dbl(request, "longitude");
        Region[] found = locate(lat, lng);
        JsonObject reply = new JsonObject();
        if (found[2] == null) {
            reply.addProperty("code", 1);
            reply.addProperty("message", "No region was found at this location.");
            return reply;
        }
        JsonObject place = nearestPlace(lat, lng, PLACE_DETAIL_RADIUS);
        reply.addProperty("code", 0);
        reply.addProperty("isCloseLocateCity", false);
        reply.add("address", regionJson(found, place == null ? "" : str(place, "address"), lat, lng,
                (int) dbl(request, "coord_type"), true));
        return reply;
    }

    /** detail (the address at lat/lng) or gis (its region ids): subCode 0 and data, or subCode 1 outside the regions. */
    private JsonObject reverseGeocode(JsonObject request, boolean ids) {
        double lat = dbl(request, "lat");
        double lng = dbl(request, "lng");
        Region[] found = locate(lat, lng);
        JsonObject reply = ok();
        if (found[2] == null) {
            reply.addProperty("subCode", 1);
            reply.addProperty("message", "No address was found at this location.");
            return reply;
        }
        JsonObject data = new JsonObject();
        data.addProperty("province", found[0].name);
        data.addProperty("city", found[1].name);
        data.addProperty("district", found[2].name);
        data.addProperty("town", found[3] == null ? "" : found[3].name);
        data.addProperty("slat", str(request, "lat"));
        data.addProperty("slng", str(request, "lng"));
        if (ids) {
            data.addProperty("provinceid", String.valueOf(found[0].id));
            data.addProperty("cityid", String.valueOf(found[1].id));
            data.addProperty("districtid", String.valueOf(found[2].id));
            data.addProperty("townid", found[3] == null ? "" : String.valueOf(found[3].id));
            data.addProperty("zipCode", (found[3] == null ? found[2] : found[3]).postCode);
        } else {
            JsonObject place = nearestPlace(lat, lng, PLACE_DETAIL_RADIUS);
            String detail = place == null ? "" : str(place, "address");
            data.addProperty("address", detail.isEmpty() ? regionText(found) : detail + ", " + regionText(found));
            data.addProperty("detail_address", detail);
        }
        reply.addProperty("subCode", 0);
        reply.add("data", data);
        return reply;
    }

    /** nearby: the places within the radius (default 5 km), nearest first. */
    private JsonObject nearby(JsonObject request) {
        double lat = dbl(request, "lat");
        double lng = dbl(request, "lng");
        int radius = request.has("radius") ? (int) dbl(request, "radius") : DEFAULT_RADIUS;
        JsonArray results = new JsonArray();
        for (JsonObject place : placesWithin(lat, lng, radius, "")) {
            JsonObject result = new JsonObject();
            result.add("geometry", geometry(place));
            result.addProperty("formatted_address", str(place, "address") + ", " + regionText(locate(dbl(place, "lat"), dbl(place, "lng"))));
            result.addProperty("detail_address", str(place, "name"));
            results.add(result);
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        JsonObject reply = ok();
        reply.addProperty("subCode", 0);
        reply.add("data", data);
        return reply;
    }

    /**
     * gisNearbySearch: places within radius of location ("lat,lng") whose name or address contains the keyword,
     * PAGE_SIZE per page; pageToken carries the next offset and the keyword ("" on the last page).
     */
    private JsonObject nearbySearch(JsonObject request) {
        String[] location = str(request, "location").split(",");
        if (location.length != 2) {
            throw new Refusal(400, "location must be \"lat,lng\"");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pageToken", "");
        double lat = parse(location[0]);
        double lng = parse(location[1]);
        int radius = request.has("radius") ? (int) dbl(request, "radius") : DEFAULT_RADIUS;
        String keyword = str(request, "keyword");
        int offset = 0;
        String token = str(request, "pageToken");
        if (!token.isEmpty()) {
            try {
                String[] parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split("\n", 2);
                offset = Integer.parseInt(parts[0]);
                keyword = parts[1];
            } catch (RuntimeException e) {
                throw new Refusal(400, "unreadable pageToken");
            }
        }
        List<JsonObject> found = placesWithin(lat, lng, radius, keyword);
        JsonArray models = new JsonArray();
        for (int i = offset; i < Math.min(offset + PAGE_SIZE, found.size()); i++) {
            JsonObject place = found.get(i);
            Region[] region = locate(dbl(place, "lat"), dbl(place, "lng"));
            JsonObject model = new JsonObject();
            model.add("geometry", geometry(place));
            model.addProperty("name", str(place, "name"));
            model.addProperty("vicinity", str(place, "address") + ", " + regionText(region));
            model.addProperty("placeId", "place-" + places.asList().indexOf(place));
            model.addProperty("types", "point_of_interest");
            if (region[2] != null) {
                JsonObject addressModel = new JsonObject();
                addressModel.addProperty("provinceId", region[0].id);
                addressModel.addProperty("cityId", region[1].id);
                addressModel.addProperty("areaId", region[2].id);
                addressModel.addProperty("provinceName", region[0].name);
                addressModel.addProperty("cityName", region[1].name);
                addressModel.addProperty("areaName", region[2].name);
                addressModel.addProperty("zipCode", region[2].postCode);
                model.add("addressModel", addressModel);
            }
            models.add(model);
        }
        if (offset + PAGE_SIZE < found.size()) {
            String next = (offset + PAGE_SIZE) + "\n" + keyword;
            reply.addProperty("pageToken", Base64.getUrlEncoder().encodeToString(next.getBytes(StandardCharsets.UTF_8)));
        }
        reply.addProperty("status", 0);
        reply.addProperty("code", "0");
        reply.add("nearBySearchModels", models);
        return reply;
    }

    private List<JsonObject> placesWithin(final double lat, final double lng, int radius, String keyword) {
        String key = keyword.toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            boolean matches = str(place, "name").toLowerCase().contains(key) || str(place, "address").toLowerCase().contains(key);
            if (matches && distance(lat, lng, dbl(place, "lat"), dbl(place, "lng")) <= radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(lat, lng, dbl(p, "lat"), dbl(p, "lng"))));
        return found;
    }

    private JsonObject nearestPlace(double lat, double lng, int radius) {
        List<JsonObject> found = placesWithin(lat, lng, radius, "");
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject geometry(JsonObject place) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", str(place, "lat"));
        location.addProperty("lng", str(place, "lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        return geometry;
    }

    // ---- region table ----

    private void index(List<Region> list, Region parent) {
        for (Region region : list) {
            region.parent = parent;
            regions.put(region.id, region);
            index(region.children, region);
        }
    }

    /** The region with this id if its parent is the given one (null for provinces), else null. */
    private Region child(Region parent, int id) {
        Region region = regions.get(id);
        if (region == null || region.parent != parent) {
            return null;
        }
        return region;
    }

    /**
     * Province, city, area and town at lat/lng: at each level the nearest region whose circle holds the point; the
     * town is the nearest town of the area. Levels not found are null.
     */
    private Region[] locate(double lat, double lng) {
        Region[] chain = new Region[4];
        List<Region> level = provinces;
        for (int i = 0; i < 4; i++) {
            Region best = null;
            double bestDistance = Double.MAX_VALUE;
            for (Region region : level) {
                double d = distance(lat, lng, region.lat, region.lng);
                if ((i == 3 || d <= region.radius * 1000) && d < bestDistance) {
                    best = region;
                    bestDistance = d;
                }
            }
            if (best == null) {
                break;
            }
            chain[i] = best;
            level = best.children;
        }
        return chain;
    }

    /** "town, area, city, province" (levels that are null are left out). */
    private static String regionText(Region[] chain) {
        StringBuilder text = new StringBuilder();
        for (int i = chain.length - 1; i >= 0; i--) {
            if (chain[i] != null) {
                text.append(text.length() == 0 ? "" : ", ").append(chain[i].name);
            }
        }
        return text.toString();
    }

    /** {province/city/area/town: {id, name}, addressDetail, longitude, latitude, coord_type} (Longitude/Latitude if upper). */
    private static JsonObject regionJson(Region[] chain, String detail, double lat, double lng, int coordType, boolean upper) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < LEVELS.length; i++) {
            if (chain[i] != null) {
                JsonObject node = new JsonObject();
                node.addProperty("id", chain[i].id);
                node.addProperty("name", chain[i].name);
                json.add(LEVELS[i], node);
            }
        }
        json.addProperty("addressDetail", detail);
        json.addProperty(upper ? "Longitude" : "longitude", lng);
        json.addProperty(upper ? "Latitude" : "latitude", lat);
        json.addProperty("coord_type", coordType);
        return json;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- helpers ----

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        return reply;
    }

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes Base64 (UTF-8); a value that is not one is returned unchanged. */
    public static String decode(String text) {
        try {
            byte[] bytes = Base64.getDecoder().decode(text);
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return text;
        }
    }

    private static String text(JsonObject json, String key, boolean encoded) {
        String value = str(json, key);
        return encoded ? decode(value) : value;
    }

    /** The value as text; "" when absent or null. */
    private static String str(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The value as a number (a numeric string counts); 0 when absent or not a number. */
    private static double dbl(JsonObject json, String key) {
        return parse(str(json, key));
    }

    private static double parse(String text) {
        try {
            return text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject json, String key) {
        return Boolean.parseBoolean(str(json, key));
    }

    private static <T> T load(String name, java.lang.reflect.Type type) throws IOException {
        try (InputStream in = AddressServer.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null) {
                throw new IOException("missing data file /stubdata/" + name);
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new Refusal(400, "unreadable query: " + pair);
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

/*
 * Stand-in for the app's web service: the in-memory state (members, cars for sale, buy requests,
 * dealers' news, banners, car catalogue) and the work of every call. Seeded from seed.json.
 * Each call takes the flat parameter map the app posts and answers with the reply fields the
 * app's callers parse; WebServiceServer does the HTTP side.
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Market {
    static final int PAGE_SIZE = 20;
    static final int PROMOTE_PER_DAY = 5, TOP_PER_DAY = 10, REFRESH_COST = 3;
    static final String ON_SALE = "出售中", SOLD = "已售", CHECKED = "审核通过";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Price bands in 万元, car-age bands in years and mileage bands in km: id i selects [b[i-1], b[i]); the app's
     *  age list has no 9-10 band, so its last entry (10年上) takes every car of 9 years and more. */
    private static final double[] PRICE = {0, 3, 5, 8, 12, 18, 24, 35, 60, 100, Double.MAX_VALUE};
    private static final double[] AGE = {-Double.MAX_VALUE, 1, 2, 3, 4, 5, 6, 7, 8, 9, Double.MAX_VALUE};
    private static final double[] MILEAGE = {0, 10000, 30000, 50000, 100000, Double.MAX_VALUE};
    private static final String[] LIST_ROW = {"car_more", "car_sell_id", "car_send_id", "car_card_year", "car_year", "car_money",
            "car_course_1", "car_licheng", "car_pic_1", "domain", "car_send_time"};
    private static final String[] MEMBER_ROW = {"member_id", "money", "member_access", "member_pic", "member_name", "member_sex",
            "member_qq", "member_fax", "member_email", "member_provice_id", "member_provice", "member_city_id", "member_city",
            "member_xian_id", "member_xian", "member_phone_1", "member_phone_2", "member_mobile", "member_type_id",
            "member_shop_smallname", "member_address", "memberlevel", "memberleveltext", "EmailAuthentication",
            "MobileAuthentication", "IdentityAuthentication", "BusinessAuthentication", "member_wx"};
    private static final String[] CAR_DETAIL = {"car_send_id", "picscore", "carscore", "car_name_id", "car_brand_id", "car_brand",
            "chanjiaID", "chanjia", "car_serial_id", "car_serial", "memo1", "carname", "car_type", "car_type_text", "car_card_month",
            "hit", "car_send_limit", "car_send_limit_text", "membertype", "jxstype", "company", "address", "car_send_name",
            "car_send_phone_1", "car_send_phone_2", "qq", "wx", "car_send_mobile", "InfoID", "istz", "tz", "tz_text", "car_provice",
            "car_provice_id", "car_city", "car_city_id", "car_card_provice_id", "car_card_provice", "car_card_city_id",
            "car_card_city", "car_card", "car_color_id", "car_color", "car_bsc_id", "car_bsc", "car_use", "car_right", "car_fj_1",
            "car_fj_2", "car_fj_3", "car_fj_4", "car_fj_5", "car_fj_6", "car_fj_7", "car_fj_8", "car_case", "car_note", "car_check"};
    private static final String[] BUY_ROW = {"car_buy_id", "member_id", "car_buy", "car_type_id", "car_type", "car_provice_id",
            "car_provice", "car_city_id", "car_city", "car_xian_id", "car_xian", "car_min_money", "car_max_money", "car_min_use",
            "car_max_use", "car_color_id", "car_color", "car_bsc_id", "car_bsc", "car_use", "car_note", "car_send_name",
            "car_send_mobile", "car_send_limit", "car_send_limit_text", "car_send_time", "car_check"};

    /** The parameters of one call, plus the caller's session cookie and the Host the URLs in replies point at. */
    static final class Req {
        final Map<String, JsonElement> p;
        final String session, host;
        String newSession;

        Req(Map<String, JsonElement> p, String session, String host) { this.p = p; this.session = session; this.host = host; }

        String s(String k) { return str(p.get(k)); }
    }

    final Pictures pictures = new Pictures();
    private final List<JsonObject> members = new ArrayList<>(), cars = new ArrayList<>(), buys = new ArrayList<>(),
            news = new ArrayList<>(), banners = new ArrayList<>(), brands = new ArrayList<>(), makers = new ArrayList<>(),
            series = new ArrayList<>(), models = new ArrayList<>(), orders = new ArrayList<>(), valuations = new ArrayList<>();
    private final List<String> hotBrands = new ArrayList<>(), sellGuide = new ArrayList<>();
    private final Map<String, String> picCodes = new HashMap<>(), smsCodes = new HashMap<>();
    private long nextId = 1;

    Market() {
        JsonObject seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("images")) {
            JsonObject i = e.getAsJsonObject();
            pictures.seed(s(i, "name"), s(i, "color"), i.get("w").getAsInt(), i.get("h").getAsInt());
        }
        JsonObject cat = seed.getAsJsonObject("catalogue");
        addAll(brands, cat.getAsJsonArray("brands"));
        addAll(makers, cat.getAsJsonArray("makers"));
        addAll(series, cat.getAsJsonArray("series"));
        addAll(models, cat.getAsJsonArray("models"));
        seed.getAsJsonArray("hotBrands").forEach(e -> hotBrands.add(e.getAsString()));
        seed.getAsJsonArray("sellGuide").forEach(e -> sellGuide.add(e.getAsString()));
        addAll(banners, seed.getAsJsonArray("banners"));
        addAll(members, seed.getAsJsonArray("members"));
        addAll(news, seed.getAsJsonArray("news"));
        addAll(cars, seed.getAsJsonArray("cars"));
        addAll(buys, seed.getAsJsonArray("buyRequests"));
        for (JsonObject c : cars) { // the seed names pictures by file name; records keep their paths
            JsonArray paths = new JsonArray();
            c.getAsJsonArray("pics").forEach(p -> paths.add(pictures.path(p.getAsString())));
            c.add("pics", paths);
            c.addProperty("car_more", title(c));
            nextId = Math.max(nextId, parseLong(s(c, "car_sell_id"), 0) + 1);
        }
        brands.forEach(b -> b.addProperty("logo", pictures.path(s(b, "logo"))));
        banners.forEach(b -> b.addProperty("img", pictures.path(s(b, "img"))));
        for (JsonObject m : members) {
            if (m.has("member_pic")) m.addProperty("member_pic", pictures.path(s(m, "member_pic")));
            nextId = Math.max(nextId, parseLong(s(m, "member_id"), 0) + 1);
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = Market.class.getClassLoader().getResourceAsStream("webservice/seed.json")) {
            Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(Paths.get("stubs/webservice/seed.json"), StandardCharsets.UTF_8);
            try (Reader reader = r) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("webservice seed.json not found or unreadable", e);
        }
    }

    synchronized String picCode(String session) { return picCodes.get(session); }

    synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** Runs one call, named by its lower-cased path such as "sellcar/carinfo.asmx/savecar"; null if there is no such call. */
    synchronized Map<String, Object> call(String endpoint, Req r) {
        switch (endpoint) {
            case "memberinfo/memberinfo.asmx/getpiccode": return picCodeReply(r);
            case "memberinfo/memberinfo.asmx/getsendcodejson": return sendCode(r);
            case "memberinfo/memberinfo.asmx/phonelogin": return phoneLogin(r);
            case "memberinfo/memberinfo.asmx/getloginjson": return passwordLogin(r);
            case "memberinfo/memberinfo.asmx/changepasswordbyphone": return changePassword(r);
            case "memberinfo/memberinfo.asmx/createorder": return createOrder(r);
            case "memberinfo/memberinfo.asmx/moneydetaillist": return moneyList(r);
            case "memberinfo/memberinfo.asmx/getmemberinfobyid": return memberInfo(r);
            case "memberinfo/memberinfo.asmx/updatememberinfo": return updateMember(r);
            case "sellcar/carinfo.asmx/getcarbrandlist": return brandList(r);
            case "sellcar/carinfo.asmx/getcarbrandbytype": return brandsByType(r);
            case "sellcar/carinfo.asmx/getcarchangjiaserlist": return makersAndSeries(r, r.s("parentid"));
            case "sellcar/carinfo.asmx/getcarbrandarcticlist": return modelList(r);
            case "sellcar/carinfo.asmx/getcarlist": return myCars(r);
            case "sellcar/carinfo.asmx/savapicnew": return uploadPicture(r);
            case "sellcar/carinfo.asmx/loadcarinfo": return loadCar(r);
            case "sellcar/carinfo.asmx/savecar": return saveCar(r);
            case "sellcar/carinfo.asmx/getcarlistfourbycarid": return relatedCars(r);
            case "sellcar/carinfo.asmx/updatecarselledcar": return soldOrDeleted(r);
            case "sellcar/carinfo.asmx/carstatecarsendtime": return refreshCar(r);
            case "sellcar/carinfo.asmx/tjnewwindows": return promoteQuote(r);
            case "sellcar/carinfo.asmx/tjcar": return promote(r);
            case "sellcar/carinfo.asmx/zdcarsave": return putOnTop(r);
            case "search/sellcar.asmx/hottjlist": return hotCars(r);
            case "search/sellcar.asmx/searchcar": return searchCars(r);
            case "buycar/carinfo.asmx/getcarlist": return openBuyRequests(r);
            case "buycar/carinfo.asmx/getbuycarlist": return myBuyRequests(r);
            case "buycar/carinfo.asmx/savebuycar": return saveBuyRequest(r);
            case "buycar/carinfo.asmx/loadbuycar": return loadBuyRequest(r, true);
            case "buycar/buycarinfo.asmx/getcardetailed": return loadBuyRequest(r, false);
            case "buycar/carinfo.asmx/deletecarinfo": return deleteBuyRequest(r);
            case "carport/carport.asmx/getcarlist": return dealerCars(r);
            case "carport/carport.asmx/getnewslist": return dealerNews(r);
            case "carport/carport.asmx/getcarportinfo": return dealerInfo(r);
            case "carpinggu/carpinggu.asmx/insertpinggumessage": return valuation(r);
            case "banner/banner.asmx/gethome": return home(r);
            case "banner/banner.asmx/gethtml": return reply("ok", "", "url", url(r, "Apphtml.html"));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- members and login

    private Map<String, Object> picCodeReply(Req r) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(Pictures.RANDOM.nextInt(chars.length())));
        r.newSession = Long.toHexString(Pictures.RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        picCodes.put(r.newSession, code.toString());
        return reply("ok", "", "data", Pictures.codeImage(code.toString()));
    }

    private String picCodeError(Req r) {
        String code = r.session == null ? null : picCodes.get(r.session);
        if (code == null) return "图片验证码已失效，请刷新后重试";
        return code.equalsIgnoreCase(r.s("piccode")) ? null : "图片验证码错误";
    }

    private String smsCodeError(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null) return "请先获取短信验证码";
        return sent.equals(code) ? null : "短信验证码错误";
    }

    private Map<String, Object> sendCode(Req r) {
        String mobile = r.s("member_mobile"), error = picCodeError(r);
        if (error == null && !mobile.matches("1\\d{10}")) error = "手机号码格式不正确";
        if (error != null) return reply("error", error);
        String code = String.format("%06d", Pictures.RANDOM.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The reply tells the app the code was sent, but it is only written to standard output; no
        // message reaches the phone. To log in with this number, read the six-digit code from the
        // server's console.
        System.out.println("[webservice] SMS to " + mobile + ": 您的验证码是" + code);
        return reply("ok", "验证码已发送至" + mobile);
    }

    private Map<String, Object> phoneLogin(Req r) {
        String mobile = r.s("member_mobile"), error = smsCodeError(mobile, r.s("verification"));
        if (error != null) return reply("error", error);
        smsCodes.remove(mobile);
        JsonObject m = find(members, "member_mobile", mobile);
        if (m == null) { // a new number signs up by logging in
            m = new JsonObject();
            m.addProperty("member_id", nextId++);
            m.addProperty("member_access", mobile);
            m.addProperty("member_mobile", mobile);
            m.addProperty("MobileAuthentication", "1");
            m.addProperty("memberleveltext", "普通会员");
            members.add(m);
        }
        return reply("ok", "登录成功", "member_id", s(m, "member_id"), "member_access", s(m, "member_access"));
    }

    private Map<String, Object> passwordLogin(Req r) {
        String error = picCodeError(r), access = r.s("member_access");
        if (error != null) return reply("error", error);
        JsonObject m = find(members, "member_access", access);
        if (m == null) m = find(members, "member_mobile", access);
        if (m == null || s(m, "password").isEmpty() || !s(m, "password").equals(r.s("member_password")))
            return reply("error", "用户名或密码错误");
        return reply("ok", "登录成功", "member_id", s(m, "member_id"), "member_access", s(m, "member_access"));
    }

    private Map<String, Object> changePassword(Req r) {
        String mobile = r.s("member_mobile"), password = r.s("newpassword");
        JsonObject m = find(members, "member_mobile", mobile);
        String error = m == null ? "该手机号未注册" : smsCodeError(mobile, r.s("verification"));
        if (error == null && password.length() < 6) error = "新密码不能少于6位";
        if (error != null) return reply("error", error);
        smsCodes.remove(mobile);
        m.addProperty("password", password);
        return reply("ok", "密码修改成功");
    }

    /** Recharge: no payment channel exists, so the order is recorded as unpaid and nothing is credited. */
    private Map<String, Object> createOrder(Req r) {
        JsonObject m = member(r.s("member_id"));
        double money = parse(r.s("money").isEmpty() ? r.s("price") : r.s("money"));
        if (m == null) return reply("error", "请先登录");
        if (!(money > 0)) return reply("error", "充值金额不正确");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", nextId++);
        o.addProperty("member_id", s(m, "member_id"));
        o.addProperty("money", money);
        o.addProperty("state", "未支付");
        o.addProperty("time", now());
        orders.add(o);
        return reply("ok", "订单" + s(o, "order_id") + "已生成，尚未支付",
                "order_id", s(o, "order_id"), "money", number(money), "state", "未支付");
    }

    private Map<String, Object> moneyList(Req r) {
        JsonObject m = member(r.s("member_id"));
        if (m == null) return reply("error", "会员不存在", "recordcount", 0, "data", new ArrayList<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : log(m)) {
            JsonObject x = e.getAsJsonObject();
            double amount = x.get("amount").getAsDouble();
            rows.add(row("user_money", (amount > 0 ? "+" : "") + number(amount), "change_desc", s(x, "desc"), "change_time", s(x, "time")));
        }
        return reply("ok", "", "recordcount", rows.size(), "data", page(rows, r));
    }

    private Map<String, Object> memberInfo(Req r) {
        JsonObject m = member(r.s("member_id"));
        if (m == null) return reply("error", "会员不存在", "data", new ArrayList<>());
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : MEMBER_ROW) row.put(k, s(m, k));
        row.put("money", String.valueOf(number(balance(m))));
        row.put("member_pic", pic(r, s(m, "member_pic")));
        return reply("ok", "", "data", List.of(row));
    }

    private Map<String, Object> updateMember(Req r) {
        JsonObject m = member(r.s("member_id"));
        if (m == null) return reply("error", "会员不存在");
        String[][] fields = {{"member_name", "member_name"}, {"member_wx", "member_wx"}, {"member_address", "member_address"},
                {"member_provice_id", "province_id"}, {"member_provice", "province"}, {"member_city_id", "city_id"}, {"member_city", "city"}};
        for (String[] f : fields) m.addProperty(f[0], r.s(f[1]));
        return reply("OK", "资料修改成功");
    }

    // ---------------------------------------------------------------- catalogue

    private Map<String, Object> brandRow(Req r, JsonObject b, String id, String name, String levels, String parent) {
        Map<String, Object> row = row("BrandId", id, "BrandName", name, "Pm", s(b, "pm"), "logo", pic(r, s(b, "logo")));
        if (levels != null) { row.put("levels", levels); row.put("ParentId", parent); }
        return row;
    }

    private Map<String, Object> brandList(Req r) {
        String parent = r.s("parentid");
        if (!blank(parent)) return makersAndSeries(r, parent);
        return reply("ok", "", "data", brands.stream().map(b -> brandRow(r, b, s(b, "id"), s(b, "name"), null, null)).collect(Collectors.toList()));
    }

    private Map<String, Object> brandsByType(Req r) {
        String type = r.s("car_type");
        List<Map<String, Object>> rows = brands.stream()
                .filter(b -> blank(type) || models.stream().anyMatch(m -> type.equals(s(m, "cartype")) && brandOfSeries(s(m, "series")).equals(s(b, "id"))))
                .map(b -> brandRow(r, b, s(b, "id"), s(b, "name"), null, null)).collect(Collectors.toList());
        return reply("ok", "", "data", rows);
    }

    /** A brand's makers (levels "2", ParentId = brand) each followed by its series (levels "3", ParentId = maker). */
    private Map<String, Object> makersAndSeries(Req r, String brandId) {
        JsonObject b = find(brands, "id", brandId);
        if (b == null) return reply("error", "品牌不存在", "data", new ArrayList<>());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject mk : makers) {
            if (!brandId.equals(s(mk, "brand"))) continue;
            rows.add(brandRow(r, b, s(mk, "id"), s(mk, "name"), "2", brandId));
            for (JsonObject se : series)
                if (s(mk, "id").equals(s(se, "maker"))) rows.add(brandRow(r, b, s(se, "id"), s(se, "name"), "3", s(mk, "id")));
        }
        return reply("ok", "", "data", rows);
    }

    private Map<String, Object> modelList(Req r) {
        String seriesId = r.s("brandid");
        List<Map<String, Object>> rows = models.stream().filter(m -> seriesId.equals(s(m, "series")))
                .map(m -> row("CarId", s(m, "id"), "CarName", s(m, "name"), "memo1", s(m, "memo1"), "cartype", s(m, "cartype"),
                        "car_type_text", s(m, "car_type_text"))).collect(Collectors.toList());
        return reply("ok", "", "data", rows);
    }

    private String brandOfSeries(String seriesId) {
        JsonObject se = find(series, "id", seriesId), mk = se == null ? null : find(makers, "id", s(se, "maker"));
        return mk == null ? "" : s(mk, "brand");
    }

    // ---------------------------------------------------------------- cars for sale

    private static String title(JsonObject c) {
        List<String> parts = Stream.of(s(c, "car_brand"), s(c, "car_serial"), s(c, "carname")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            if (parts.subList(i + 1, parts.size()).stream().noneMatch(next -> next.contains(part))) t.append(t.length() > 0 ? " " : "").append(part);
        }
        return t.toString();
    }

    private static boolean onSale(JsonObject c) { return CHECKED.equals(s(c, "car_check")) && !SOLD.equals(s(c, "car_state")); }

    private static boolean promoted(JsonObject c) { return s(c, "tuiguang_until").compareTo(LocalDate.now().toString()) >= 0; }

    private static double age(JsonObject c) {
        LocalDate now = LocalDate.now();
        int month = (int) parseLong(s(c, "car_card_month"), 1);
        return ((now.getYear() * 12 + now.getMonthValue()) - (parseLong(s(c, "car_card_year"), now.getYear()) * 12 + month)) / 12.0;
    }

    private String thumb(Req r, JsonObject c) {
        JsonArray pics = c.getAsJsonArray("pics");
        return pics.size() == 0 ? "" : pic(r, Pictures.thumb(pics.get(0).getAsString()));
    }

    /** One car as the app's car lists read it (home, hot list, search, dealer's cars). */
    private Map<String, Object> listRow(Req r, JsonObject c) {
        JsonObject seller = member(s(c, "car_send_id"));
        Object[] values = {s(c, "car_more"), parseLong(s(c, "car_sell_id"), 0), parseLong(s(c, "car_send_id"), 0),
                parseLong(s(c, "car_card_year"), 0), parseLong(s(c, "car_card_year"), 0), number(parse(s(c, "car_money"))),
                parseLong(s(c, "car_course"), 0), parseLong(s(c, "car_course"), 0), thumb(r, c),
                seller == null ? "" : s(seller, "domain"), s(c, "car_send_time").split(" ")[0]};
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < LIST_ROW.length; i++) row.put(LIST_ROW[i], values[i]);
        return row;
    }

    private Map<String, Object> carList(Req r, List<JsonObject> found) {
        List<Map<String, Object>> rows = page(found, r).stream().map(c -> listRow(r, c)).collect(Collectors.toList());
        return reply("ok", "", "recordcount", found.size(), "data", rows);
    }

    private Map<String, Object> hotCars(Req r) {
        return carList(r, cars.stream().filter(Market::onSale).sorted(Comparator.comparing((JsonObject c) -> promoted(c) ? 0 : 1)
                .thenComparing(c -> -parseLong(s(c, "hit"), 0)).thenComparing(c -> s(c, "car_send_time"), Comparator.reverseOrder()))
                .collect(Collectors.toList()));
    }

    private static boolean inBand(double[] bands, String id, double value) {
        int i = (int) parseLong(id, 0);
        return i <= 0 || i >= bands.length || (value >= bands[i - 1] && value < bands[i]);
    }

    private static boolean matches(String wanted, JsonObject c, String... keys) {
        return blank(wanted) || Stream.of(keys).anyMatch(k -> wanted.equals(s(c, k)));
    }

    private Map<String, Object> searchCars(Req r) {
        String region = r.s("regionid"), brand = r.s("brandid"), type = r.s("cartype"), sort = r.s("sort"), dir = r.s("Dir");
        String[] words = r.s("q").toLowerCase().split("\\s+");
        Predicate<JsonObject> filter = c -> onSale(c)
                && matches(region, c, "car_provice_id", "car_city_id", "car_xian_id")
                && matches(brand, c, "car_brand_id", "chanjiaID", "car_serial_id", "car_name_id")
                && matches(type, c, "car_type") && matches(r.s("color"), c, "car_color_id")
                && (!"1".equals(r.s("mt")) || blank(s(c, "company"))) // mt "1": private sellers only, no dealer
                && matches(r.s("car_send_id"), c, "car_send_id")
                && inBand(PRICE, r.s("price"), parse(s(c, "car_money"))) && inBand(AGE, r.s("caryear"), age(c))
                && inBand(MILEAGE, r.s("mileage"), parse(s(c, "car_course")))
                && Stream.of(words).allMatch(w -> (s(c, "car_more") + s(c, "chanjia") + s(c, "memo1") + s(c, "car_type_text")).toLowerCase().contains(w));
        Comparator<JsonObject> order;
        switch (sort) {
            case "1": order = Comparator.comparingDouble(c -> parse(s(c, "car_money"))); break;
            case "2": case "3": order = Comparator.comparingDouble(Market::age); break;
            case "4": order = Comparator.comparingDouble(c -> parse(s(c, "car_course"))); break;
            case "5": order = Comparator.comparing(c -> s(c, "car_send_time")); break;
            default: // cars put on top for this region/brand/type first, then promoted ones, then the newest
                order = Comparator.comparing((JsonObject c) -> onTop(c, region, brand, type) ? 1 : 0)
                        .thenComparing(c -> promoted(c) ? 1 : 0).thenComparing(c -> s(c, "car_send_time"));
                dir = "2";
        }
        if ("2".equals(dir)) order = order.reversed();
        order = order.thenComparing(c -> -parseLong(s(c, "car_sell_id"), 0));
        return carList(r, cars.stream().filter(filter).sorted(order).collect(Collectors.toList()));
    }

    private static boolean onTop(JsonObject c, String region, String brand, String type) {
        if (!c.has("zd")) return false;
        for (JsonElement e : c.getAsJsonArray("zd")) {
            JsonObject z = e.getAsJsonObject();
            String id = s(z, "id"), kind = s(z, "kind");
            if (s(z, "until").compareTo(LocalDate.now().toString()) >= 0 && (kind.equals("region") && id.equals(region)
                    || kind.equals("brand") && id.equals(brand) || kind.equals("type") && id.equals(type))) return true;
        }
        return false;
    }

    private Map<String, Object> myCars(Req r) {
        String seller = r.s("car_send_id");
        List<JsonObject> mine = cars.stream().filter(c -> !seller.isEmpty() && seller.equals(s(c, "car_send_id"))
                        && matches(r.s("car_sell_id"), c, "car_sell_id") && (r.s("car_check").isEmpty() || r.s("car_check").equals(s(c, "car_check"))))
                .sorted(Comparator.comparing((JsonObject c) -> s(c, "car_send_time")).reversed()).collect(Collectors.toList());
        JsonObject m = member(seller);
        List<Map<String, Object>> rows = page(mine, r).stream().map(c -> row("car_more", s(c, "car_more"),
                "car_sell_id", parseLong(s(c, "car_sell_id"), 0), "car_send_access", m == null ? "" : s(m, "member_access"),
                "car_state", s(c, "car_state"), "car_money", number(parse(s(c, "car_money"))), "car_check", s(c, "car_check"),
                "car_pic_1", thumb(r, c), "tuiguang", promoted(c) ? "推广至" + s(c, "tuiguang_until") : "未推广",
                "car_send_time", s(c, "car_send_time"))).collect(Collectors.toList());
        return reply(m == null ? "error" : "ok", m == null ? "请先登录" : "", "pagesize", pages(mine.size()), "data", rows);
    }

    private Map<String, Object> dealerCars(Req r) {
        String seller = r.s("member_id");
        return carList(r, cars.stream().filter(c -> onSale(c) && seller.equals(s(c, "car_send_id")))
                .sorted(Comparator.comparing((JsonObject c) -> s(c, "car_send_time")).reversed()).collect(Collectors.toList()));
    }

    private Map<String, Object> uploadPicture(Req r) {
        String path = pictures.upload(r.s("base64"));
        if (path == null) return reply("error", "图片格式不正确，上传失败", "ordernum", r.s("ordernum"));
        return reply("ok", "上传成功", "ordernum", r.s("ordernum"), "imgurl", path);
    }

    private Map<String, Object> loadCar(Req r) {
        JsonObject c = find(cars, "car_sell_id", r.s("car_sell_id"));
        if (c == null) return reply("error", "车源不存在", "data", new ArrayList<>());
        if (!s(c, "car_send_id").equals(r.s("car_send_id"))) c.addProperty("hit", parseLong(s(c, "hit"), 0) + 1);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("car_sell_id", parseLong(s(c, "car_sell_id"), 0));
        for (String k : CAR_DETAIL) row.put(k, s(c, k));
        for (int i = 1; i <= 8; i++) if (s(c, "car_fj_" + i).isEmpty()) row.put("car_fj_" + i, "0");
        row.put("hit", String.valueOf(parseLong(s(c, "hit"), 0)));
        row.put("car_card_year", parseLong(s(c, "car_card_year"), 0));
        row.put("car_money", number(parse(s(c, "car_money"))));
        row.put("car_course", parseLong(s(c, "car_course"), 0));
        row.put("car_pic_1", thumb(r, c));
        row.put("picscore", String.valueOf(Math.min(100, 20 * c.getAsJsonArray("pics").size())));
        row.put("carscore", String.valueOf(Math.min(100, s(c, "car_case").length())));
        List<Map<String, Object>> pics = new ArrayList<>();
        c.getAsJsonArray("pics").forEach(p -> pics.add(row("data", pic(r, Pictures.big(p.getAsString())))));
        row.put("pic", pics);
        return reply("ok", "", "data", List.of(row));
    }

    private Map<String, Object> saveCar(Req r) {
        JsonObject m = member(r.s("car_send_id"));
        String id = r.s("car_sell_id");
        boolean isNew = blank(id);
        JsonObject c = isNew ? new JsonObject() : find(cars, "car_sell_id", id);
        JsonArray pics = new JsonArray(); // "pic" is a list of {"data": url}; any form of it is read for picture file names
        Matcher names = Pattern.compile("[^\"'\\s,\\[\\]{}=]+\\.(?:png|jpg)").matcher(str(r.p.get("pic")));
        while (names.find()) {
            String path = pictures.path(names.group());
            if (path != null && !pics.contains(new JsonPrimitive(path))) pics.add(path);
        }
        String error = m == null ? "请先登录后再发布车源"
                : c == null || !isNew && !s(c, "car_send_id").equals(s(m, "member_id")) ? "车源不存在或不属于您"
                : r.s("car_brand").isEmpty() && r.s("carname").isEmpty() ? "请选择车型"
                : !(parse(r.s("car_money")) > 0) ? "请填写正确的车价"
                : !(parse(r.s("car_course")) >= 0) ? "请填写正确的行驶里程"
                : !(parseLong(r.s("car_card_year"), 0) > 1900) ? "请选择上牌时间"
                : pics.size() == 0 ? "请上传车辆图片" : null;
        if (error != null) return reply("error", error);
        for (Map.Entry<String, JsonElement> e : r.p.entrySet())
            if (!e.getKey().matches("token|code|pic|pics|car_sell_id|car_send_id|car_more|car_check|car_state|hit|car_send_time|tuiguang_until|zd|member_.*")
                    && e.getValue().isJsonPrimitive())
                c.addProperty(e.getKey(), e.getValue().getAsString().trim());
        c.addProperty("car_money", number(parse(r.s("car_money"))));
        c.addProperty("car_course", Math.round(parse(r.s("car_course"))));
        String[][] fromMember = {{"car_provice_id", "member_provice_id"}, {"car_provice", "member_provice"}, {"car_city_id", "member_city_id"},
                {"car_city", "member_city"}, {"car_send_name", "member_name"}, {"car_send_mobile", "member_mobile"},
                {"company", "member_shop_smallname"}, {"address", "member_address"}};
        for (String[] f : fromMember) if (s(c, f[0]).isEmpty()) c.addProperty(f[0], s(m, f[1]));
        c.add("pics", pics);
        c.addProperty("car_more", title(c));
        if (isNew) {
            c.addProperty("car_sell_id", nextId++);
            c.addProperty("car_send_id", s(m, "member_id"));
            c.addProperty("hit", 0);
            c.addProperty("car_state", ON_SALE);
            c.addProperty("car_check", CHECKED);
            c.addProperty("car_send_time", now());
            cars.add(c);
        }
        return reply("ok", isNew ? "车源发布成功，车源编号：" + s(c, "car_sell_id") : "车源修改成功");
    }

    private Map<String, Object> relatedCars(Req r) {
        JsonObject c = find(cars, "car_sell_id", r.s("carsellid"));
        if (c == null) return reply("error", "车源不存在", "data", new ArrayList<>());
        double price = parse(s(c, "car_money"));
        Function<JsonObject, Integer> likeness = o -> (s(o, "car_serial_id").equals(s(c, "car_serial_id")) ? 4 : 0)
                + (s(o, "car_brand_id").equals(s(c, "car_brand_id")) ? 2 : 0) + (s(o, "car_type").equals(s(c, "car_type")) ? 1 : 0);
        List<Map<String, Object>> rows = cars.stream().filter(o -> o != c && onSale(o))
                .sorted(Comparator.comparing(likeness).reversed().thenComparingDouble(o -> Math.abs(parse(s(o, "car_money")) - price)))
                .limit(4).map(o -> row("car_sell_id", s(o, "car_sell_id"), "car_send_id", s(o, "car_send_id"), "car_more", s(o, "car_more"),
                        "course", String.valueOf(parseLong(s(o, "car_course"), 0)), "year", String.valueOf(parseLong(s(o, "car_card_year"), 0)),
                        "imgurl", thumb(r, o), "price", String.valueOf(number(parse(s(o, "car_money")))))).collect(Collectors.toList());
        return reply("ok", "", "data", rows);
    }

    private JsonObject ownCar(Req r) {
        JsonObject c = find(cars, "car_sell_id", r.s("car_sell_id"));
        return c != null && !r.s("car_send_id").isEmpty() && s(c, "car_send_id").equals(r.s("car_send_id")) ? c : null;
    }

    /** delcar "1" deletes the listing; anything else marks the car as sold. */
    private Map<String, Object> soldOrDeleted(Req r) {
        JsonObject c = ownCar(r);
        if (c == null) return reply("error", "车源不存在或不属于您");
        if ("1".equals(r.s("delcar"))) {
            cars.remove(c);
            return reply("ok", "车源已删除");
        }
        c.addProperty("car_state", SOLD);
        return reply("ok", "车源已标记为已售");
    }

    /** Moves the listing to the top of "newest"; a few refreshes a day are free (by member level), then each costs coins. */
    private Map<String, Object> refreshCar(Req r) {
        JsonObject c = ownCar(r), m = member(r.s("car_send_id"));
        if (c == null || !onSale(c)) return reply("error", "车源不存在或未在售");
        String today = LocalDate.now().toString();
        long used = today.equals(s(m, "refresh_day")) ? parseLong(s(m, "refresh_count"), 0) : 0;
        long free = "3".equals(s(m, "memberlevel")) ? 10 : "2".equals(s(m, "memberlevel")) ? 7 : 4;
        if (used >= free) {
            if (balance(m) < REFRESH_COST) return reply("error", "车城币不足，刷新失败，请充值后再操作！");
            charge(m, -REFRESH_COST, "刷新车源" + s(c, "car_sell_id"));
        }
        m.addProperty("refresh_day", today);
        m.addProperty("refresh_count", used + 1);
        c.addProperty("car_send_time", now());
        return reply("ok", used >= free ? "刷新成功，扣除" + REFRESH_COST + "个车城币" : "刷新成功，今日剩余免费刷新" + (free - used - 1) + "次");
    }

    private Map<String, Object> promoteQuote(Req r) {
        JsonObject m = member(r.s("member_id"));
        long days = parseLong(r.s("vanum"), 0);
        if (m == null) return reply("error", "请先登录");
        if (days <= 0) return reply("error", "推广天数不正确");
        return reply("ok", "推广" + days + "天需" + days * PROMOTE_PER_DAY + "个车城币，您当前余额" + number(balance(m)) + "个车城币，是否确认推广此车源？");
    }

    private Map<String, Object> promote(Req r) {
        JsonObject c = ownCar(r), m = member(r.s("car_send_id"));
        long days = parseLong(r.s("vanum"), 0), cost = days * PROMOTE_PER_DAY;
        String error = c == null || !onSale(c) ? "车源不存在或未在售" : days <= 0 ? "推广天数不正确"
                : balance(m) < cost ? "车城币余额不足，请充值后再推广" : null;
        if (error != null) return reply("error", error);
        String until = extend(s(c, "tuiguang_until"), days);
        c.addProperty("tuiguang_until", until);
        charge(m, -cost, "推广车源" + s(c, "car_sell_id") + " " + days + "天");
        return reply("ok", "推广成功，推广至" + until);
    }

    /** Puts a car on top of the lists of one region, brand or car type for vanum days. */
    private Map<String, Object> putOnTop(Req r) {
        JsonObject c = ownCar(r), m = member(r.s("car_send_id"));
        long days = parseLong(r.s("vanum"), 0), cost = days * TOP_PER_DAY;
        String kind = !blank(r.s("regionid")) ? "region" : !blank(r.s("brandid")) ? "brand" : !blank(r.s("cartypeid")) ? "type" : null;
        String id = kind == null ? "" : r.s(kind.equals("region") ? "regionid" : kind.equals("brand") ? "brandid" : "cartypeid");
        String name = kind == null ? "" : r.s(kind.equals("region") ? "regionname" : kind.equals("brand") ? "brandname" : "cartypename");
        String error = c == null || !onSale(c) ? "车源不存在或未在售" : days <= 0 ? "投放周期不正确" : kind == null ? "请选择投放范围"
                : balance(m) < cost ? "车城币余额不足（需" + cost + "个），请充值后再置顶" : null;
        if (error != null) return reply("error", error);
        if (!c.has("zd")) c.add("zd", new JsonArray());
        JsonObject z = new JsonObject();
        z.addProperty("kind", kind);
        z.addProperty("id", id);
        z.addProperty("until", extend("", days));
        c.getAsJsonArray("zd").add(z);
        charge(m, -cost, "置顶车源" + s(c, "car_sell_id") + "（" + name + "）" + days + "天");
        return reply("ok", "置顶成功：" + name + "，至" + s(z, "until") + "，扣除" + cost + "个车城币");
    }

    // ---------------------------------------------------------------- buy requests

    private static boolean expired(JsonObject b) {
        LocalDateTime sent = LocalDateTime.parse(s(b, "car_send_time"), TIME);
        return sent.plusDays(parseLong(s(b, "car_send_limit"), 30)).isBefore(LocalDateTime.now());
    }

    private Map<String, Object> buyRow(JsonObject b) {
        JsonObject m = member(s(b, "member_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : BUY_ROW) row.put(k, s(b, k));
        String state = expired(b) ? "已过期" : "求购中";
        row.putAll(row("car_type_text", s(b, "car_type"), "car_state", state, "car_state_text", state,
                "car_send_provice", s(b, "car_provice"), "car_send_city", s(b, "car_city"), "car_send_xian", s(b, "car_xian"),
                "car_send_access", m == null ? "" : s(m, "member_access"),
                "member_name", s(b, "car_send_name").isEmpty() && m != null ? s(m, "member_name") : s(b, "car_send_name"),
                "member_mobile", s(b, "car_send_mobile").isEmpty() && m != null ? s(m, "member_mobile") : s(b, "car_send_mobile")));
        return row;
    }

    private Map<String, Object> openBuyRequests(Req r) {
        String[] words = r.s("q").toLowerCase().split("\\s+");
        List<JsonObject> found = buys.stream().filter(b -> !expired(b) && matches(r.s("car_buy_id"), b, "car_buy_id")
                        && matches(r.s("provice_id"), b, "car_provice_id") && matches(r.s("city_id"), b, "car_city_id")
                        && matches(r.s("xian_id"), b, "car_xian_id") && matches(r.s("color"), b, "car_color_id")
                        && inBand(PRICE, r.s("price"), (parse(s(b, "car_min_money")) + parse(s(b, "car_max_money"))) / 2)
                        && Stream.of(words).allMatch(w -> (s(b, "car_buy") + s(b, "car_note")).toLowerCase().contains(w)))
                .sorted("1".equals(r.s("sort")) ? Comparator.comparingDouble(b -> parse(s(b, "car_min_money")))
                        : Comparator.comparing((JsonObject b) -> s(b, "car_send_time")).reversed()).collect(Collectors.toList());
        if ("1".equals(r.s("sort")) && "2".equals(r.s("Dir"))) java.util.Collections.reverse(found);
        return reply("ok", "", "recordcount", found.size(), "data", page(found, r).stream().map(this::buyRow).collect(Collectors.toList()));
    }

    private Map<String, Object> myBuyRequests(Req r) {
        String member = r.s("member_id"), word = r.s("carmore");
        List<JsonObject> mine = buys.stream().filter(b -> !member.isEmpty() && member.equals(s(b, "member_id"))
                        && matches(r.s("car_buy_id"), b, "car_buy_id") && s(b, "car_buy").contains(word)
                        && (r.s("car_state").isEmpty() || r.s("car_state").equals(buyRow(b).get("car_state")))
                        && (r.s("car_check").isEmpty() || r.s("car_check").equals(s(b, "car_check"))))
                .sorted(Comparator.comparing((JsonObject b) -> s(b, "car_send_time")).reversed()).collect(Collectors.toList());
        JsonObject m = member(member);
        return reply(m == null ? "error" : "ok", m == null ? "请先登录" : "", "pagesize", pages(mine.size()),
                "data", page(mine, r).stream().map(this::buyRow).collect(Collectors.toList()));
    }

    private Map<String, Object> saveBuyRequest(Req r) {
        JsonObject m = member(r.s("member_id")), b = find(buys, "car_buy_id", r.s("car_buy_id"));
        double min = parse(r.s("car_min_money")), max = parse(r.s("car_max_money"));
        String error = m == null ? "请先登录后再发布求购" : b != null && !s(b, "member_id").equals(s(m, "member_id")) ? "求购信息不属于您"
                : r.s("car_buy").isEmpty() ? "请输入求购车型" : !(min >= 0 && max >= min) ? "请输入正确的价格区间"
                : !(parse(r.s("car_min_use")) >= 0 && parse(r.s("car_max_use")) >= 0) ? "请输入使用年限"
                : r.s("car_send_mobile").isEmpty() ? "联系电话未填写" : null;
        if (error != null) return reply("error", error);
        boolean isNew = b == null;
        if (isNew) {
            b = new JsonObject();
            b.addProperty("car_buy_id", r.s("car_buy_id").matches("\\d{1,18}") ? r.s("car_buy_id") : String.valueOf(nextId++));
            b.addProperty("member_id", s(m, "member_id"));
            b.addProperty("car_check", CHECKED);
            buys.add(b);
        }
        for (Map.Entry<String, JsonElement> e : r.p.entrySet())
            if (!e.getKey().matches("token|code|car_buy_id|member_.*") && e.getValue().isJsonPrimitive())
                b.addProperty(e.getKey(), e.getValue().getAsString().trim());
        b.addProperty("car_send_time", now());
        return reply("ok", isNew ? "求购信息发布成功" : "求购信息修改成功");
    }

    /** LoadbuyCar (own request, for editing) and GetCarDetailed (anyone's, for viewing). */
    private Map<String, Object> loadBuyRequest(Req r, boolean own) {
        JsonObject b = find(buys, "car_buy_id", r.s("car_buy_id"));
        if (b == null || own && !s(b, "member_id").equals(r.s("member_id"))) return reply("error", "求购信息不存在", "data", new ArrayList<>());
        return reply("ok", "", "data", List.of(buyRow(b)));
    }

    private Map<String, Object> deleteBuyRequest(Req r) {
        JsonObject b = find(buys, "car_buy_id", r.s("car_buy_id"));
        if (b == null || !s(b, "member_id").equals(r.s("member_id"))) return reply("error", "求购信息不存在");
        buys.remove(b);
        return reply("ok", "求购信息已删除");
    }

    // ---------------------------------------------------------------- dealers, home, valuation

    private Map<String, Object> dealerNews(Req r) {
        List<JsonObject> found = news.stream().filter(n -> s(n, "member_id").equals(r.s("member_id")))
                .sorted(Comparator.comparing((JsonObject n) -> s(n, "time")).reversed()).collect(Collectors.toList());
        return reply("ok", "", "recordcount", found.size(), "data",
                page(found, r).stream().map(n -> row("id", s(n, "id"), "title", s(n, "title"), "time", s(n, "time"))).collect(Collectors.toList()));
    }

    private Map<String, Object> dealerInfo(Req r) {
        JsonObject m = member(r.s("member_id"));
        if (m == null || s(m, "member_shop_smallname").isEmpty()) return reply("error", "车商不存在", "appurl", "");
        return reply("ok", "", "appurl", url(r, "CarPort/about.aspx?member_id=" + s(m, "member_id")),
                "member_shop_smallname", s(m, "member_shop_smallname"), "member_address", s(m, "member_address"));
    }

    private Map<String, Object> home(Req r) {
        String region = r.s("region_id");
        List<Map<String, Object>> shown = banners.stream().filter(b -> blank(region) || blank(s(b, "region_id")) || region.equals(s(b, "region_id")))
                .map(b -> row("region_id", s(b, "region_id"), "titles", s(b, "titles"), "imgurl", pic(r, s(b, "img")),
                        "hrefurl", url(r, "Banner/page.aspx?id=" + s(b, "id")))).collect(Collectors.toList());
        List<Map<String, Object>> hot = hotBrands.stream().map(id -> find(brands, "id", id)).filter(b -> b != null)
                .map(b -> row("brandid", s(b, "id"), "brandname", s(b, "name"), "picurl", pic(r, s(b, "logo")))).collect(Collectors.toList());
        List<Map<String, Object>> shows = cars.stream().filter(c -> onSale(c) && promoted(c)).limit(5)
                .map(c -> row("show_id", s(c, "car_sell_id"), "picurl", thumb(r, c))).collect(Collectors.toList());
        return reply("ok", "", "data", shown, "datatwo", hot, "datathree", shows);
    }

    /** Values a car from its new price, age and mileage; the result is also "sent by SMS" (logged). */
    private Map<String, Object> valuation(Req r) {
        double price = parse(r.s("price")), km = parse(r.s("gongli"));
        long year = parseLong(r.s("on_year"), 0), month = parseLong(r.s("on_month"), 1);
        String error = !(price > 0) ? "请填写正确的新车价格" : !(km >= 0) ? "请填写正确的行驶里程" : year < 1950 ? "请选择上牌时间"
                : !r.s("mobile").matches("1\\d{10}") ? "手机号码格式不正确" : null;
        if (error != null) return reply("error", error, "pingguprice", "");
        LocalDate now = LocalDate.now();
        double years = Math.max(0, (now.getYear() * 12 + now.getMonthValue() - year * 12 - month) / 12.0);
        double value = Math.round(price * Math.pow(0.85, years) * Math.max(0.5, 1 - km / 500000) * 100) / 100.0;
        JsonObject v = new JsonObject();
        r.p.forEach((k, e) -> { if (e.isJsonPrimitive() && !k.equals("token")) v.addProperty(k, e.getAsString()); });
        v.addProperty("pingguprice", value);
        v.addProperty("time", now());
        valuations.add(v);
        System.out.println("[webservice] SMS to " + r.s("mobile") + ": 您的爱车" + r.s("optSerial") + r.s("optCarName") + "评估价为" + number(value) + "万元");
        return reply("ok", "评估完成", "pingguprice", String.valueOf(number(value)));
    }

    // ---------------------------------------------------------------- web pages (WebView loads)

    synchronized String webPage(String endpoint, Req r) {
        switch (endpoint) {
            case "apphtml.html": {
                StringBuilder b = new StringBuilder("<ol>");
                sellGuide.forEach(step -> b.append("<li>").append(esc(step)).append("</li>"));
                return html("我要卖车", b.append("</ol><p>当前在售车源 ").append(cars.stream().filter(Market::onSale).count())
                        .append(" 辆，注册会员 ").append(members.size()).append(" 位。</p>").toString());
            }
            case "banner/page.aspx": {
                JsonObject b = find(banners, "id", r.s("id"));
                return b == null ? null : html(s(b, "titles"), "<img style='width:100%' src='" + pic(r, s(b, "img"))
                        + "'><p>" + esc(s(b, "content")) + "</p>");
            }
            case "carport/newsinfo.aspx": {
                JsonObject n = find(news, "id", r.s("id")), m = n == null ? null : member(s(n, "member_id"));
                return n == null ? null : html(s(n, "title"), "<p style='color:#888'>" + esc(m == null ? "" : s(m, "member_shop_smallname"))
                        + " " + esc(s(n, "time")) + "</p><p>" + esc(s(n, "content")) + "</p>");
            }
            case "carport/about.aspx": {
                JsonObject m = member(r.s("member_id"));
                if (m == null || s(m, "member_shop_smallname").isEmpty()) return null;
                StringBuilder b = new StringBuilder("<p>" + esc(s(m, "shop_about")) + "</p><p>地址：" + esc(s(m, "member_address"))
                        + "<br>电话：" + esc(s(m, "member_mobile")) + "</p><p>在售车源：</p><ul>");
                cars.stream().filter(c -> onSale(c) && s(c, "car_send_id").equals(s(m, "member_id")))
                        .forEach(c -> b.append("<li>").append(esc(s(c, "car_more"))).append(" ").append(number(parse(s(c, "car_money")))).append("万</li>"));
                return html(s(m, "member_shop_smallname"), b.append("</ul>").toString());
            }
            default: return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'><title>"
                + esc(title) + "</title></head><body style='font-family:sans-serif;padding:12px'><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;"); }

    // ---------------------------------------------------------------- helpers

    private JsonObject member(String id) { return id.isEmpty() ? null : find(members, "member_id", id); }

    private static JsonArray log(JsonObject m) {
        if (!m.has("money_log")) m.add("money_log", new JsonArray());
        return m.getAsJsonArray("money_log");
    }

    private static double balance(JsonObject m) {
        double sum = 0;
        for (JsonElement e : log(m)) sum += e.getAsJsonObject().get("amount").getAsDouble();
        return sum;
    }

    private static void charge(JsonObject m, double amount, String desc) {
        JsonObject e = new JsonObject();
        e.addProperty("amount", amount);
        e.addProperty("desc", desc);
        e.addProperty("time", now());
        JsonArray old = log(m), entries = new JsonArray();
        entries.add(e);
        entries.addAll(old);
        m.add("money_log", entries);
    }

    private static String extend(String until, long days) {
        LocalDate from = until.compareTo(LocalDate.now().toString()) >= 0 ? LocalDate.parse(until) : LocalDate.now();
        return from.plusDays(days).toString();
    }

    private static String pic(Req r, String path) { return path == null || path.isEmpty() ? "" : "http://" + r.host + "/pic" + path; }

    private static String url(Req r, String relative) { return "http://" + r.host + "/" + relative; }

    private static <T> List<T> page(List<T> all, Req r) {
        long p = Math.max(1, parseLong(r.s("page"), 1));
        int from = (int) Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int pages(int total) { return (total + PAGE_SIZE - 1) / PAGE_SIZE; }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        return list.stream().filter(o -> !value.isEmpty() && value.equals(s(o, key))).findFirst().orElse(null);
    }

    private static void addAll(List<JsonObject> list, JsonArray a) { a.forEach(e -> list.add(e.getAsJsonObject())); }

    private static boolean blank(String v) { return v.isEmpty() || v.equals("0") || v.equals("-1"); }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String s(JsonObject o, String k) { return o == null ? "" : str(o.get(k)); }

    private static double parse(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    private static long parseLong(String v, long otherwise) {
        double d = parse(v);
        return Double.isNaN(d) ? otherwise : (long) d;
    }

    /** Whole numbers as integers (8 rather than 8.0), others as they are. */
    private static Number number(double d) { return d == Math.rint(d) && !Double.isInfinite(d) ? (Number) (long) d : (Number) d; }

    private static String now() { return LocalDateTime.now().format(TIME); }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> reply(String code, String msg, Object... more) {
        Map<String, Object> m = row("code", code, "msg", msg);
        m.putAll(row(more));
        return m;
    }
}

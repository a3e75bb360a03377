// Stand-in for the app's backend (not available here): the home and tools paths of MainService
// (loading pages, home index, tools, products, search, contact, FAQ, feedback, the mine page,
// redirects), the uploads of UploadService/SignApi, and the files the app downloads. Answers
// come from data/*.json and the users' state, in the field names of the module/main beans.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Auth;
import backend.BackendServer.Call;
import backend.BackendServer.Upload;
import backend.BackendServer.User;

import static backend.BackendServer.bool;
import static backend.BackendServer.empty;
import static backend.BackendServer.fail;
import static backend.BackendServer.num;
import static backend.BackendServer.str;

final class HomeHandler {

    private static final int MIN_TOOLS = 3;
    private static final int MAX_TOOLS = 7;
    private static final int MAX_UPLOAD = 5 * 1024 * 1024;

    private final BackendServer s;

    HomeHandler(BackendServer s) {
        this.s = s;
    }

    void register(BackendServer s) {
        s.on("POST", "loginLoadPage", Auth.OPTIONAL, this::loadPages);
        s.on("POST", "queryAppIndex", Auth.OPTIONAL, this::appIndex);
        s.on("GET", "queryAppIconGroupByCategory", Auth.OPTIONAL, this::iconsByCategory);
        s.on("POST", "updateUserAppIconAccount", Auth.REQUIRED, this::updateTools);
        s.on("POST", "app/index/pageconfig/icon/edit", Auth.REQUIRED, this::editToolsById);
        s.on("POST", "queryProductInsureList", Auth.PUBLIC, this::companies);
        s.on("POST", "queryProdList", Auth.PUBLIC, this::productList);
        s.on("POST", "queryAllProduct", Auth.PUBLIC, this::searchAll);
        s.on("POST", "queryHotSearch", Auth.PUBLIC, this::hotSearch);
        s.on("GET", "/pluto/app/setting/contact/{}", Auth.PUBLIC, this::contact);
        s.on("GET", "/pluto/app/setting/FAQList/{}", Auth.PUBLIC, this::faq);
        s.on("POST", "/pluto/opinion/save", Auth.REQUIRED, this::saveFeedback);
        s.on("GET", "/pluto/getRedirect", Auth.OPTIONAL, this::redirect);
        s.on("POST", "/api/app/queryMinePage", Auth.REQUIRED, this::minePage);
        s.on("POST", "/api/app/uploadBase64File", Auth.REQUIRED, this::upload);
        s.on("POST", "/api/app/saveOrUpdateAgent", Auth.REQUIRED, this::saveAgent);
        s.onRaw("GET", "/files/", this::file);
    }

    // ---- loading pages

    private Object loadPages(Call c) {
        JsonArray out = new JsonArray();
        User u = c.user;
        if (u == null) return out;
        LocalDate today = s.today();
        String solar = today.toString();
        if (sameDay(u.birthday, today)) {
            JsonObject p = page("BIRTHDAY", u, solar);
            p.addProperty("pictureUrl", s.baseUrl() + "/files/loading/birthday-" + solar + ".png");
            out.add(p);
        }
        if (sameDay(u.entryDate, today) && LocalDate.parse(u.entryDate).isBefore(today)) {
            JsonObject p = page("ENTRY_ANNIVERSARY", u, solar);
            p.addProperty("pictureUrl", s.baseUrl() + "/files/loading/anniversary-" + solar + ".png");
            out.add(p);
        }
        for (JsonElement e : s.loading.getAsJsonArray("daily")) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "weekday", 0) == today.getDayOfWeek().getValue()) {
                JsonObject p = page("DAILY_MESSAGE", u, solar);
                p.addProperty("pictureUrl", s.baseUrl() + "/files/loading/daily-" + solar + ".png");
                out.add(p);
            }
        }
        return out;
    }

    private JsonObject page(String type, User u, String solar) {
        JsonObject p = new JsonObject();
        LocalDate today = s.today();
        LocalDate entry = u.entryDate == null ? today : LocalDate.parse(u.entryDate);
        p.addProperty("pageType", type);
        p.addProperty("name", u.name == null ? "" : u.name);
        p.addProperty("birthday", u.birthday == null ? "" : u.birthday);
        p.addProperty("entryDate", entry.toString());
        p.addProperty("entryYears", (int) ChronoUnit.YEARS.between(entry, today));
        p.addProperty("entryDays", (int) ChronoUnit.DAYS.between(entry, today) + 1);
        p.addProperty("lunarDate", "");
        p.addProperty("solarDate", solar);
        return p;
    }

    private static boolean sameDay(String date, LocalDate today) {
        if (empty(date)) return false;
        LocalDate d = LocalDate.parse(date);
        return d.getMonthValue() == today.getMonthValue() && d.getDayOfMonth() == today.getDayOfMonth();
    }

    // ---- home index and tools

    private Object appIndex(Call c) {
        JsonObject v = s.version;
        String sent = c.s("version");
        JsonObject o = new JsonObject();
        o.addProperty("appName", str(v, "appName"));
        o.addProperty("latestVersion", str(v, "latestVersion"));
        o.addProperty("latestVersionLink", apkUrl());
        o.addProperty("isSupportVersion", empty(sent) || compareVersions(sent, str(v, "minSupportedVersion")) >= 0);
        o.addProperty("messageNums", c.user == null ? 0 : s.message.unread(c.user));
        JsonObject banners = s.settings.getAsJsonObject("banners");
        o.add("topBannerList", sortedBySort(banners.getAsJsonArray("top")));
        o.add("middleBannerList", sortedBySort(banners.getAsJsonArray("middle")));
        JsonArray goods = new JsonArray();
        for (JsonObject g : filterProducts(null, null, true, null, null, null)) goods.add(goodsJson(g));
        o.add("goodsList", goods);
        List<String> tools = c.user == null ? defaultTools(s) : c.user.tools;
        JsonArray icons = new JsonArray();
        int sort = 0;
        for (String code : tools) {
            JsonObject icon = icon(code);
            if (icon != null) icons.add(menuInfo(icon, true, sort++));
        }
        o.add("iconResultVOs", icons);
        o.add("appMsgListVO", c.user == null ? s.message.page(null, null, 1, 5) : s.message.page(c.user, null, 1, 5));
        return o;
    }

    String apkUrl() {
        return s.baseUrl() + "/files/app/app-" + str(s.version, "latestVersion") + ".apk";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static JsonArray sortedBySort(JsonArray in) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : in) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingInt(o -> num(o, "sort", 0)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    List<String> defaultTools(BackendServer s) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.menus.getAsJsonArray("defaultTools")) out.add(e.getAsString());
        return out;
    }

    private JsonObject icon(String iconCode) {
        for (JsonElement cat : s.menus.getAsJsonArray("categories")) {
            for (JsonElement e : cat.getAsJsonObject().getAsJsonArray("icons")) {
                if (iconCode.equals(str(e.getAsJsonObject(), "iconCode"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject iconById(int id) {
        for (JsonElement cat : s.menus.getAsJsonArray("categories")) {
            for (JsonElement e : cat.getAsJsonObject().getAsJsonArray("icons")) {
                if (num(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String categoryOf(String iconCode) {
        for (JsonElement cat : s.menus.getAsJsonArray("categories")) {
            for (JsonElement e : cat.getAsJsonObject().getAsJsonArray("icons")) {
                if (iconCode.equals(str(e.getAsJsonObject(), "iconCode"))) return str(cat.getAsJsonObject(), "category");
            }
        }
        return null;
    }

    /** MenuInfo's fields. */
    private JsonObject menuInfo(JsonObject icon, boolean personal, int sort) {
        JsonObject m = new JsonObject();
        m.addProperty("id", num(icon, "id", 0));
        m.addProperty("icon", str(icon, "icon"));
        m.addProperty("name", str(icon, "name"));
        m.addProperty("urlType", str(icon, "urlType"));
        m.addProperty("url", str(icon, "url"));
        m.addProperty("describe", str(icon, "describe"));
        m.addProperty("category", categoryOf(str(icon, "iconCode")));
        m.addProperty("sort", sort);
        m.addProperty("tenantId", 1);
        m.addProperty("isAllIcon", str(icon, "isAllIcon") == null ? "N" : str(icon, "isAllIcon"));
        m.addProperty("needLogin", bool(icon, "needLogin", false));
        m.addProperty("personalTools", personal);
        m.addProperty("iconCode", str(icon, "iconCode"));
        m.addProperty("isDelete", "N");
        return m;
    }

    private Object iconsByCategory(Call c) {
        List<String> tools = c.user == null ? defaultTools(s) : c.user.tools;
        JsonArray out = new JsonArray();
        for (JsonElement e : s.menus.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray icons = new JsonArray();
            int sort = 0;
            for (JsonElement i : cat.getAsJsonArray("icons")) {
                JsonObject icon = i.getAsJsonObject();
                if ("Y".equals(str(icon, "isAllIcon"))) continue; // the "全部" entry itself is no tool
                icons.add(menuInfo(icon, tools.contains(str(icon, "iconCode")), sort++));
            }
            JsonObject w = new JsonObject();
            w.addProperty("category", str(cat, "category"));
            w.add("appIconDTOList", icons);
            out.add(w);
        }
        return out;
    }

    /** The body is a bare list of UpdateMenuEntry: the user's common tools, in order. */
    private Object updateTools(Call c) throws ApiError {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : c.arr()) {
            String code = str(e.getAsJsonObject(), "iconCode");
            if (code == null || icon(code) == null) throw fail("菜单不存在: " + (code == null ? str(e.getAsJsonObject(), "name") : code));
            if (!codes.contains(code)) codes.add(code);
        }
        setTools(c.user, codes);
        c.message = "保存成功";
        return true;
    }

    /** {iconIds: [...], userId}: the same change by icon ids. */
    private Object editToolsById(Call c) throws ApiError {
        String userId = c.s("userId");
        if (userId != null && !userId.equals(String.valueOf(c.user.id))) {
            throw new ApiError(BackendServer.BAD_TOKEN, "无权修改其他用户的菜单");
        }
        List<String> codes = new ArrayList<>();
        JsonElement ids = c.obj().get("iconIds");
        if (ids == null || !ids.isJsonArray()) throw fail("请选择菜单");
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject icon = iconById(e.getAsInt());
            if (icon == null) throw fail("菜单不存在: " + e.getAsInt());
            if (!codes.contains(str(icon, "iconCode"))) codes.add(str(icon, "iconCode"));
        }
        setTools(c.user, codes);
        c.message = "保存成功";
        return "保存成功";
    }

    private void setTools(User u, List<String> codes) throws ApiError {
        codes.removeIf(code -> "Y".equals(str(icon(code), "isAllIcon")));
        if (codes.size() > MAX_TOOLS) throw fail("最多添加" + MAX_TOOLS + "个菜单");
        if (codes.size() < MIN_TOOLS) throw fail("最少保留" + MIN_TOOLS + "个菜单");
        u.tools = new ArrayList<>(codes);
        // the "全部" entry stays last on the home grid
        for (String code : defaultTools(s)) {
            if ("Y".equals(str(icon(code), "isAllIcon"))) u.tools.add(code);
        }
    }

    // ---- products

    private Object companies(Call c) {
        boolean hot = bool(c.obj(), "isHot", false);
        boolean first = bool(c.obj(), "firstPageShow", false);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.products.getAsJsonArray("companies")) {
            JsonObject co = e.getAsJsonObject();
            if (hot && !bool(co, "hot", false)) continue;
            if (first && filterProducts(null, null, true, list(str(co, "insurerCode")), null, null).isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("insurerCode", str(co, "insurerCode"));
            o.addProperty("insurerName", str(co, "insurerName"));
            o.addProperty("insurerType", str(co, "insurerType"));
            out.add(o);
        }
        return out;
    }

    private static List<String> list(String one) {
        List<String> l = new ArrayList<>();
        l.add(one);
        return l;
    }

    private static List<String> strings(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    /** Products on sale, filtered as the two queryProdList bodies and the searches ask, by showOrder. */
    List<JsonObject> filterProducts(Integer category, String goodsType, Boolean firstPage,
                                    List<String> insurerCodes, String likeTitle, List<String> tags) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.products.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "goodsStatus", 1) != 1) continue;
            if (category != null && num(g, "goodsCategory", -1) != category) continue;
            if (!empty(goodsType) && !goodsType.equals(str(g, "goodsType"))) continue;
            if (Boolean.TRUE.equals(firstPage) && num(g, "firstPageShow", 0) != 1) continue;
            if (insurerCodes != null && !insurerCodes.isEmpty() && !insurerCodes.contains(str(g, "insurerCode"))) continue;
            if (!empty(likeTitle)) {
                String k = likeTitle.trim();
                if (!str(g, "goodsName").contains(k) && !str(g, "insurerName").contains(k)) continue;
            }
            if (tags != null && !tags.isEmpty()) {
                List<String> has = strings(g, "tags");
                if (has == null || !has.containsAll(tags)) continue;
            }
            out.add(g);
        }
        out.sort(Comparator.comparingInt(g -> num(g, "showOrder", 0)));
        return out;
    }

    /** GoodsEntry / GoodsVO fields (the same names); showConfig travels as a JSON string. */
    private JsonObject goodsJson(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(g, "id", 0));
        o.addProperty("tenantId", 1);
        o.addProperty("goodsCode", str(g, "goodsCode"));
        o.addProperty("goodsName", str(g, "goodsName"));
        o.addProperty("goodsType", str(g, "goodsType"));
        o.addProperty("goodsCategory", num(g, "goodsCategory", 0));
        o.addProperty("insurerName", str(g, "insurerName"));
        o.addProperty("insurerCode", str(g, "insurerCode"));
        o.addProperty("goodsStatus", num(g, "goodsStatus", 1));
        o.addProperty("hitTheShelvesStatus", 1);
        o.addProperty("firstPageShow", num(g, "firstPageShow", 0));
        o.addProperty("showOrder", num(g, "showOrder", 0));
        JsonObject cfg = g.getAsJsonObject("showConfig").deepCopy();
        if (!cfg.has("title")) cfg.addProperty("title", str(g, "goodsName"));
        if (cfg.has("image") && !cfg.has("img")) cfg.addProperty("img", str(cfg, "image"));
        o.addProperty("showConfig", s.gson.toJson(cfg));
        o.addProperty("gmtModified", str(g, "gmtModified"));
        o.addProperty("dismountTime", str(g, "dismountTime") == null ? "" : str(g, "dismountTime"));
        o.addProperty("saleStatus", 1);
        o.addProperty("showListConfStatus", 1);
        return o;
    }

    private Object productList(Call c) {
        JsonObject b = c.obj();
        Integer category = b.has("category") && !b.get("category").isJsonNull() ? b.get("category").getAsInt() : null;
        String goodsType = str(b, "goodsType");
        Boolean first = b.has("firstPageShow") && !b.get("firstPageShow").isJsonNull() ? b.get("firstPageShow").getAsBoolean() : null;
        List<JsonObject> all = filterProducts(category, goodsType, first, strings(b, "insurerCodes"),
                str(b, "likeTitle"), strings(b, "more"));
        int pageNum = Math.max(1, num(b, "pageIndex", 1));
        int pageSize = num(b, "pageSize", 0) > 0 ? num(b, "pageSize", 0) : 100;
        JsonArray datas = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            datas.add(goodsJson(all.get(i)));
        }
        JsonObject condition = new JsonObject();
        condition.addProperty("dismountTime", "");
        condition.addProperty("firstPageShow", Boolean.TRUE.equals(first) ? 1 : 0);
        condition.addProperty("gmtModified", "");
        condition.addProperty("goodsCategory", category == null ? 0 : category);
        condition.addProperty("goodsCode", "");
        condition.addProperty("goodsName", str(b, "likeTitle") == null ? "" : str(b, "likeTitle"));
        condition.addProperty("goodsStatus", 1);
        condition.addProperty("goodsType", goodsType == null ? "" : goodsType);
        condition.addProperty("hitTheShelvesStatus", 1);
        condition.addProperty("insurerName", "");
        condition.addProperty("showConfig", "");
        condition.addProperty("showOrder", 0);
        condition.addProperty("tenantId", 1);
        JsonObject o = new JsonObject();
        o.add("condition", condition);
        o.add("datas", datas);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", all.size());
        return o;
    }

    /** Search results grouped by goodsType ("1" online, "4" plan), three each with showMore. */
    private Object searchAll(Call c) {
        Boolean first = bool(c.obj(), "firstPageShow", false) ? Boolean.TRUE : null;
        List<JsonObject> found = filterProducts(null, null, first, null, c.s("likeTitle"), null);
        Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
        for (JsonObject g : found) byType.computeIfAbsent(str(g, "goodsType"), k -> new ArrayList<>()).add(g);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byType.entrySet()) {
            JsonArray vos = new JsonArray();
            for (int i = 0; i < Math.min(3, e.getValue().size()); i++) vos.add(goodsJson(e.getValue().get(i)));
            JsonObject group = new JsonObject();
            group.addProperty("goodsType", e.getKey());
            group.add("goodsVOList", vos);
            group.addProperty("showMore", e.getValue().size() > 3);
            out.add(group);
        }
        return out;
    }

    /** Products tagged HOT, matching the keyword when one is given. */
    private Object hotSearch(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject g : filterProducts(null, null, null, null, c.s("likeTitle"), list("HOT"))) out.add(goodsJson(g));
        return out;
    }

    // ---- settings

    private Object contact(Call c) throws ApiError {
        JsonObject all = s.settings.getAsJsonObject("contact");
        if (!all.has(c.pathParam)) throw new ApiError(BackendServer.NOT_FOUND, "未找到应用配置: " + c.pathParam);
        return all.get(c.pathParam);
    }

    private Object faq(Call c) throws ApiError {
        JsonObject all = s.settings.getAsJsonObject("faq");
        if (!all.has(c.pathParam)) throw new ApiError(BackendServer.NOT_FOUND, "未找到应用配置: " + c.pathParam);
        return all.get(c.pathParam);
    }

    private Object saveFeedback(Call c) throws ApiError {
        String content = c.need("opinionContent", "请填写反馈内容");
        if (content.length() > 500) throw fail("反馈内容不能超过500字");
        JsonObject f = c.obj().deepCopy();
        f.addProperty("userId", String.valueOf(c.user.id));
        f.addProperty("id", s.feedback.size() + 1);
        f.addProperty("createTime", System.currentTimeMillis());
        s.feedback.add(f);
        BackendServer.log("feedback from " + c.user.phone + ": " + content);
        c.message = "提交成功";
        return String.valueOf(s.feedback.size());
    }

    /** The target of a redirect menu: the configured page for the path, with the user's token. */
    private Object redirect(Call c) throws ApiError {
        String url = c.q("redirect");
        if (empty(url)) throw fail("缺少跳转地址");
        String key = url;
        String api = s.baseUrl() + BackendServer.API;
        if (key.startsWith(api)) key = key.substring(api.length());
        key = key.replaceFirst("^/+", "");
        JsonObject redirects = s.settings.getAsJsonObject("redirects");
        String target = redirects.has(key) ? redirects.get(key).getAsString() : url;
        if (c.user != null) target += (target.contains("?") ? "&" : "?") + "token=" + c.token;
        JsonObject o = new JsonObject();
        o.addProperty("redirect", target);
        return o;
    }

    // ---- the mine page and the agent's own data

    private Object minePage(Call c) {
        User u = c.user;
        JsonObject o = new JsonObject();
        JsonObject agency = s.sign.agency(u.agencyId);
        o.addProperty("agencyName", agency == null ? null : str(agency, "name"));
        o.addProperty("agentCode", u.agentCertNo);
        o.addProperty("companyPosition", u.agentCertNo == null ? "见习代理人" : "代理人");
        o.addProperty("companyName", agency == null ? null : str(agency, "name"));
        o.addProperty("headImage", u.headImage);
        o.addProperty("name", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("userStatus", s.sign.userStatus(u));
        JsonObject acc = u.account == null ? new JsonObject() : u.account;
        o.addProperty("balance", acc.has("balance") ? acc.get("balance").getAsDouble() : 0.0);
        o.addProperty("totalIncome", acc.has("totalIncome") ? acc.get("totalIncome").getAsDouble() : 0.0);
        o.addProperty("intransitIncome", acc.has("intransitIncome") ? acc.get("intransitIncome").getAsDouble() : 0.0);
        o.addProperty("totalCustomer", num(acc, "totalCustomer", 0));
        o.addProperty("totalRenewed", num(acc, "totalRenewed", 0));
        JsonObject rates = new JsonObject();
        for (String k : new String[]{"email", "fyc", "fyp", "nlc", "rfyc"}) {
            if (acc.has(k)) rates.addProperty(k, str(acc, k));
        }
        if (empty(str(rates, "email"))) rates.addProperty("email", "");
        o.add("commissionRatesVO", rates);
        JsonArray contracts = new JsonArray();
        String url = s.sign.contractUrl(u);
        if (url != null) {
            JsonObject k = new JsonObject();
            k.addProperty("elecContractName", "代理人合同");
            k.addProperty("elecContractUrl", url);
            contracts.add(k);
        }
        o.add("elecContractList", contracts);
        return o;
    }

    /** Stores a base64 file (raw or a data: URI) and answers its ossKey and url. */
    private Object upload(Call c) throws ApiError {
        String b64 = c.need("fileBase64", "请选择文件");
        String format = c.s("fileFormat");
        int comma = b64.indexOf(',');
        if (b64.startsWith("data:") && comma > 0) {
            if (empty(format)) format = b64.substring(5, comma).replaceAll(".*/|;.*", "");
            b64 = b64.substring(comma + 1);
        }
        format = empty(format) ? "jpg" : format.toLowerCase();
        if (!format.matches("jpg|jpeg|png|gif|webp|bmp|pdf")) throw fail("不支持的文件格式: " + format);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw fail("文件内容无法解析");
        }
        if (bytes.length == 0) throw fail("文件为空");
        if (bytes.length > MAX_UPLOAD) throw fail("文件不能超过5M");
        String key = "u" + c.user.id + "_" + s.newId(8) + "." + format;
        s.uploads.put(key, new Upload(key, format, c.s("uploadType"), bytes, c.user.id));
        JsonObject o = new JsonObject();
        o.addProperty("ossKey", key);
        o.addProperty("url", uploadUrl(key));
        o.addProperty("tempUrl", uploadUrl(key) + "?expires=" + (System.currentTimeMillis() + 3600_000L));
        c.message = "上传成功";
        return o;
    }

    String uploadUrl(String key) {
        return s.baseUrl() + "/files/upload/" + key;
    }

    /** The upload behind one of our URLs (or ossKeys), or null. */
    Upload uploadOf(String urlOrKey) {
        if (urlOrKey == null) return null;
        String key = urlOrKey.replaceFirst("\\?.*", "");
        key = key.substring(key.lastIndexOf('/') + 1);
        return s.uploads.get(key);
    }

    private Object saveAgent(Call c) throws ApiError {
        String head = c.need("headImage", "请选择头像");
        Upload up = uploadOf(head);
        if (up == null) throw fail("头像文件不存在，请重新上传");
        if (up.ownerId != c.user.id) throw fail("头像文件不属于当前用户");
        c.user.headImage = uploadUrl(up.ossKey);
        c.message = "保存成功";
        return c.user.headImage;
    }

    // ---- files the app downloads

    private void file(Call c, HttpExchange ex) throws IOException {
        String name = c.pathParam; // after "/files/"
        byte[] body = null;
        String type = "application/octet-stream";
        synchronized (s) {
            if (name.startsWith("img/") && name.endsWith(".png")) {
                body = Media.picturePng(name.substring(4, name.length() - 4), 240, 120);
                type = "image/png";
            } else if (name.startsWith("loading/") && name.endsWith(".png")) {
                String n = name.substring(8, name.length() - 4);
                String date = n.replaceAll("^[a-z]+-", "");
                body = Media.datePng(n.substring(0, n.indexOf('-') < 0 ? n.length() : n.indexOf('-')), date);
                type = "image/png";
            } else if (name.startsWith("doc/") && name.endsWith(".pdf")) {
                String doc = name.substring(4, name.length() - 4);
                JsonObject docs = s.settings.getAsJsonObject("documents");
                if (docs.has(doc)) {
                    List<String> lines = new ArrayList<>();
                    for (JsonElement l : docs.getAsJsonArray(doc)) lines.add(l.getAsString());
                    body = Media.pdf(lines);
                    type = "application/pdf";
                }
            } else if (name.startsWith("contract/") && name.endsWith(".pdf")) {
                User u = s.userById(name.substring(9, name.length() - 4));
                List<String> lines = u == null ? null : s.sign.contractLines(u);
                if (lines != null) {
                    body = Media.pdf(lines);
                    type = "application/pdf";
                }
            } else if (name.startsWith("app/") && name.equals("app/app-" + str(s.version, "latestVersion") + ".apk")) {
                body = Media.apk(str(s.version, "appName"), str(s.version, "latestVersion"));
                type = "application/vnd.android.package-archive";
            } else if (name.startsWith("upload/")) {
                Upload up = s.uploads.get(name.substring(7));
                if (up != null) {
                    body = up.bytes;
                    type = up.format.equals("pdf") ? "application/pdf" : "image/" + (up.format.equals("jpg") ? "jpeg" : up.format);
                }
            }
        }
        if (body == null) {
            BackendServer.send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.send(ex, 200, type, body);
        }
    }
}

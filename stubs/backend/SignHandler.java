// Stand-in for the app's backend (not available here): the agent-signing paths of SignApi. Each
// user's application moves through the stages of SignStage as the app submits each step
// (jobCreditAuthen + confirmAuthenResult -> IDENTIFY, saveIdentityInfo -> FACEDEAL, a passed face
// check -> FILLININFO, saveSignApplyInfo -> EXAMINATION or CERTIFICATION, then a review ->
// SUCCESS or FAILURE, startExhibition). The name/ID register, agencies, dictionaries and page
// configs come from data/*.json. OCR and the face check are outside services: plain stand-ins
// answering from the register entry of the applicant's ID number.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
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

final class SignHandler {

    /** One user's sign application. */
    static final class Apply {
        String stage;            // null until confirmAuthenResult; then a SignStage name
        String name;
        String certNo;
        boolean hasPracticeCert;
        JsonObject identity;     // saveIdentityInfo body
        boolean facePassed;
        String mobile;
        String agencyCode;
        String degree;
        String politics;
        String province;
        String city;
        String town;
        String inviterMobile;
        boolean exam;
        long dueAt;              // when the pending review (exam, certification) is decided
        String remark;
        String decidedDate;
        int startExhibition;
    }

    static final class Face {
        final String phone;
        final String userName;
        final String certiNo;
        final String callbackUrl;
        final long expire;
        Boolean passed;

        Face(String phone, String userName, String certiNo, String callbackUrl, long expire) {
            this.phone = phone;
            this.userName = userName;
            this.certiNo = certiNo;
            this.callbackUrl = callbackUrl;
            this.expire = expire;
        }
    }

    private final BackendServer s;
    private final Map<String, Face> faces = new HashMap<>();
    private final Map<Integer, Integer> attempts = new HashMap<>();

    SignHandler(BackendServer s) {
        this.s = s;
    }

    void register(BackendServer s) {
        s.on("POST", "queryAgencyList", Auth.OPTIONAL, c -> agencyTree(s.agencies));
        s.on("POST", "queryDictInfo", Auth.OPTIONAL, this::dicts);
        s.on("POST", "queryPageConfig", Auth.OPTIONAL, this::pageConfig);
        s.on("POST", "queryAgentByMobile", Auth.REQUIRED, this::agentByMobile);
        s.on("POST", "queryAgentInfo", Auth.REQUIRED, this::agentInfo);
        s.on("POST", "signApply/jobCreditAuthen", Auth.REQUIRED, this::creditAuth);
        s.on("POST", "signApply/confirmAuthenResult", Auth.REQUIRED, this::confirmAuth);
        s.on("POST", "ocrByFile", Auth.REQUIRED, this::ocr);
        s.on("POST", "signApply/saveIdentityInfo", Auth.REQUIRED, this::saveIdentity);
        s.on("POST", "faceOcr/faceAuth", Auth.REQUIRED, this::faceAuth);
        s.on("POST", "faceOcr/queryFaceAuthResult", Auth.REQUIRED, this::faceResult);
        s.on("POST", "signApply/saveSignApplyInfo", Auth.REQUIRED, this::saveApplyInfo);
        s.on("POST", "signApply/querySignApplyProgress", Auth.REQUIRED, this::progress);
        s.on("POST", "signApply/reSignApply", Auth.REQUIRED, this::reSign);
        s.on("POST", "signApply/startExhibition", Auth.REQUIRED, this::startExhibition);
        s.onRaw("GET", "/faceOcr/page", this::facePage);
    }

    static long reviewMillis() {
        return Long.getLong("backend.reviewSeconds", 10L) * 1000L;
    }

    // ---- data look-ups

    private JsonArray agencyTree(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", num(a, "id", 0));
            o.addProperty("code", str(a, "code"));
            o.addProperty("name", str(a, "name"));
            o.addProperty("level", str(a, "level"));
            if (a.has("childList")) o.add("childList", agencyTree(a.getAsJsonArray("childList")));
            out.add(o);
        }
        return out;
    }

    /** The agency with this id or code, at any level. */
    JsonObject agency(String idOrCode) {
        return idOrCode == null ? null : findAgency(s.agencies, idOrCode);
    }

    private static JsonObject findAgency(JsonArray list, String key) {
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (key.equals(str(a, "code")) || key.equals(String.valueOf(num(a, "id", -1)))) return a;
            if (a.has("childList")) {
                JsonObject found = findAgency(a.getAsJsonArray("childList"), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonObject person(String certNo) {
        for (JsonElement e : s.register) {
            if (certNo != null && certNo.equalsIgnoreCase(str(e.getAsJsonObject(), "certNo"))) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean inDict(String dict, String code) {
        JsonArray items = s.dicts.getAsJsonArray(dict);
        return items != null && findItem(items, code) != null;
    }

    private static JsonObject findItem(JsonArray items, String code) {
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            if (code.equals(str(i, "code"))) return i;
            if (i.has("children")) {
                JsonObject found = findItem(i.getAsJsonArray("children"), code);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** GB 11643 ID number: 17 digits and a check character. */
    static boolean validCertNo(String no) {
        if (no == null || !no.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    private Apply apply(User u) throws ApiError {
        if (u.apply == null || u.apply.stage == null) throw new ApiError(BackendServer.NO_SIGN_APPLY, "未查询到签约申请");
        return u.apply;
    }

    private static void needStage(Apply a, String message, String... stages) throws ApiError {
        for (String st : stages) if (st.equals(a.stage)) return;
        throw fail(message);
    }

    // ---- dictionaries, agencies, page configs

    private Object dicts(Call c) throws ApiError {
        JsonArray codes = c.arr();
        if (codes.size() == 0) throw fail("请指定字典类型");
        JsonArray out = new JsonArray();
        for (JsonElement e : codes) {
            String code = e.getAsString();
            if (!s.dicts.has(code)) continue;
            JsonObject d = new JsonObject();
            d.addProperty("dictCode", code);
            d.add("dictItemList", s.dicts.get(code));
            out.add(d);
        }
        return out;
    }

    private Object pageConfig(Call c) throws ApiError {
        String key = c.need("pageKey", "缺少页面配置编码");
        String tenant = c.s("tenantId");
        JsonObject best = null;
        for (JsonElement e : s.pageConfigs.getAsJsonArray("configs")) {
            JsonObject p = e.getAsJsonObject();
            if (!key.equals(str(p, "pageKey"))) continue;
            String t = str(p, "tenantId");
            if (t != null && t.equals(tenant)) {
                best = p;
                break;
            }
            if (best == null && (t == null || "0".equals(t))) best = p;
        }
        if (best == null) throw fail("没有查到录入配置项");
        JsonObject o = new JsonObject();
        o.addProperty("id", num(best, "id", 0));
        o.addProperty("tenantId", num(best, "tenantId", 0));
        o.addProperty("pageKey", key);
        o.addProperty("pageValue", s.gson.toJson(best.get("pageValue")));
        o.addProperty("pageValueUrl", str(best, "pageValueUrl"));
        o.addProperty("ossKey", str(best, "ossKey"));
        return o;
    }

    // ---- agents

    /** AgentInfo's fields. */
    private JsonObject agentJson(User u) {
        JsonObject o = new JsonObject();
        JsonObject agency = agency(u.agencyId);
        User inviter = u.apply == null || u.apply.inviterMobile == null ? null : s.usersByPhone.get(u.apply.inviterMobile);
        o.addProperty("agentId", u.id);
        o.addProperty("name", u.name);
        o.addProperty("mobile", u.phone);
        o.addProperty("certNo", u.certNo);
        o.addProperty("agentCertNo", u.agentCertNo);
        o.addProperty("hasLicense", u.agentCertNo != null);
        o.addProperty("agencyId", agency == null ? 0 : num(agency, "id", 0));
        o.addProperty("agencyName", agency == null ? null : str(agency, "name"));
        o.addProperty("agencyFullName", agency == null ? null : str(agency, "fullName"));
        o.addProperty("companyName", agency == null ? null : str(agency, "fullName"));
        o.addProperty("elecContractUrl", contractUrl(u));
        o.addProperty("headImage", u.headImage);
        o.addProperty("introduce", u.name + "，" + (agency == null ? "" : str(agency, "name")) + "代理人");
        o.addProperty("inviter", inviter == null ? 0 : inviter.id);
        o.addProperty("inviterMobile", inviter == null ? null : inviter.phone);
        o.addProperty("inviterName", inviter == null ? null : inviter.name);
        o.addProperty("inviterAgencyName", inviter == null || agency(inviter.agencyId) == null ? null : str(agency(inviter.agencyId), "name"));
        o.addProperty("userStatus", userStatus(u));
        o.addProperty("wxQrcode", s.baseUrl() + "/files/img/qrcode_" + u.id + ".png");
        return o;
    }

    /** UserProfile's codes: 1 signed, 2 not signed, 3 signing, 4 refused. */
    String userStatus(User u) {
        if (u.apply == null || u.apply.stage == null) return u.agentCertNo != null ? "1" : "2";
        switch (u.apply.stage) {
            case "SUCCESS":
                return "1";
            case "FAILURE":
                return "4";
            default:
                return "3";
        }
    }

    private static boolean signed(User u) {
        return u.apply != null && "SUCCESS".equals(u.apply.stage);
    }

    String contractUrl(User u) {
        return signed(u) ? s.baseUrl() + "/files/contract/" + u.id + ".pdf" : null;
    }

    /** The contract PDF's text (ASCII: the PDF uses a standard font). */
    List<String> contractLines(User u) {
        if (!signed(u)) return null;
        JsonObject agency = agency(u.agencyId);
        List<String> lines = new ArrayList<>();
        lines.add("Agent Contract");
        lines.add("Agent id: " + u.id);
        lines.add("Agent certificate: " + u.agentCertNo);
        lines.add("ID number: " + u.certNo);
        lines.add("Mobile: " + u.phone);
        lines.add("Agency code: " + (agency == null ? "-" : str(agency, "code")));
        lines.add("Signed on: " + u.apply.decidedDate);
        return lines;
    }

    private Object agentByMobile(Call c) throws ApiError {
        String mobile = c.need("mobile", "请输入推荐人手机号");
        if (!BackendServer.validPhone(mobile)) throw fail("请输入正确的手机号");
        User u = s.usersByPhone.get(mobile);
        if (u == null || !signed(u)) throw fail("推荐人不存在或未完成签约");
        return agentJson(u);
    }

    private Object agentInfo(Call c) throws ApiError {
        String id = c.q("agentId");
        User u = empty(id) ? c.user : s.userById(id);
        if (u == null) throw fail("代理人不存在");
        return agentJson(u);
    }

    // ---- the stages

    private Object creditAuth(Call c) throws ApiError {
        User u = c.user;
        String certNo = c.need("certNo", "请输入身份证号");
        String name = c.need("name", "请输入姓名");
        if (!name.matches("[a-zA-Z\\u4e00-\\u9fa5]+")) throw fail("姓名只能为中文或英文");
        if (!validCertNo(certNo)) throw fail("身份证号码格式不正确");
        if (u.apply != null && "SUCCESS".equals(u.apply.stage)) throw fail("您已完成签约");
        if (u.apply != null && u.apply.stage != null && !"IDENTIFY".equals(u.apply.stage)) {
            throw fail("签约申请正在进行中，请勿重复认证");
        }
        for (User other : s.usersByPhone.values()) {
            if (other != u && (certNo.equalsIgnoreCase(other.certNo)
                    || other.apply != null && certNo.equalsIgnoreCase(other.apply.certNo))) {
                throw fail("该身份证号已被其他账号使用");
            }
        }
        JsonObject p = person(certNo);
        if (p == null || !name.equals(str(p, "name"))) throw fail("未查询到该身份信息，请核对姓名和身份证号");
        Apply a = u.apply != null ? u.apply : new Apply();
        a.name = name;
        a.certNo = certNo.toUpperCase();
        a.stage = null;
        u.apply = a;
        JsonArray list = new JsonArray();
        String company = null;
        if (p.has("credits")) {
            for (JsonElement e : p.getAsJsonArray("credits")) {
                JsonObject cr = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("company", str(cr, "company"));
                o.addProperty("name", name);
                o.addProperty("practicecode", str(cr, "practicecode"));
                list.add(o);
                if (company == null) company = str(cr, "company");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("agentCompany", company);
        o.add("jobCreditList", list);
        c.message = list.size() == 0 ? "认证成功" : "该身份已在其他公司执业";
        return o;
    }

    private Object confirmAuth(Call c) throws ApiError {
        Apply a = c.user.apply;
        if (a == null || a.certNo == null) throw fail("请先进行资质认证");
        if (a.stage != null && !"IDENTIFY".equals(a.stage)) throw fail("签约申请正在进行中");
        a.hasPracticeCert = "true".equalsIgnoreCase(c.q("hasPracticeCert"));
        a.stage = "IDENTIFY";
        return a.stage;
    }

    /** Reads the ID card from the register entry of the applicant; the side is the one the picture shows. */
    private Object ocr(Call c) throws ApiError {
        String imageType = c.need("imageType", "缺少识别类型");
        String key = c.need("ossKey", "缺少文件");
        Upload up = s.uploads.get(key);
        if (up == null || up.ownerId != c.user.id) throw fail("文件不存在，请重新上传");
        if (!imageType.equals("0") && !imageType.equals("1")) throw fail("不支持的识别类型: " + imageType);
        Apply a = c.user.apply;
        if (a == null || a.certNo == null) throw fail("请先完成资质认证");
        JsonObject p = person(a.certNo);
        String side = shownSide(up);
        if (!"0".equals(side) && !"1".equals(side)) side = imageType;
        JsonObject id = new JsonObject();
        id.addProperty("side", side);
        if (side.equals("1")) {
            id.addProperty("name", str(p, "name"));
            id.addProperty("identityCode", str(p, "certNo"));
            id.addProperty("sex", str(p, "sex"));
            id.addProperty("nation", str(p, "nation"));
            id.addProperty("birthday", str(p, "birthday"));
            id.addProperty("address", str(p, "address"));
            id.addProperty("profilePhoto", s.home.uploadUrl(key));
        } else {
            id.addProperty("signAgent", str(p, "signAgent"));
            id.addProperty("validPeriodBegin", str(p, "validPeriodBegin"));
            id.addProperty("validPeriodEnd", str(p, "validPeriodEnd"));
        }
        JsonObject o = new JsonObject();
        o.add("idcardOcrRespVO", id);
        return o;
    }

    /**
     * The side of the card a picture shows, as this stand-in reads it: the PNG text chunk "side"
     * ("1" front, "0" back) when the picture has one, else the side it was uploaded as.
     */
    private static String shownSide(Upload up) {
        String text = new String(up.bytes, StandardCharsets.ISO_8859_1);
        int i = text.indexOf("tEXtside\0");
        return i >= 0 && i + 9 < text.length() ? String.valueOf(text.charAt(i + 9)) : up.uploadType;
    }

    private Object saveIdentity(Call c) throws ApiError {
        Apply a = apply(c.user);
        needStage(a, "当前阶段不能提交身份信息", "IDENTIFY", "IMGUPLOAD", "FACEDEAL");
        JsonObject b = c.obj();
        for (String f : new String[]{"certPositiveUrl", "certBackUrl"}) {
            Upload up = s.home.uploadOf(str(b, f));
            if (up == null || up.ownerId != c.user.id) {
                throw new ApiError(BackendServer.IDENTITY_REJECTED, "身份证照片无效，请重新上传");
            }
        }
        if (!a.certNo.equalsIgnoreCase(String.valueOf(str(b, "certNo"))) || !a.name.equals(str(b, "name"))) {
            throw new ApiError(BackendServer.IDENTITY_REJECTED, "身份证信息与资质认证信息不一致，请重新上传");
        }
        String sex = str(b, "sex");
        if (!"MALE".equals(sex) && !"FEMALE".equals(sex)) throw fail("性别信息有误");
        if (empty(str(b, "address"))) throw fail("请填写地址");
        String end = str(b, "certExpiryDate");
        if (empty(end)) throw fail("缺少身份证有效期");
        try {
            if (!end.contains("长期") && LocalDate.parse(end.replace('.', '-')).isBefore(s.today())) {
                throw new ApiError(BackendServer.IDENTITY_REJECTED, "身份证已过期，请更换后重新上传");
            }
        } catch (DateTimeParseException e) {
            throw fail("身份证有效期格式错误");
        }
        a.identity = b.deepCopy();
        a.facePassed = false;
        a.stage = "FACEDEAL";
        c.message = "保存成功";
        return a.stage;
    }

    private Object faceAuth(Call c) throws ApiError {
        Apply a = apply(c.user);
        needStage(a, "请先提交身份信息", "FACEDEAL");
        if (a.identity == null) throw fail("请先提交身份信息");
        String callback = c.need("callbackUrl", "缺少回调地址");
        String serial = s.newId(10);
        long expire = System.currentTimeMillis() + 10 * 60_000L;
        faces.put(serial, new Face(c.user.phone, c.s("userName"), c.s("certiNo"), callback, expire));
        JsonObject o = new JsonObject();
        o.addProperty("serialNo", serial);
        o.addProperty("expire", expire);
        o.addProperty("originalUrl", s.baseUrl() + "/faceOcr/page?serialNo=" + serial);
        return o;
    }

    /** The face check: the name and ID number given must be the applicant's saved identity. */
    private boolean check(Face f) {
        if (f.passed != null) return f.passed;
        User u = s.usersByPhone.get(f.phone);
        Apply a = u == null ? null : u.apply;
        boolean ok = a != null && a.identity != null && f.expire >= System.currentTimeMillis()
                && a.name.equals(f.userName) && a.certNo.equalsIgnoreCase(String.valueOf(f.certiNo))
                && person(a.certNo) != null;
        f.passed = ok;
        if (ok && "FACEDEAL".equals(a.stage)) {
            a.facePassed = true;
            a.stage = "FILLININFO";
        }
        return ok;
    }

    /** The page the app opens in its WebView: sends it back to the callback URL with the result. */
    private void facePage(Call c, HttpExchange ex) throws IOException {
        String serial = c.q("serialNo");
        String location;
        synchronized (s) {
            Face f = serial == null ? null : faces.get(serial);
            if (f == null) {
                BackendServer.send(ex, 404, "text/plain; charset=utf-8", "无效的认证流水号".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean passed = check(f);
            location = f.callbackUrl + (f.callbackUrl.contains("?") ? "&" : "?") + "passed=" + passed
                    + "&serialNo=" + URLEncoder.encode(serial, "UTF-8");
        }
        ex.getResponseHeaders().set("Location", location);
        byte[] html = ("<html><body><a href=\"" + location + "\">返回</a></body></html>").getBytes(StandardCharsets.UTF_8);
        BackendServer.send(ex, 302, "text/html; charset=utf-8", html);
    }

    private Object faceResult(Call c) throws ApiError {
        String serial = c.need("serialNo", "缺少认证流水号");
        Face f = faces.get(serial);
        if (f == null || !f.phone.equals(c.user.phone)) throw fail("认证流水号不存在");
        boolean passed = check(f);
        JsonObject o = new JsonObject();
        o.addProperty("status", passed ? "SUCCESS" : "FAIL");
        o.addProperty("statusDesc", passed ? "认证通过" : "人脸比对未通过");
        return o;
    }

    private Object saveApplyInfo(Call c) throws ApiError {
        User u = c.user;
        Apply a = apply(u);
        needStage(a, a.facePassed ? "签约信息已提交" : "请先完成人脸识别", "FILLININFO");
        String name = c.need("name", "请输入姓名");
        String certNo = c.need("certNo", "请输入身份证号");
        if (!name.equals(a.name) || !certNo.equalsIgnoreCase(a.certNo)) throw fail("姓名或身份证号与认证信息不一致");
        String mobile = c.need("mobile", "请输入手机号");
        if (!BackendServer.validPhone(mobile)) throw fail("请输入正确的手机号");
        String agencyCode = c.need("agencyCode", "请选择机构");
        JsonObject agency = agency(agencyCode);
        if (agency == null) throw fail("机构不存在");
        String degree = c.s("degree");
        if (!empty(degree) && !inDict("DEGREE", degree)) throw fail("学历不存在");
        String politics = c.s("politics");
        if (!empty(politics) && !inDict("POLITICS", politics)) throw fail("政治面貌不存在");
        for (String f : new String[]{"province", "city", "town"}) {
            if (!empty(c.s(f)) && !inDict("NATIONAL_REGION_CODE", c.s(f))) throw fail("地区不存在");
        }
        String inviter = c.s("inviterMobile");
        if (!empty(inviter)) {
            User iu = s.usersByPhone.get(inviter);
            if (iu == null || !signed(iu) || iu == u) throw fail("推荐人不存在或未完成签约");
            if (!empty(c.s("inviterName")) && !c.s("inviterName").equals(iu.name)) throw fail("推荐人姓名与手机号不符");
        }
        s.checkSms(mobile, AccountHandler.SMS_SIGN, c.s("smsCode"));
        a.mobile = mobile;
        a.agencyCode = agencyCode;
        a.degree = degree;
        a.politics = politics;
        a.province = c.s("province");
        a.city = c.s("city");
        a.town = c.s("town");
        a.inviterMobile = empty(inviter) ? null : inviter;
        a.exam = bool(agency, "examRequired", false) && !a.hasPracticeCert;
        a.stage = a.exam ? "EXAMINATION" : "CERTIFICATION";
        a.dueAt = System.currentTimeMillis() + reviewMillis();
        JsonObject o = new JsonObject();
        o.addProperty("isExam", a.exam);
        o.addProperty("examPaperNo", a.exam ? str(agency, "examPaperNo") : null);
        o.addProperty("examPaperName", a.exam ? str(agency, "examPaperName") : null);
        c.message = "提交成功";
        return o;
    }

    /**
     * The review after the information is in: the exam, then the certification. Decided when due
     * (backend.reviewSeconds after the step) or at once when forced (one step per call).
     */
    void review(User u, boolean force) {
        Apply a = u.apply;
        while (a != null && (force || a.dueAt <= System.currentTimeMillis())) {
            if ("EXAMINATION".equals(a.stage)) {
                a.stage = "CERTIFICATION";
                a.dueAt = System.currentTimeMillis() + reviewMillis();
            } else if ("CERTIFICATION".equals(a.stage)) {
                decide(u, a);
            } else {
                return;
            }
            if (force) return;
        }
    }

    private void decide(User u, Apply a) {
        JsonObject p = person(a.certNo);
        a.decidedDate = s.today().toString();
        if (p != null && p.has("credits") && p.getAsJsonArray("credits").size() > 0) {
            a.stage = "FAILURE";
            a.remark = "您已在" + str(p.getAsJsonArray("credits").get(0).getAsJsonObject(), "company") + "执业，签约未通过";
            return;
        }
        JsonObject agency = agency(a.agencyCode);
        a.stage = "SUCCESS";
        a.remark = null;
        u.name = a.name;
        u.certNo = a.certNo;
        u.sex = a.identity != null && "FEMALE".equals(str(a.identity, "sex")) ? "女" : "男";
        u.birthday = str(p, "birthday");
        u.agencyId = agency == null ? null : String.valueOf(num(agency, "id", 0));
        u.province = a.province;
        u.city = a.city;
        u.agentCertNo = String.format("AG%s%06d", a.decidedDate.substring(0, 4), u.id);
    }

    private Object progress(Call c) throws ApiError {
        User u = c.user;
        Apply a = apply(u);
        review(u, false);
        JsonObject agency = agency(a.agencyCode);
        JsonObject o = new JsonObject();
        o.addProperty("applyStage", a.stage);
        o.addProperty("name", a.name);
        o.addProperty("certNo", a.certNo);
        o.addProperty("agencyName", agency == null ? null : str(agency, "name"));
        o.addProperty("agencyFullName", agency == null ? null : str(agency, "fullName"));
        o.addProperty("agentCertNo", signed(u) ? u.agentCertNo : null);
        o.addProperty("elecContractUrl", contractUrl(u));
        o.addProperty("startExhibition", a.startExhibition);
        o.addProperty("remark", a.remark);
        JsonObject texts = s.pageConfigs.getAsJsonObject("copywriting");
        if (texts.has(a.stage)) o.addProperty("copywriting", s.gson.toJson(texts.get(a.stage)));
        return o;
    }

    private Object reSign(Call c) throws ApiError {
        User u = c.user;
        if (u.apply == null) throw fail("没有可重新发起的签约申请");
        if ("SUCCESS".equals(u.apply.stage)) throw fail("签约已完成，无需重新签约");
        u.apply = null;
        int n = attempts.merge(u.id, 1, Integer::sum);
        c.message = "已重新发起签约";
        return n;
    }

    private Object startExhibition(Call c) throws ApiError {
        User u = c.user;
        if (!signed(u)) throw fail("签约尚未完成，无法开启展业");
        u.apply.startExhibition = 1;
        u.startExhibition = "1";
        c.message = "展业已开启";
        return s.issueToken(u);
    }
}

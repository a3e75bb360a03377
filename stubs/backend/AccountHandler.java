// Stand-in for the app's backend (not available here): the account paths of AuthApi (login,
// SMS code, image captcha, register, forgotten password, logout), answering from the users'
// state. The answers have the field names of UserProfile.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;

import backend.BackendServer.ApiError;
import backend.BackendServer.Auth;
import backend.BackendServer.Call;
import backend.BackendServer.User;

import static backend.BackendServer.empty;
import static backend.BackendServer.fail;
import static backend.BackendServer.validPhone;

final class AccountHandler {

    /** smsCodeType values the app sends: 1 login and register, 2 forgotten password, 4 sign form. */
    static final String SMS_LOGIN = "1";
    static final String SMS_PASSWORD = "2";
    static final String SMS_SIGN = "4";
    private static final String PASSWORD_RULE = "密码规则:6-20位,仅限数字、字母(区分大小写)、符号,至少包含数字和字母";

    private final BackendServer s;

    AccountHandler(BackendServer s) {
        this.s = s;
    }

    void register(BackendServer s) {
        s.on("POST", "sendSmsCode", Auth.PUBLIC, this::sendSmsCode);
        s.on("POST", "login", Auth.PUBLIC, this::login);
        s.on("GET", "logout", Auth.OPTIONAL, this::logout);
        s.on("POST", "loginuser/register", Auth.PUBLIC, this::registerUser);
        s.on("POST", "forgetPassword", Auth.PUBLIC, this::forgetPassword);
        s.on("GET", "loginuser/captcha-image", Auth.PUBLIC, this::captcha);
    }

    private Object sendSmsCode(Call c) throws ApiError {
        String phone = c.need("mobile", "请输入手机号");
        if (!validPhone(phone)) throw fail("请输入正确的手机号");
        String type = c.s("smsCodeType");
        if (empty(type)) type = SMS_LOGIN;
        if (!type.equals(SMS_LOGIN) && !type.equals(SMS_PASSWORD) && !type.equals(SMS_SIGN)) {
            throw fail("不支持的验证码类型");
        }
        if (type.equals(SMS_PASSWORD) && !s.usersByPhone.containsKey(phone)) throw fail("该手机号未注册");
        s.sendSms(phone, type);
        c.message = "验证码已发送";
        return s.newId(8);
    }

    private Object login(Call c) throws ApiError {
        String type = c.s("loginType");
        String phone = c.need("loginName", "请输入手机号");
        if (!validPhone(phone)) throw fail("请输入正确的手机号");
        User u = s.usersByPhone.get(phone);
        String captcha = c.s("captchaCode");
        if (!empty(captcha)) {
            String drawn = s.captchas.remove(phone);
            if (drawn == null || !drawn.equalsIgnoreCase(captcha)) throw fail("图形验证码错误");
        }
        if ("2".equals(type)) {
            s.checkSms(phone, SMS_LOGIN, c.s("password"));
            if (u == null) throw fail("该手机号未注册，请先注册");
        } else if ("1".equals(type)) {
            String password = c.need("password", "请输入密码");
            if (u == null || !BackendServer.passwordHash(password).equals(u.password)) {
                if (u != null) u.failedLogins++;
                throw fail("用户名或密码错误");
            }
        } else {
            throw fail("不支持的登录方式");
        }
        u.failedLogins = 0;
        u.deviceNumber = c.s("deviceNumber");
        String previous = u.lastLoginDate;
        u.lastLoginDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonObject profile = profile(u, s.issueToken(u));
        if (previous != null) profile.addProperty("lastLoginDate", previous);
        c.message = "登录成功";
        return profile;
    }

    private Object logout(Call c) {
        if (c.token != null) s.tokens.remove(c.token);
        c.message = "已退出登录";
        return null;
    }

    private Object registerUser(Call c) throws ApiError {
        String phone = c.need("loginName", "请输入手机号");
        if (!validPhone(phone)) throw fail("请输入正确的手机号");
        if (s.usersByPhone.containsKey(phone)) throw fail("该手机号已注册");
        String password = c.need("password", "请输入密码");
        String confirm = c.s("confirmPwd");
        if (confirm == null) throw fail("请再次输入密码");
        if (!confirm.equals(password)) throw fail("两次密码不一致");
        checkRule(password);
        s.checkSms(phone, SMS_LOGIN, c.s("smsCode"));
        User u = new User();
        u.id = 1;
        for (User other : s.usersByPhone.values()) u.id = Math.max(u.id, other.id + 1);
        u.phone = phone;
        u.password = BackendServer.passwordHash(password);
        u.name = "用户" + phone.substring(7);
        u.tenantId = "1";
        u.userType = "AGENT";
        u.entryDate = s.today().toString();
        u.tools = new ArrayList<>(s.home.defaultTools(s));
        u.init(s);
        s.usersByPhone.put(phone, u);
        c.message = "注册成功";
        return String.valueOf(u.id);
    }

    private Object forgetPassword(Call c) throws ApiError {
        String phone = c.need("loginName", "请输入手机号");
        if (!validPhone(phone)) throw fail("请输入正确的手机号");
        User u = s.usersByPhone.get(phone);
        if (u == null) throw fail("该手机号未注册");
        String password = c.need("password", "请输入新密码");
        String confirm = c.s("confirmPwd");
        if (confirm != null && !confirm.equals(password)) throw fail("两次密码不一致");
        checkRule(password);
        s.checkSms(phone, SMS_PASSWORD, c.s("smsCode"));
        u.password = BackendServer.passwordHash(password);
        s.dropTokens(u);
        c.message = "密码修改成功";
        return phone;
    }

    /** The app's password rule; a password that arrives hashed was checked by the app. */
    private static void checkRule(String password) throws ApiError {
        if (BackendServer.isHashed(password)) return;
        if (password.length() < 6 || password.length() > 20
                || !password.matches(".*[0-9].*") || !password.matches(".*[A-Za-z].*")
                || !password.matches("[\\x21-\\x7e]+")) {
            throw fail(PASSWORD_RULE);
        }
    }

    /** A PNG of 4 random digits, base64 (no data: prefix), as LoginActivity decodes it. */
    private Object captcha(Call c) {
        String loginName = c.q("loginName") == null ? "" : c.q("loginName").trim();
        String code = s.digits(4);
        s.captchas.put(loginName, code);
        return Base64.getEncoder().encodeToString(Media.captchaPng(code, s.random));
    }

    /** The login answer: UserProfile's fields. */
    JsonObject profile(User u, String token) {
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(u.id));
        p.addProperty("userType", u.userType == null ? "AGENT" : u.userType);
        p.addProperty("loginName", u.phone);
        p.addProperty("token", token);
        p.addProperty("tenantId", u.tenantId);
        p.addProperty("agencyId", u.agencyId);
        p.addProperty("subAgencyId", u.subAgencyId);
        p.addProperty("userName", u.name);
        p.addProperty("sex", u.sex);
        p.addProperty("birthday", u.birthday);
        p.addProperty("headImage", u.headImage);
        p.addProperty("province", u.province);
        p.addProperty("city", u.city);
        p.addProperty("certiNo", u.certNo);
        p.addProperty("agentCertNo", u.agentCertNo);
        p.addProperty("startExhibition", u.startExhibition == null ? "0" : u.startExhibition);
        p.addProperty("lastLoginDate", u.lastLoginDate);
        p.addProperty("loginDate", u.lastLoginDate);
        p.addProperty("signDate", u.apply != null && "SUCCESS".equals(u.apply.stage) ? u.apply.decidedDate : null);
        JsonObject agency = s.sign.agency(u.agencyId);
        if (agency != null) {
            p.addProperty("agentCompany", BackendServer.str(agency, "name"));
            JsonObject company = new JsonObject();
            company.addProperty("id", BackendServer.num(agency, "id", 0));
            company.addProperty("code", BackendServer.str(agency, "code"));
            company.addProperty("name", BackendServer.str(agency, "name"));
            company.addProperty("type", 1);
            company.addProperty("linkname", BackendServer.str(agency, "linkname"));
            company.addProperty("linkphone", BackendServer.str(agency, "linkphone"));
            p.add("company", company);
        }
        return p;
    }
}

// Stand-in for the app's servers: sign-in. SMS-code login is rebuilt; WeChat, one-key carrier login, password and
// picture-code services are not (plain refusals).
package stubs.server;

import stubs.server.Store.User;

/**
 * CreateRegLoginMobileCodeNew (mobilePhone) and uservalidcode/createvalidcode (mobile) "send" a six-digit code: the
 * server keeps it (and prints it, as the SMS would reach the phone), the answer never carries it.
 * RegOrLoginByMobileCode (mobilePhone, validCode) accepts only that code, once; a new phone gets a new account.
 * The answer is the UserInfoEntity the app stores (UserId, PcpopClub: the ticket later requests send as uticket).
 */
final class AccountApi {
    static final int WRONG_CODE = 2013;
    static final int NOT_OFFERED = 2099;

    private AccountApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        AppServer.Handler send = r -> {
            String phone = r.get("mobilePhone", r.get("mobile", "")).trim();
            if (!phone.matches("1\\d{10}")) return AppServer.Resp.error(2011, "invalid phone number");
            st.sendSmsCode(phone);
            return J.obj("data", "sent");
        };
        s.route("/api/UserApi/CreateRegLoginMobileCodeNew", send);
        s.route("/api/uservalidcode/createvalidcode", send);
        s.route("/api/UserApi/RegOrLoginByMobileCode", r -> {
            String phone = r.get("mobilePhone", "").trim();
            if (!st.checkSmsCode(phone, r.get("validCode"))) return AppServer.Resp.error(WRONG_CODE, "wrong verification code");
            synchronized (st) {
                User u = st.userByPhone(phone);
                boolean isNew = u == null;
                if (isNew) u = st.addUser("user" + phone.substring(phone.length() - 4), phone);
                return userInfo(u, isNew);
            }
        });
        AppServer.Handler refuse = r -> AppServer.Resp.error(NOT_OFFERED, "this sign-in service is not offered here");
        for (String p : new String[]{"/api/UserApi/StandardLogin", "/api/userapi/CreateImgCode",
                "/api/userapi/CreateImgLoginCode", "/api/UserLogin/OAuthLogin", "/api/userlogin/OAuthRegisterUser",
                "/api/OpenPlatform/TokenValidityCheck", "/api/userlogin/verifyMobile",
                "/api/openplatform/GetOpenPlant", "/openapi/user-api/openplatform/binded",
                "/openapi/user-api/openplatform/bind", "/openapi/user-api/openplatform/removeBinding"}) {
            s.route(p, refuse);
        }
    }

    static Object userInfo(User u, boolean isNew) {
        String phone = u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        return J.obj("UserId", u.id, "PcpopClub", u.ticket, "NickName", u.name, "NamePrivate", "0", "Minpic", u.avatar,
                "MinpicPrivate", "0", "MobilePhone", phone, "desc", u.sign, "sharersign", u.sign,
                "isNew", isNew ? "1" : "0", "allowsmartrcm", u.settings.getOrDefault("recommend", "1"));
    }
}

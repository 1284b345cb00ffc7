// Stands in for the WeChat web API sign-in (sns/oauth2/access_token, sns/userinfo).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeixinApi {

    private static final Map<String, String> codes = new HashMap<>();   // code -> openid
    private static final Map<String, String> tokens = new HashMap<>();  // access_token -> openid
    private static final Map<String, String> names = new HashMap<>();   // openid -> nickname
    private static int next = 1;
    private static boolean down;

    /** Stand-in only: while down, each request is answered 503 (the API can't be reached). */
    public static synchronized void setDown(boolean isDown) {
        down = isDown;
    }

    /**
     * Stand-in only: the code WeChat hands the app when the user called nickname agrees to sign
     * in. The same nickname is the same WeChat user (same openid). A code is good for one use.
     */
    public static synchronized String issueCode(String nickname) {
        String openid = null;
        for (Map.Entry<String, String> e : names.entrySet()) {
            if (e.getValue().equals(nickname)) {
                openid = e.getKey();
            }
        }
        if (openid == null) {
            openid = "openid" + next++;
            names.put(openid, nickname);
        }
        String code = "wxcode" + next++;
        codes.put(code, openid);
        return code;
    }

    /** The exchange a server makes with a code: its openid, or null for an unknown or used code. */
    static synchronized String takeOpenid(String code) {
        return codes.remove(code);
    }

    static synchronized String nickname(String openid) {
        return names.get(openid);
    }

    /** While down, answers the request 503 and returns true. */
    private static boolean answeredDown(HttpExchange exchange) throws IOException {
        if (down) {
            StandIns.send(exchange, 503, "text/plain", new byte[0]);
        }
        return down;
    }

    static synchronized void accessToken(HttpExchange exchange) throws IOException {
        if (answeredDown(exchange)) {
            return;
        }
        Map<String, String> params = StandIns.params(exchange);
        String openid = takeOpenid(params.get("code"));
        Map<String, Object> body = new LinkedHashMap<>();
        if (openid == null) {
            body.put("errcode", 40029);
            body.put("errmsg", "invalid code");
        } else {
            String token = "wxtoken" + next++;
            tokens.put(token, openid);
            body.put("access_token", token);
            body.put("openid", openid);
        }
        StandIns.sendJson(exchange, body);
    }

    static synchronized void userInfo(HttpExchange exchange) throws IOException {
        if (answeredDown(exchange)) {
            return;
        }
        Map<String, String> params = StandIns.params(exchange);
        String openid = tokens.get(params.get("access_token"));
        Map<String, Object> body = new LinkedHashMap<>();
        if (openid == null || !openid.equals(params.get("openid"))) {
            body.put("errcode", 40001);
            body.put("errmsg", "invalid credential");
        } else {
            body.put("openid", openid);
            body.put("nickname", names.get(openid));
        }
        StandIns.sendJson(exchange, body);
    }
}

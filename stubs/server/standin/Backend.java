// Stands in for the app's backend (http://api.server.example/: the endpoints of LoginApi, MineApi, CouponApi).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    static final String BASE = "http://api.server.example/";
    // 验证码类型：1 登录，2 忘记密码，3 注册，4 修改密码，6 绑定手机
    static final int REGISTER_TYPE = 3;

    static class User {
        int id;
        String mobile, password, nickname, pic = "", openid;
    }

    static class Coupon {
        int id, status;
        String img, storeName, storeAddress, storePhone, startTime, endTime, details;
    }

    private static final Random random = new Random();
    private static final Map<String, User> users = new LinkedHashMap<>();      // mobile -> user
    private static final Map<String, String> codes = new HashMap<>();          // mobile/type -> SMS code
    private static final Map<String, String> lastCodes = new HashMap<>();      // mobile -> last SMS code
    private static final Map<String, User> tokens = new HashMap<>();           // token -> user
    private static final Map<String, String> binds = new HashMap<>();          // bind id -> WeChat openid
    private static final Map<String, byte[]> files = new HashMap<>();          // name -> picture bytes
    private static final Map<String, String> devices = new HashMap<>();        // scanned msg -> device name
    private static final List<Coupon> coupons = new ArrayList<>();
    private static final Map<String, Object[]> broken = new HashMap<>();       // api name -> {HTTP status, body}
    private static final Map<Integer, Map<Integer, String>> held = new HashMap<>(); // user id -> coupon id -> claim code
    private static int next = 1;

    /** Stand-in only: the last SMS code sent to mobile (what the phone received), or null. */
    public static synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Stand-in only: the name toScanCode answers for a scanned msg. */
    public static synchronized void setDeviceName(String msg, String name) {
        devices.put(msg, name);
    }

    /** Stand-in only: adds a coupon to the coupon centre (status 1 valid, 3 expired); returns its id. */
    public static synchronized int seedCoupon(String storeName, String storeAddress, String storePhone,
                                              String startTime, String endTime, String details, int status) {
        Coupon c = new Coupon();
        c.id = coupons.size() + 1;
        c.img = BASE + "files/" + storePicture(png(Color.getHSBColor(c.id * 0.13f, 0.6f, 0.9f)), "png");
        c.storeName = storeName;
        c.storeAddress = storeAddress;
        c.storePhone = storePhone;
        c.startTime = startTime;
        c.endTime = endTime;
        c.details = details;
        c.status = status;
        coupons.add(c);
        return c.id;
    }

    /** Stand-in only: a coupon's status changes (e.g. it expires: 3), for the centre and its holders. */
    public static synchronized void setCouponStatus(int id, int status) {
        for (Coupon c : coupons) {
            if (c.id == id) {
                c.status = status;
            }
        }
    }

    /** Stand-in only: the next request to api/<name> is answered with this HTTP status and body (a broken reply). */
    public static synchronized void breakNext(String name, int httpStatus, String body) {
        broken.put(name, new Object[]{httpStatus, body});
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String name = path.substring(7);
                String type = URLConnection.guessContentTypeFromName(name);
                StandIns.send(ex, 200, type == null ? "application/octet-stream" : type, files.get(name));
                return;
            }
            if (!path.startsWith("/api/")) {
                StandIns.send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(5);
            Object[] reply = broken.remove(name);
            if (reply != null) {
                StandIns.send(ex, (Integer) reply[0], "application/json;charset=UTF-8", ((String) reply[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("uploadImage".equals(name)) {
                uploadImage(ex, user(ex));
                return;
            }
            Map<String, String> p = StandIns.params(ex);
            switch (name) {
                case "login": login(ex, p); break;
                case "getCode": getCode(ex, p); break;
                case "register": register(ex, p); break;
                case "wxLogin": wxLogin(ex, p); break;
                case "oauthMobile": oauthMobile(ex, p); break;
                case "scanCode": scanCode(ex, p); break;
                case "changeUserPasswd": changeUserPasswd(ex, p); break;
                case "getUserInfo": ok(ex, "获取成功", userInfo(user(ex))); break;
                case "changeUserInfo": changeUserInfo(ex, p, user(ex)); break;
                case "changePasswd": changePasswd(ex, p, user(ex)); break;
                case "settingUserPasswd": settingUserPasswd(ex, p, user(ex)); break;
                case "getUserCouponList": userCouponList(ex, p, user(ex)); break;
                case "getCouponList": couponList(ex, p, user(ex)); break;
                case "getCouponInfo": couponInfo(ex, p, user(ex)); break;
                case "receiveCoupon": receiveCoupon(ex, p, user(ex)); break;
                default: StandIns.send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Refused r) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", r.status);
            body.put("msg", r.getMessage());
            StandIns.sendJson(ex, body);
        } catch (RuntimeException e) {
            StandIns.send(ex, 500, "text/plain", ("" + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused request: answered with its status and message and no data. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static void ok(HttpExchange ex, String msg, Object data) throws IOException {
        reply(ex, 200, msg, data);
    }

    private static void reply(HttpExchange ex, int status, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("msg", msg);
        body.put("data", data);
        StandIns.sendJson(ex, body);
    }

    private static User user(HttpExchange ex) {
        User u = tokens.get(ex.getRequestHeaders().getFirst("token"));
        if (u == null) {
            throw new Refused(100, "请先登录");
        }
        return u;
    }

    /** Checks the SMS code sent to mobile for type; a right code is used up. */
    private static void checkCode(String mobile, int type, String code) {
        String key = mobile + "/" + type;
        if (code == null || !code.equals(codes.get(key))) {
            throw new Refused(201, "验证码错误");
        }
        codes.remove(key);
    }

    private static Map<String, Object> loginBean(User u, String id) {
        Map<String, Object> bean = new LinkedHashMap<>();
        String token = "";
        if (u != null) {
            token = UUID.randomUUID().toString();
            tokens.put(token, u);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("mobile", u.mobile);
            bean.put("userinfo", info);
        }
        bean.put("token", token);
        bean.put("id", id);
        return bean;
    }

    private static Map<String, Object> userInfo(User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("pic", u.pic);
        info.put("nickname", u.nickname);
        info.put("user_id", u.id);
        return info;
    }

    private static User newUser(String mobile, String nickname) {
        User u = new User();
        u.id = 10001 + users.size();
        u.mobile = mobile;
        u.nickname = nickname;
        users.put(mobile, u);
        return u;
    }

    private static void login(HttpExchange ex, Map<String, String> p) throws IOException {
        User u;
        if ("2".equals(p.get("type"))) {
            checkCode(p.get("mobile"), 1, p.get("code"));
            u = users.get(p.get("mobile"));
        } else {
            u = users.get(p.get("username"));
            if (u != null && (u.password == null || !u.password.equals(p.get("password")))) {
                u = null;
            }
        }
        if (u == null) {
            throw new Refused(201, "账号或密码错误");
        }
        ok(ex, "登录成功", loginBean(u, ""));
    }

    private static void getCode(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = p.get("mobile");
        int type = Integer.parseInt(p.get("type"));
        boolean known = users.containsKey(mobile);
        if ((type == 1 || type == 2 || type == 4) && !known) {
            throw new Refused(201, "该手机号未注册");
        }
        if (type == REGISTER_TYPE && known) {
            throw new Refused(201, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": " + code + " (type " + type + ")");
        ok(ex, "发送成功", new ArrayList<Integer>());
    }

    private static void register(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = p.get("mobile");
        if (users.containsKey(mobile)) {
            throw new Refused(201, "该手机号已注册");
        }
        checkCode(mobile, REGISTER_TYPE, p.get("code"));
        newUser(mobile, "用户" + mobile.substring(Math.max(0, mobile.length() - 4))).password = p.get("password");
        ok(ex, "注册成功", new LinkedHashMap<>());
    }

    private static void wxLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        String openid = WeixinApi.takeOpenid(p.get("code"));
        if (openid == null) {
            throw new Refused(201, "微信授权失败");
        }
        for (User u : users.values()) {
            if (openid.equals(u.openid)) {
                ok(ex, "登录成功", loginBean(u, ""));
                return;
            }
        }
        // 未绑定手机号：返回待绑定的 id
        String id = "" + next++;
        binds.put(id, openid);
        reply(ex, 205, "请绑定手机号", loginBean(null, id));
    }

    private static void oauthMobile(HttpExchange ex, Map<String, String> p) throws IOException {
        String openid = binds.get(p.get("id"));
        if (openid == null) {
            throw new Refused(201, "授权已失效，请重新登录");
        }
        String mobile = p.get("mobile");
        checkCode(mobile, 6, p.get("code"));
        binds.remove(p.get("id"));
        User u = users.get(mobile);
        if (u == null) {
            u = newUser(mobile, WeixinApi.nickname(openid));
        }
        u.openid = openid;
        ok(ex, "绑定成功", loginBean(u, ""));
    }

    private static void scanCode(HttpExchange ex, Map<String, String> p) throws IOException {
        String name = devices.get(p.get("msg"));
        if (name == null) {
            throw new Refused(201, "设备不存在");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("msg", name);
        ok(ex, "获取成功", bean);
    }

    private static void changeUserInfo(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        if (p.containsKey("nickname")) {
            u.nickname = p.get("nickname");
        }
        if (p.containsKey("pic")) {
            u.pic = p.get("pic");
        }
        ok(ex, "修改成功", userInfo(u));
    }

    private static void changeUserPasswd(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = users.get(p.get("mobile"));
        if (u == null) {
            throw new Refused(201, "该手机号未注册");
        }
        checkCode(u.mobile, 2, p.get("code"));
        u.password = p.get("password");
        ok(ex, "修改成功", new LinkedHashMap<>());
    }

    private static void changePasswd(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        if (!u.mobile.equals(p.get("mobile"))) {
            throw new Refused(201, "手机号与当前账号不符");
        }
        checkCode(u.mobile, 4, p.get("code"));
        u.password = p.get("password");
        ok(ex, "修改成功", new ArrayList<String>());
    }

    private static void settingUserPasswd(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        if (!u.mobile.equals(p.get("mobile"))) {
            throw new Refused(201, "手机号与当前账号不符");
        }
        u.password = p.get("password");
        ok(ex, "设置成功", new ArrayList<String>());
    }

    private static void uploadImage(HttpExchange ex, User u) throws IOException {
        // multipart/form-data: 取名为 file 的部分
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(StandIns.readBody(ex), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, head);
            String ext = "jpg";
            int f = headers.indexOf("filename=\"");
            if (f >= 0) {
                String fileName = headers.substring(f + 10, headers.indexOf('"', f + 10));
                if (fileName.lastIndexOf('.') >= 0) {
                    ext = fileName.substring(fileName.lastIndexOf('.') + 1);
                }
            }
            String data = part.substring(head + 4, part.length() - 2); // 去掉结尾的 \r\n
            String name = storePicture(data.getBytes(StandardCharsets.ISO_8859_1), ext);
            ok(ex, "上传成功", BASE + "files/" + name);
            return;
        }
        throw new Refused(201, "请选择图片");
    }

    private static String storePicture(byte[] bytes, String ext) {
        String name = "img" + next++ + "." + ext;
        files.put(name, bytes);
        return name;
    }

    /** A coupon's picture: one solid colour of its own. */
    private static byte[] png(Color colour) {
        try {
            BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, 64, 32);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The coupon's status as this user sees it: 2 once held, else its own (1 valid, 3 expired). */
    private static int statusFor(Coupon c, User u) {
        Map<Integer, String> mine = held.get(u.id);
        return mine != null && mine.containsKey(c.id) && c.status == 1 ? 2 : c.status;
    }

    private static void page(HttpExchange ex, Map<String, String> p, List<Coupon> all, User u, boolean own) throws IOException {
        int index = Integer.parseInt(p.get("p"));
        int size = Integer.parseInt(p.get("page"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            Coupon c = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cou_id", c.id);
            item.put("cou_img", c.img);
            item.put("status", own ? c.status : statusFor(c, u));
            list.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalPages", (all.size() + size - 1) / size);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        bean.put("page", page);
        ok(ex, "获取成功", bean);
    }

    private static void userCouponList(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        List<Coupon> mine = new ArrayList<>();
        Map<Integer, String> ids = held.get(u.id);
        for (Coupon c : coupons) {
            if (ids != null && ids.containsKey(c.id)) {
                mine.add(c);
            }
        }
        page(ex, p, mine, u, true);
    }

    private static void couponList(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        page(ex, p, coupons, u, false);
    }

    private static Coupon coupon(Map<String, String> p) {
        for (Coupon c : coupons) {
            if (("" + c.id).equals(p.get("cou_id"))) {
                return c;
            }
        }
        throw new Refused(201, "优惠券不存在");
    }

    private static void couponInfo(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        Coupon c = coupon(p);
        Map<Integer, String> mine = held.get(u.id);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cou_id", c.id);
        bean.put("cou_img", c.img);
        bean.put("store_name", c.storeName);
        bean.put("store_address", c.storeAddress);
        bean.put("store_phone", c.storePhone);
        bean.put("start_time", c.startTime);
        bean.put("end_time", c.endTime);
        bean.put("code", mine != null && mine.containsKey(c.id) ? mine.get(c.id) : "");
        bean.put("details", c.details);
        bean.put("status", statusFor(c, u));
        ok(ex, "获取成功", bean);
    }

    private static void receiveCoupon(HttpExchange ex, Map<String, String> p, User u) throws IOException {
        Coupon c = coupon(p);
        Map<Integer, String> mine = held.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (mine.containsKey(c.id)) {
            throw new Refused(201, "已领取过该优惠券");
        }
        if (c.status != 1) {
            throw new Refused(201, "优惠券已失效");
        }
        mine.put(c.id, String.format("%08d", random.nextInt(100000000)));
        ok(ex, "领取成功", "领取成功");
    }
}

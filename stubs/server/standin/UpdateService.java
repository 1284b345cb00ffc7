// Stands in for the update service (pgyer apiv2/app/view) and the APK it serves.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateService {

    static final String VIEW_PATH = "/apiv2/app/view";
    static final String APK_PATH = "/apiv2/app/install";

    // 持有的应用：类型 2 为 Android
    private static int buildType = 2;
    private static int versionNo = 1;
    private static int builds = 1;
    private static String versionName = "1.0";
    private static byte[] apk = makeApk("1.0");

    /** Stand-in only: the build it holds from now on, as if just uploaded (the APK is made for it). */
    public static synchronized void setApp(int buildType, int versionNo, String versionName) {
        UpdateService.buildType = buildType;
        UpdateService.versionNo = versionNo;
        builds++;
        UpdateService.versionName = versionName;
        apk = makeApk(versionName);
    }

    /** Stand-in only: the bytes of the APK it serves (apiv2/app/install, the latest build). */
    public static synchronized byte[] apkBytes() {
        return apk.clone();
    }

    static synchronized void view(HttpExchange exchange) throws IOException {
        StandIns.readBody(exchange); // the posted form, read before answering
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buildType", "" + buildType);
        data.put("buildIsLastest", "1");
        data.put("buildVersion", versionName);
        data.put("buildVersionNo", "" + versionNo);
        data.put("buildBuildVersion", "" + builds);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("message", "");
        body.put("data", data);
        StandIns.sendJson(exchange, body);
    }

    static synchronized void apk(HttpExchange exchange) throws IOException {
        StandIns.send(exchange, 200, "application/vnd.android.package-archive", apk);
    }

    private static byte[] makeApk(String versionName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(versionName.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

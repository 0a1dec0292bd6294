// Stand-in for the network cameras (a device), so the app's code can run on this machine.
// Each camera serves its HTTP interface on its own loopback address: session pages, hello,
// cmd.cgi commands, status, auto status, error codes, PTZ position, resource release, MJPEG
// (mjpeg.cgi), single JPEGs (get_jpg.cgi), 16 kHz mono 16-bit LPCM (lpcm.cgi), and the stream
// setting (send_setting.php) on port 8000. Every answer is computed from the requests it got.
// Search answers the app's LAN search over UDP (port 7874) with each camera's address.
//   java stubs/CameraStandIn.java [--search ADDRESS] NAME@ADDRESS:PORT[,OPTION]...
//   options: digital, user=U, password=P, camver=N, nocookie, operator, mpeg2ts=SIZE, nocard,
//            settingfail, battery=N (runs on its battery at level N instead of on AC),
//            login=MS (time a login, session_start, takes)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class CameraStandIn implements Closeable {
    public static final int SEARCH_PORT = 7874;
    public static final int SETTING_PORT = 8000;
    private static final Pattern PAIR =
            Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|-?\\d+|true|false)");
    private static final Pattern COOKIE = Pattern.compile("SESSIONID=(\\w+)");

    public static void main(String[] args) throws IOException {
        List<CameraStandIn> cameras = new ArrayList<>();
        String search = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--search") && i + 1 < args.length) {
                search = args[++i];
            } else {
                cameras.add(start(args[i]));
            }
        }
        if (cameras.isEmpty()) {
            System.err.println("usage: java stubs/CameraStandIn.java [--search ADDRESS] NAME@ADDRESS:PORT[,OPTION]...");
            System.exit(2);
        }
        if (search != null) {
            new Search(search, cameras);
            System.out.println("search on " + search + ":" + SEARCH_PORT);
        }
        for (CameraStandIn c : cameras) {
            System.out.println(c.name + " on http://" + c.address + ":" + c.port() + (c.digital ? " (digital)" : ""));
        }
    }

    /** Starts a camera from "NAME@ADDRESS:PORT[,OPTION]..."; port 0 picks a free port. */
    public static CameraStandIn start(String spec) throws IOException {
        String[] parts = spec.split(",");
        int at = parts[0].lastIndexOf('@'), colon = parts[0].lastIndexOf(':');
        CameraStandIn c = new CameraStandIn(parts[0].substring(0, at), parts[0].substring(at + 1, colon));
        for (int i = 1; i < parts.length; i++) {
            String[] kv = parts[i].split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "digital": c.digital = true; break;
                case "user": c.user = v; break;
                case "password": c.password = v; break;
                case "camver": c.camVer = Integer.parseInt(v); break;
                case "nocookie": c.cookie = false; break;
                case "operator": c.admin = false; break;
                case "mpeg2ts": c.mpeg2ts = v; break;
                case "rate": c.frameRate = v; break;
                case "nocard": c.sdcard = false; break;
                case "settingfail": c.settingFail = true; break;
                case "battery": c.battery = Integer.parseInt(v); break;
                case "login": c.login = Integer.parseInt(v); break;
                default: throw new IllegalArgumentException("unknown option " + parts[i]);
            }
        }
        c.listen(Integer.parseInt(parts[0].substring(colon + 1)));
        return c;
    }

    public final String name;
    public final String address;
    private boolean digital, cookie = true, admin = true, sdcard = true, settingFail;
    private String user, password, mpeg2ts = "OFF", frameRate = "1_2", mode = "Monitor";
    private int camVer = 2, battery = -1, login = 5; // battery -1: on AC
    private boolean recording, focusAuto = true;
    private long recordedMillis, recStart;
    private Axis a, b, zoom; // pan/tilt in degrees, or X/Y in the 960x540 space
    private final Map<String, Object> auto = map("DIS", "OFF", "BrightnessLevel", "AUTO", "ShutterSpeed", "AUTO",
            "WhiteBalance", "AUTO", "VideoQuality", "XP", "DateRecPosition", "OFF", "IsDateRecSec", "OFF",
            "Tally", "ON", "Light", "AUTO", "Focus", "AUTO", "FrameInRec", "OFF");
    private final List<Integer> errorCodes = new ArrayList<>();
    private final Set<String> sessions = new HashSet<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger frames = new AtomicInteger(), mjpegGen = new AtomicInteger(), lpcmGen = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "camera-stand-in");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http, setting;
    private volatile boolean running = true;

    public CameraStandIn(String name, String address) {
        this.name = name;
        this.address = address;
    }

    private void listen(int port) throws IOException {
        a = digital ? new Axis(0, 960, 480) : new Axis(-170, 170, 0);
        b = digital ? new Axis(0, 540, 270) : new Axis(-30, 90, 0);
        zoom = digital ? new Axis(10, 40, 10) : new Axis(10, 160, 10);
        http = HttpServer.create(new InetSocketAddress(address, port), 64);
        http.createContext("/", ex -> handle(ex, false));
        http.setExecutor(pool);
        http.start();
        if (port() != SETTING_PORT) {
            setting = HttpServer.create(new InetSocketAddress(address, SETTING_PORT), 8);
            setting.createContext("/", ex -> handle(ex, true));
            setting.setExecutor(pool);
            setting.start();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Requests seen so far, each "METHOD path[?query] [Command [Ctrl]]". */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Where the camera points now: pan, tilt and deci-zoom (digital: X, Y and deci-zoom). */
    public int[] position() {
        return new int[] {a.now(), b.now(), zoom.now()};
    }

    @Override
    public void close() {
        running = false;
        http.stop(0);
        if (setting != null) {
            setting.stop(0);
        }
        pool.shutdownNow();
    }

    /** The LAN search reply for this camera. */
    String searchReply() {
        return json(map("Data", map("CameraName", name, "Scheme", "http", "Host", address, "Port", port())));
    }

    private void handle(HttpExchange ex, boolean onSetting) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
            Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            String cmd = p.get("Command");
            log.add(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
                    + (cmd != null ? " " + cmd : "") + (p.containsKey("Ctrl") ? " " + p.get("Ctrl") : ""));
            // a login takes its time; the 5 ms let the app register its listener after queueing the request
            Thread.sleep(path.equals("/php/session_start.php") ? login : 5);
            if (path.equals("/php/send_setting.php") ? !onSetting && setting != null : onSetting) {
                send(ex, 404, "text/plain", "not found");
            } else if (path.equals("/cgi-bin/mjpeg.cgi")) {
                mjpeg(ex);
            } else if (path.equals("/cgi-bin/lpcm.cgi")) {
                lpcm(ex);
            } else if (path.equals("/cgi-bin/get_jpg.cgi")) {
                send(ex, 200, "image/jpeg", jpeg());
            } else {
                synchronized (this) {
                    answer(ex, path, query, p);
                }
            }
        } catch (InterruptedException | IOException e) {
            // the app aborted the request, or the stand-in is closing
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String path, String query, Map<String, String> p) throws IOException {
        String session = cookie(ex);
        switch (path) {
            case "/php/session_start.php":
                if (user != null && !authorized(ex)) {
                    ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + name + "\"");
                    send(ex, 401, "text/plain", "unauthorized");
                    return;
                }
                if (cookie) {
                    session = UUID.randomUUID().toString().replace("-", "");
                    sessions.add(session);
                    ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + session + "; Path=/");
                }
                send(ex, 200, "application/json", json(map("Result", "Success")));
                return;
            case "/php/session_continue.php":
                boolean live = sessions.contains(session);
                send(ex, live ? 200 : 403, "application/json", json(map("Result", live ? "Success" : "NoSession")));
                return;
            case "/php/session_finish.php":
                sessions.remove(session);
                send(ex, 200, "application/json", json(map("Result", "Success")));
                return;
            case "/php/session_user_force_end.php":
                sessions.retainAll(Collections.singleton(session));
                send(ex, 200, "application/json", json(map("Result", "Success")));
                return;
            case "/cgi-bin/resource_release.cgi":
                String what = query == null ? "all" : query.replace("param=", "");
                if (!what.equals("lpcm")) {
                    mjpegGen.incrementAndGet();
                }
                if (!what.equals("mjpeg")) {
                    lpcmGen.incrementAndGet();
                }
                send(ex, 200, "application/json", json(map("Result", "Success")));
                return;
            case "/cgi-bin/hello.cgi":
                reply(ex, "GetCamFeature", true, hello());
                return;
            case "/cgi-bin/camera_status.cgi":
                long recorded = recordedMillis + (recording ? System.currentTimeMillis() - recStart : 0);
                reply(ex, "GetCamStatus", true, map("BatteryLevel", battery < 0 ? 5 : battery, "AcExist", battery < 0,
                        "SdcardExist", sdcard ? "Exist" : "NoCard",
                        "SdcardRemains", (sdcard ? Math.max(0, 120 - recorded / 60000) : 0) + "min",
                        "CamMotion", recording ? "Recording" : "Normal", "IsFocusAuto", focusAuto, "CamMode", mode,
                        "IsSleepImageSensor", false, "HasMotionJpegRes", true, "HasLpcmRes", true,
                        "HasMpeg2tsRes", !"OFF".equals(mpeg2ts), "ZoomLevel", zoom.now()));
                return;
            case "/cgi-bin/auto_status.cgi":
                reply(ex, "GetCamAutoStatus", true, auto);
                return;
            case "/cgi-bin/error_code.cgi":
                reply(ex, "GetErrorCode", true, map("Code", new ArrayList<>(errorCodes)));
                errorCodes.clear();
                return;
            case "/cgi-bin/ptz_position.cgi":
            case "/cgi-bin/digital_ptz_position.cgi":
                if (digital != path.contains("digital")) {
                    break;
                }
                int z = zoom.now();
                if (digital) {
                    int x = clamp(a.now(), half(960, z), 960 - half(960, z));
                    int y = clamp(b.now(), half(540, z), 540 - half(540, z));
                    reply(ex, "GetDigitalPTZPosition", true,
                            map("Valid", true, "Xcoord", x, "Ycoord", y, "DeciZoomPosition", z));
                } else {
                    reply(ex, "GetPTZPosition", true, map("PanTiltValid", true, "PanPosition", a.now(),
                            "TiltPosition", b.now(), "DeciZoomPosition", z));
                }
                return;
            case "/cgi-bin/cmd.cgi":
                reply(ex, p.get("Command"), command(p), null);
                return;
            case "/php/send_setting.php":
                boolean ok = !settingFail && "SetStream".equals(p.get("Command")) && mode.equals("Setting");
                if (ok) {
                    String format = p.getOrDefault("format", "JPEG");
                    mpeg2ts = format.equals("MPEG2TSHD_JPEG") ? "1920x1080" : format.equals("MPEG2TS_JPEG") ? "720x480" : "OFF";
                    frameRate = p.getOrDefault("rate", "1_2");
                }
                reply(ex, p.get("Command"), ok, null);
                return;
        }
        send(ex, 404, "text/plain", "not found");
    }

    private Map<String, Object> hello() {
        Map<String, Object> h = map("CamVer", camVer, "IsAdmin", admin ? "Administrator" : "Operator",
                "HasMechaPanTilt", !digital, "HasDigitalPanTilt", digital);
        if (digital) {
            h.putAll(map("DigitalXMax", a.max, "DigitalXMin", a.min, "DigitalYMax", b.max, "DigitalYMin", b.min,
                    "DigitalDeciZoomMax", zoom.max, "DigitalDeciZoomMin", zoom.min,
                    "DigitalPTZSpeedMax", 4, "DigitalPTZSpeedMin", 1));
        } else {
            h.putAll(map("MechaPanMax", a.max, "MechaPanMin", a.min, "MechaTiltMax", b.max, "MechaTiltMin", b.min,
                    "MechaSpeedMax", 8, "MechaSpeedMin", 1, "DeciZoomMax", zoom.max, "DeciZoomMin", zoom.min));
        }
        h.put("Mpeg2tsSize", mpeg2ts);
        h.put("FrameRate", frameRate);
        return h;
    }

    /** Carries out one cmd.cgi command; false when the camera refuses it. */
    private boolean command(Map<String, String> p) {
        String cmd = String.valueOf(p.get("Command"));
        switch (cmd) {
            case "SetCamCtrl":
                return control(String.valueOf(p.get("Ctrl")));
            case "SetCamAutoCtrl":
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("Command") && !auto.containsKey(e.getKey())) {
                        return false;
                    }
                }
                p.forEach((k, v) -> {
                    if (!k.equals("Command")) {
                        auto.put(k, v);
                    }
                });
                focusAuto = "AUTO".equals(auto.get("Focus"));
                return true;
            case "SetRefocus":
                return focusAuto;
            case "SetWhiteBalanceImport":
                auto.put("WhiteBalance", "MWB");
                errorCodes.add(19);
                return true;
            case "SetPTPosition":
                a.move(num(p, "PanPosition"), num(p, "PanSpeed") * 15);
                b.move(num(p, "TiltPosition"), num(p, "TiltSpeed") * 15);
                return !digital;
            case "SetPTAction":
                action(a, num(p, "Pan"));
                action(b, num(p, "Tilt"));
                return !digital;
            case "SetZoomPosition":
                zoom.move(num(p, "DeciZoomPosition"), num(p, "Speed") * 20);
                return !digital;
            case "SetDigitalPTZCtrl":
                int x = num(p, "Xcoord"), y = num(p, "Ycoord"), z = num(p, "DeciZoomPosition"), speed = num(p, "Speed");
                boolean needEnd = "true".equals(p.get("NeedEnd"));
                if (x == 0 && y == 0 && z == 0 && !needEnd) {
                    a.stop();
                    b.stop();
                    zoom.stop();
                } else {
                    z = clamp(z, zoom.min, zoom.max);
                    zoom.move(z, needEnd ? speed * 5 : 0);
                    a.move(clamp(x, half(960, z), 960 - half(960, z)), needEnd ? speed * 120 : 0);
                    b.move(clamp(y, half(540, z), 540 - half(540, z)), needEnd ? speed * 120 : 0);
                }
                return digital;
            default:
                return false;
        }
    }

    private boolean control(String ctrl) {
        if (ctrl.matches("(Tele|Wide)Begin[123]")) {
            zoom.move(ctrl.startsWith("Tele") ? zoom.max : zoom.min, (ctrl.charAt(ctrl.length() - 1) - '0') * 20);
            return !digital;
        }
        switch (ctrl) {
            case "ModeMonitor":
                mode = "Monitor";
                return true;
            case "ModeSetting":
                if (!recording) {
                    mode = "Setting";
                }
                return !recording;
            case "RecStart":
                if (recording || !sdcard || !"OFF".equals(mpeg2ts)) {
                    return false;
                }
                recording = true;
                recStart = System.currentTimeMillis();
                return true;
            case "RecStop":
                if (recording) {
                    recording = false;
                    recordedMillis += System.currentTimeMillis() - recStart;
                }
                return true;
            case "FocusNear": case "FocusFar": case "FocusNearRelease": case "FocusFarRelease":
                return !focusAuto;
            case "TeleEnd": case "WideEnd":
                zoom.stop();
                return !digital;
            default:
                return false;
        }
    }

    private static void action(Axis axis, int v) {
        if (v == 0) {
            axis.stop();
        } else {
            axis.move(v > 0 ? axis.max : axis.min, Math.abs(v) * 10);
        }
    }

    private void mjpeg(HttpExchange ex) throws IOException, InterruptedException {
        int gen = mjpegGen.get();
        OutputStream out = startMultipart(ex);
        while (running && gen == mjpegGen.get()) {
            part(out, "image/jpeg", jpeg());
            Thread.sleep(66);
        }
    }

    private void lpcm(HttpExchange ex) throws IOException, InterruptedException {
        int gen = lpcmGen.get();
        OutputStream out = startMultipart(ex);
        long t0 = System.currentTimeMillis();
        for (long n = 0; running && gen == lpcmGen.get(); n++) {
            byte[] pcm = new byte[3200]; // 100 ms of 16 kHz mono 16-bit little-endian
            for (int i = 0; i < 1600; i++) {
                short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * (n * 1600 + i) / 16000.0));
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            part(out, "audio/L16", pcm);
            Thread.sleep(Math.max(0, t0 + (n + 1) * 100 - System.currentTimeMillis()));
        }
    }

    private static OutputStream startMultipart(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace;boundary=frame");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, 0);
        return ex.getResponseBody();
    }

    private static void part(OutputStream out, String type, byte[] body) throws IOException {
        out.write(("--frame\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** A 640x360 frame: the camera's colour, the frame counter in binary, a mark at the PTZ position. */
    private byte[] jpeg() throws IOException {
        int n = frames.incrementAndGet();
        BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.5f, 0.6f));
        g.fillRect(0, 0, 640, 360);
        for (int bit = 0; bit < 16; bit++) {
            g.setColor((n >> (15 - bit) & 1) != 0 ? Color.WHITE : Color.BLACK);
            g.fillRect(16 + bit * 38, 16, 30, 20);
        }
        int x = 640 * (a.now() - a.min) / (a.max - a.min), y = 360 * (b.max - b.now()) / (b.max - b.min);
        int r = 8 + 4 * zoom.now() / zoom.min;
        g.setColor(recording ? Color.RED : Color.YELLOW);
        g.drawOval(x - r, y - r, 2 * r, 2 * r);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private boolean authorized(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String expected = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        return h != null && h.equals("Basic " + expected);
    }

    private static String cookie(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = COOKIE.matcher(h == null ? "" : h);
        return m.find() ? m.group(1) : null;
    }

    private void reply(HttpExchange ex, String requested, boolean ok, Map<String, Object> data) throws IOException {
        Map<String, Object> r = map("Requested", String.valueOf(requested), "Result", ok ? "Success" : "DisableError");
        if (ok && data != null) {
            r.put("Data", data);
        }
        send(ex, 200, "application/json", json(r));
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Every "key":value pair with a string, integer or boolean value, at any depth, unescaped. */
    static Map<String, String> parse(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher x = PAIR.matcher(body);
        while (x.find()) {
            String v = x.group(2);
            if (v.startsWith("\"")) {
                v = v.substring(1, v.length() - 1).replaceAll("\\\\(.)", "$1");
            }
            m.put(x.group(1), v);
        }
        return m;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int half(int size, int deciZoom) {
        return (int) Math.ceil(size * 10.0 / (2 * deciZoom));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String json(Object v) {
        if (v instanceof Map || v instanceof List) {
            boolean isMap = v instanceof Map;
            StringJoiner j = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            if (isMap) {
                ((Map<?, ?>) v).forEach((k, e) -> j.add(json(k) + ":" + json(e)));
            } else {
                ((List<?>) v).forEach(e -> j.add(json(e)));
            }
            return j.toString();
        }
        if (v instanceof String) {
            return "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(v);
    }

    /** One axis that jumps to a target, or moves towards it at a rate per second until stopped. */
    private static final class Axis {
        final int min, max;
        private double from, to, rate;
        private long t0;

        Axis(int min, int max, int value) {
            this.min = min;
            this.max = max;
            from = to = value;
        }

        private double at(long t) {
            double d = rate * (t - t0) / 1e9;
            return rate <= 0 ? to : to > from ? Math.min(to, from + d) : Math.max(to, from - d);
        }

        synchronized int now() {
            return (int) Math.round(at(System.nanoTime()));
        }

        synchronized void move(int target, double perSecond) {
            long t = System.nanoTime();
            from = at(t);
            t0 = t;
            to = clamp(target, min, max);
            rate = perSecond;
        }

        synchronized void stop() {
            from = to = Math.round(at(System.nanoTime()));
            rate = 0;
        }
    }

    /** Answers the app's LAN search (any JSON request with a "Command") with one reply per camera. */
    public static final class Search implements Closeable {
        private final DatagramSocket socket;

        public Search(String address, List<CameraStandIn> cameras) throws IOException {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true); // the app's own socket holds the port on the wildcard address
            socket.bind(new InetSocketAddress(address, SEARCH_PORT));
            Thread t = new Thread(() -> {
                byte[] buf = new byte[512];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket req = new DatagramPacket(buf, buf.length);
                        socket.receive(req);
                        String text = new String(req.getData(), 0, req.getLength(), StandardCharsets.UTF_8);
                        if (parse(text).containsKey("Command")) {
                            Thread.sleep(20); // a LAN's delay: CameraSearch clears its list after sending
                            for (CameraStandIn c : cameras) {
                                byte[] r = c.searchReply().getBytes(StandardCharsets.UTF_8);
                                socket.send(new DatagramPacket(r, r.length, req.getSocketAddress()));
                            }
                        }
                    } catch (IOException | InterruptedException e) {
                        // closed, or one reply could not be sent
                    }
                }
            }, "camera-search");
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void close() {
            socket.close();
        }
    }
}

/*
 * Serves every path from one JDK HttpServer. Unlike Baidu's service, the image endpoints run no
 * models: each returns a plain pixel transform of the decoded input, and any other name under the
 * image path gets the input copied back instead of an error.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's own API server (/api/v1/...) and Baidu's image-process service
 * (/oauth/2.0/token, /rest/2.0/image-process/v1/...), JDK only. The app reaches it when the system
 * property photorepair.server names its origin. Alone: java stubs/stub/StubServer.java [port]
 */
public class StubServer {

    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    public static final List<String> uploads = new CopyOnWriteArrayList<>();
    private static final List<String> tokens = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on that port of 127.0.0.1 (0: a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String answer;
        if (path.startsWith("/rest/2.0/image-process/v1/")) {
            answer = process(name, form);
        } else if (path.equals("/oauth/2.0/token")) {
            // Unlike Baidu's token endpoint, client_id and client_secret are not checked, and the
            // reply carries only access_token with no expires_in, so a token stays valid until the
            // process stops.
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer = "{\"access_token\":\"" + token + "\"}";
        } else {
            answer = api(name, form);
        }
        byte[] bytes = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The app's API answers {"code":200,"msg":"","data":{...}}, or another code and msg. */
    private static String api(String name, Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        String refused = "{\"code\":400,\"msg\":\"%s\",\"data\":{}}";
        String ok = "{\"code\":200,\"msg\":\"\",\"data\":%s}";
        switch (name) {
            case "huanlian-config":
                return String.format(ok, "{\"status\":1}");
            case "sms":
                if (!mobile.matches("\\d{11}")) {
                    return String.format(refused, "手机号有误");
                }
                codes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
                System.out.println("SMS to " + mobile + ": " + codes.get(mobile));
                return String.format(ok, "{}");
            case "mobile-login":
                if (!form.getOrDefault("code", "").equals(codes.get(mobile))) {
                    return String.format(refused, "验证码错误");
                }
                return String.format(ok, "{\"access_token\":\"" + UUID.randomUUID() + "\",\"client\":{\"id\":\"" + mobile
                        + "\",\"username\":\"用户" + mobile.substring(7) + "\",\"avatar\":\"\",\"is_vip\":0}}");
            case "huanlian-send":
                if (!form.containsKey("image")) {
                    return String.format(refused, "缺少image");
                }
                uploads.add(form.get("image"));
                return String.format(ok, "{}");
            default:
                return String.format(refused, "no such api");
        }
    }

    /** Checks the token, decodes the image and answers a PNG computed from it. */
    private static String process(String name, Map<String, String> form) throws IOException {
        if (!tokens.contains(form.get("access_token"))) {
            return "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}";
        }
        BufferedImage in = null;
        try {
            in = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(form.getOrDefault("image", ""))));
        } catch (IllegalArgumentException e) {
            // not base64: answered below
        }
        if (in == null) {
            return "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
        }
        int w = in.getWidth();
        int h = in.getHeight();
        int[] pixels = in.getRGB(0, 0, w, h, null, 0, w);
        int lo = 255;
        int hi = 0;
        for (int p : pixels) {
            for (int shift = 0; shift < 24; shift += 8) {
                lo = Math.min(lo, p >> shift & 255);
                hi = Math.max(hi, p >> shift & 255);
            }
        }
        int k = name.equals("image_quality_enhance") ? 2 : 1; // doubled size
        BufferedImage out = new BufferedImage(w * k, h * k, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w * h * k * k; i++) {
            int x = i % (w * k);
            int y = i / (w * k);
            // Each source pixel is repeated over a k by k block, so the doubled image gains no
            // detail, where Baidu's enhancement reconstructs it.
            int p = pixels[y / k * w + x / k];
            int rgb = p;
            if (name.equals("colourize")) { // a warm tone from the grey level
                int grey = ((p >> 16 & 255) * 30 + (p >> 8 & 255) * 59 + (p & 255) * 11) / 100;
                rgb = grey << 16 | grey * 4 / 5 << 8 | grey / 2;
            } else if (name.equals("selfie_anime") || name.equals("contrast_enhance") && hi > lo) {
                rgb = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = p >> shift & 255;
                    // cartoon: flat colours, four levels a channel; contrast: the range stretched to 0..255
                    rgb |= (name.equals("selfie_anime") ? c / 64 * 85 : (c - lo) * 255 / (hi - lo)) << shift;
                }
            }
            out.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return "{\"image\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}";
    }
}

// Stands in for the pay and sign-in server at https://pay-callback.example/ (IApiService): WeChat sign-in, WeChat and
// Alipay orders that stay unpaid until a test marks them paid, order history and refund requests; state in memory.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static java.nio.charset.StandardCharsets.UTF_8;

final class PayServer {

    private static final Gson GSON = new Gson();
    private static final Map<String, Map<String, Object>> USERS_BY_CODE = new HashMap<>();
    private static final Map<String, Map<String, Object>> USERS_BY_ID = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final List<Map<?, ?>> REFUNDS = new ArrayList<>();
    private static String lastOutTradeNo;

    private static final class Order {
        final Map<String, Object> info = new LinkedHashMap<>(); // BeanOrderHistoryInfo
        String userId;
        boolean sub;
        boolean paid;
    }

    private PayServer() {
    }

    static synchronized void markPaid(String outTradeNo) {
        Order order = ORDERS.get(outTradeNo);
        if (order == null) throw new IllegalArgumentException("no order " + outTradeNo);
        order.paid = true;
    }

    static synchronized String lastOutTradeNo() {
        return lastOutTradeNo;
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> records = new LinkedHashMap<>();
        Object answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/userPay/userInfo/appLoginByWechat":
                answer = signIn(q.get("code"), q.get("projectId"));
                break;
            case "/userPay/userInfo/login":
                Map<String, Object> user = USERS_BY_ID.get(q.get("userId"));
                answer = user == null ? answer(4004, "user not found", null) : answer(6000, "success", user);
                break;
            case "/userPay/wxpay/pay": {
                Order order = order(q, "wx", q.get("amount"), q.get("description"), false);
                records.put("prepayId", order.info.get("prepayId"));
                records.put("outTradeNo", lastOutTradeNo);
                // The sign is a fixed string made from the order number, unlike WeChat Pay's app
                // payment, where the sign is computed over the payment parameters with the
                // merchant key.
                records.put("sign", "stub-sign-" + lastOutTradeNo);
                records.put("nonceStr", "nonce" + lastOutTradeNo);
                records.put("timestamp", String.valueOf((long) order.info.get("createTime") / 1000));
                records.put("merchantId", "1900000001");
                answer = answer(6000, "success", records);
                break;
            }
            case "/userPay/alipay/createPayOrder":
            case "/userPay/alipay/createPaySubscribeOrder": {
                boolean sub = exchange.getRequestURI().getPath().endsWith("SubscribeOrder");
                // The subscription call sends no amount; the app charges 0.01 for it (FragVip, AdapterPayAmount).
                Order order = order(q, "ali", sub ? "0.01" : q.get("totalAmount"), sub ? "" : q.get("subject"), sub);
                // This order string has no sign or sign_type field, unlike the signed order string
                // that Alipay's app payment takes.
                records.put("orderStr", "app_id=" + q.get("appid") + "&out_trade_no=" + lastOutTradeNo
                        + "&total_amount=" + order.info.get("amount"));
                records.put("outTradeNo", lastOutTradeNo);
                answer = answer(6000, "success", records);
                break;
            }
            case "/userPay/wxpay/payQuery":
                // Only SUCCESS or NOTPAY come back here, while WeChat Pay's order query also
                // reports other states such as CLOSED, REFUND or PAYERROR.
                records.put("trade_state", paid(q.get("outTradeNo")) ? "SUCCESS" : "NOTPAY");
                answer = answer(6000, "success", records);
                break;
            case "/userPay/alipay/appPayQuery":
                // Only TRADE_SUCCESS or WAIT_BUYER_PAY come back here, while Alipay's trade query
                // also reports TRADE_CLOSED and TRADE_FINISHED.
                records.put("result", paid(q.get("outTradeNo")) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
                answer = answer(6000, "success", records);
                break;
            case "/userPay/alipay/userIsSubscription":
                records.put("result", ORDERS.values().stream()
                        .anyMatch(o -> o.paid && o.sub && Objects.equals(o.userId, q.get("userId"))));
                answer = answer(6000, "success", records);
                break;
            case "/userPay/userInfo/getUserVerifyOrder": {
                List<Object> data = new ArrayList<>();
                for (Order o : ORDERS.values()) if (o.paid && Objects.equals(o.userId, q.get("userId"))) data.add(o.info);
                records.put("data", data);
                answer = answer(6000, "success", records);
                break;
            }
            case "/userPay/userRefund/submit": {
                Map<?, ?> refund = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), Map.class);
                REFUNDS.add(refund);
                answer = ORDERS.containsKey(String.valueOf(refund.get("outTradeNo")))
                        ? answer(6000, "success", null) : answer(4004, "order not found", null);
                break;
            }
            default:
                StubServers.send(exchange, 404, GSON.toJson(answer(404, "not found", null)).getBytes(UTF_8));
                return;
        }
        StubServers.send(exchange, 200, GSON.toJson(answer).getBytes(UTF_8));
    }

    /**
     * BeanLoginPost; the same code gives the same user.
     */
    private static Object signIn(String code, String projectId) {
        if (code == null || code.isEmpty()) return answer(4001, "code is empty", null);
        Map<String, Object> user = USERS_BY_CODE.get(code);
        if (user == null) {
            long userId = 10001 + USERS_BY_ID.size();
            user = new LinkedHashMap<>();
            user.put("userId", userId);
            user.put("nickName", "微信用户_" + code);
            user.put("sex", 0);
            user.put("headImgUrl", "https://pay-callback.example/avatar/" + URLEncoder.encode(code, UTF_8) + ".png");
            user.put("projectId", projectId != null && projectId.matches("\\d+") ? Long.parseLong(projectId) : 0L);
            user.put("wechatId", "union_" + code);
            user.put("wechatOId", "open_" + code);
            USERS_BY_CODE.put(code, user);
            USERS_BY_ID.put(String.valueOf(userId), user);
        }
        return answer(6000, "success", user);
    }

    private static Order order(Map<String, String> q, String payChannel, String amount, String description,
                               boolean sub) {
        Order order = new Order();
        lastOutTradeNo = "T" + (100001 + ORDERS.size());
        order.userId = q.get("userId");
        order.sub = sub;
        order.info.put("id", String.valueOf(ORDERS.size() + 1));
        order.info.put("amount", amount);
        order.info.put("payChannel", payChannel);
        order.info.put("outTradeNo", lastOutTradeNo);
        order.info.put("prepayId", "wx".equals(payChannel) ? "wx_prepay_" + lastOutTradeNo : "");
        order.info.put("appid", q.get("appid"));
        order.info.put("description", description);
        order.info.put("createTime", System.currentTimeMillis());
        order.info.put("buyType", sub ? "subscribe" : "purchase");
        order.info.put("expiresTime", 0L);
        ORDERS.put(lastOutTradeNo, order);
        return order;
    }

    private static boolean paid(String outTradeNo) {
        Order order = ORDERS.get(outTradeNo);
        return order != null && order.paid;
    }

    /**
     * BeanResponseBase.
     */
    private static Map<String, Object> answer(int code, String msg, Object records) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("records", records);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }
}

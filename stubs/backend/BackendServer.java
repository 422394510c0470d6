/*
 * Stand-in for the partners' backend (a server that cannot be had here): a small HTTP server on
 * this machine that keeps its state in memory and serves every endpoint the app calls. It is seeded
 * with one business partner, a few free cards, a driver with a card and some records. SMS codes are
 * not sent: each is printed ("SMS to ...") and kept, and lastCode tells it to a test.
 * Run alone: java backend.BackendServer PORT
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer {
    public static final String PHONE = "13812345678";
    public static final String PASSWORD = "123456";
    public static final String PAY_PASSWORD = "666666";
    public static final String ID_NUMBER = "110101198001011234";
    public static final int CUSTOMER_ID = 7;
    public static final int BUSINESS_ID = 3;
    public static final String DRIVER_PHONE = "13900001111";
    public static final String DRIVER_CARD = "9876543210";
    public static final String[] FREE_CARDS = {"1234567890", "1234567891", "1234567892", "1234567893"};

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final Random random = new Random();

    private String mobile = PHONE;
    private String password = PASSWORD;
    private String payPassword = PAY_PASSWORD;
    private String name = "张经理";
    private String gender = "male";
    private BigDecimal money = new BigDecimal("20000.00");
    /** "1" while the partner may open and re-issue cards. */
    public volatile String isOpen = "1";
    private String token;
    private int orderId = 1000;
    /** Issued codes by mobile and purpose ("mobile|purpose"). */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Every card by number, with the mobile of its driver, or null while free. */
    private final Map<String, String> cards = new LinkedHashMap<>();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    /** Newest first. */
    private final List<Record> records = new ArrayList<>();

    static class Driver {
        String name, mobile, idNumber, gender, brand, model, card;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
    }

    static class Record {
        String type, value, tradeCode, driverName, driverMobile;
        Date createdAt;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + " (login " + PHONE + " / " + PASSWORD + ")");
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        for (String card : FREE_CARDS) {
            cards.put(card, null);
        }
        Driver driver = new Driver();
        driver.name = "李师傅";
        driver.mobile = DRIVER_PHONE;
        driver.idNumber = "310101199002023456";
        driver.gender = "male";
        driver.brand = "沪A12345";
        driver.model = "解放J6";
        driver.card = DRIVER_CARD;
        drivers.put(driver.mobile, driver);
        cards.put(DRIVER_CARD, driver.mobile);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 120; i++) {
            addRecord("MONEY_RECHARGE", new BigDecimal("50.00"), driver, new Date(now - (i + 1) * 3600_000L));
        }
        addRecord("RECHARGE", new BigDecimal("5000.00"), null, new Date(now - 2 * 86400_000L));
        addRecord("RECHARGE", new BigDecimal("3000.00"), null, new Date(now - 3 * 86400_000L));
        addRecord("SYSTEM_RECHARGE", new BigDecimal("1000.00"), null, new Date(now - 4 * 86400_000L));
        records.sort((a, b) -> b.createdAt.compareTo(a.createdAt));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued to this mobile, as a phone would show it. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The mobile of the driver holding this card, or null. */
    public synchronized String cardHolder(String card) {
        return cards.get(card);
    }

    private void addRecord(String type, BigDecimal value, Driver driver, Date when) {
        Record record = new Record();
        record.type = type;
        record.value = value.toPlainString();
        record.createdAt = when;
        record.tradeCode = "T" + when.getTime() + (100 + random.nextInt(900));
        if (driver != null) {
            record.driverName = driver.name;
            record.driverMobile = driver.mobile;
        }
        records.add(0, record);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            if (path.equals("/login")) {
                reply = login(form);
            } else if (path.equals("/verify")) {
                String purpose = form.containsKey("verify_for") ? form.get("verify_for") : form.get("type");
                reply = verify(form.get("mobile"), purpose);
            } else if (path.equals("/change-pwd")) {
                reply = changePassword(form);
            } else if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply = reply(500, "登录已失效，请重新登录", null);
            } else {
                reply = route(path, form);
            }
        } catch (RuntimeException e) {
            reply = reply(0, "请求参数有误", null);
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject route(String path, Map<String, String> form) {
        String[] parts = path.substring(1).split("/");
        if (path.startsWith("/getInfo/")) {
            return info(Integer.parseInt(parts[1]));
        } else if (path.startsWith("/business/checkCard/")) {
            if (!cards.containsKey(parts[2])) {
                return reply(0, "卡号不存在", null);
            }
            return cards.get(parts[2]) == null ? reply(1, "卡号可用", null) : reply(0, "该卡已被使用", null);
        } else if (path.startsWith("/business/msg_code/")) {
            if (Integer.parseInt(parts[2]) != BUSINESS_ID) {
                return reply(0, "商户不存在", null);
            }
            return verify(mobile, "payPwd");
        } else if (path.startsWith("/business/") && path.endsWith("/reset-pay-password")) {
            return resetPayPassword(Integer.parseInt(parts[1]), form);
        }
        switch (path) {
            case "/info":
                return updateInfo(form);
            case "/change_pay_password":
                if (!payPassword.equals(form.get("old_password"))) {
                    return reply(0, "原支付密码错误", null);
                }
                payPassword = form.get("pay_password");
                return reply(1, "支付密码修改成功", null);
            case "/business/card":
                return bindCard(form);
            case "/driver":
                return addDriver(form);
            case "/business/charge":
                return charge(form);
            case "/business/count":
                return count(form);
            case "/payment/wechat/order":
                return wechatOrder(form);
            default:
                return reply(0, "接口不存在", null);
        }
    }

    private JSONObject login(Map<String, String> form) {
        if (!mobile.equals(form.get("mobile")) || !password.equals(form.get("password"))
                || !"business_partner".equals(form.get("type"))) {
            return reply(0, "手机号或密码错误", null);
        }
        token = UUID.randomUUID().toString();
        JSONObject data = customer();
        data.put("token", token);
        return reply(1, "登录成功", data);
    }

    private JSONObject customer() {
        JSONObject data = new JSONObject();
        data.put("id", CUSTOMER_ID);
        data.put("business_partner_id", BUSINESS_ID);
        data.put("name", name);
        data.put("mobile", mobile);
        data.put("gender", gender);
        return data;
    }

    private JSONObject verify(String to, String purpose) {
        if (to == null || purpose == null) {
            return reply(0, "请求参数有误", null);
        }
        boolean known = purpose.equals("cardMsg") ? drivers.containsKey(to) : to.equals(mobile);
        if (!known) {
            return reply(0, purpose.equals("cardMsg") ? "该手机号没有司机" : "该手机号未注册", null);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(to + "|" + purpose, code);
        lastCodes.put(to, code);
        System.out.println("SMS to " + to + ": " + code);
        return reply(1, "验证码已发送", null);
    }

    /** Checks and uses up the code issued to this mobile for this purpose. */
    private boolean takeCode(String to, String purpose, String code) {
        String key = to + "|" + purpose;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private JSONObject changePassword(Map<String, String> form) {
        if (!takeCode(form.get("mobile"), "changepwd", form.get("code"))) {
            return reply(0, "验证码错误", null);
        }
        if (isEmpty(form.get("password"))) {
            return reply(0, "密码不能为空", null);
        }
        password = form.get("password");
        return reply(1, "密码修改成功", null);
    }

    private JSONObject info(int customerId) {
        if (customerId != CUSTOMER_ID) {
            return reply(0, "用户不存在", null);
        }
        JSONObject partner = new JSONObject();
        partner.put("is_open", isOpen);
        partner.put("money", money.toPlainString());
        JSONObject account = new JSONObject();
        account.put("RECHARGE", sum("RECHARGE", null, null).toPlainString());
        account.put("MONEY_RECHARGE", sum("MONEY_RECHARGE", null, null).toPlainString());
        JSONObject data = new JSONObject();
        data.put("business_partner", partner);
        data.put("business_account", account);
        return reply(1, "获取成功", data);
    }

    private JSONObject updateInfo(Map<String, String> form) {
        if (Integer.parseInt(form.get("customer_id")) != CUSTOMER_ID) {
            return reply(0, "用户不存在", null);
        }
        if (form.containsKey("mobile")) {
            String newMobile = form.get("mobile");
            if (!takeCode(mobile, "changeMobile", form.get("code"))) {
                return reply(0, "验证码错误", null);
            }
            if (!newMobile.matches("1\\d{10}")) {
                return reply(0, "手机号格式不正确", null);
            }
            mobile = newMobile;
            return reply(1, "手机号修改成功", customer());
        }
        if (isEmpty(form.get("name")) || !form.get("gender").matches("male|female|unknown")) {
            return reply(0, "请完善个人信息", null);
        }
        name = form.get("name");
        gender = form.get("gender");
        return reply(1, "保存成功", customer());
    }

    private JSONObject resetPayPassword(int businessId, Map<String, String> form) {
        if (businessId != BUSINESS_ID) {
            return reply(0, "商户不存在", null);
        }
        if (!ID_NUMBER.equals(form.get("id_number"))) {
            return reply(0, "身份证号不正确", null);
        }
        if (!takeCode(mobile, "payPwd", form.get("msg_code"))) {
            return reply(0, "验证码错误", null);
        }
        payPassword = form.get("pay_password");
        return reply(1, "支付密码已重置", null);
    }

    private JSONObject bindCard(Map<String, String> form) {
        Driver driver = drivers.get(form.get("mobile"));
        String card = form.get("code");
        if (driver == null) {
            return reply(0, "该手机号没有司机", null);
        }
        if (!cards.containsKey(card) || cards.get(card) != null) {
            return reply(0, "该卡不可用", null);
        }
        if (!takeCode(driver.mobile, "cardMsg", form.get("msg_code"))) {
            return reply(0, "验证码错误", null);
        }
        cards.remove(driver.card);
        cards.put(card, driver.mobile);
        driver.card = card;
        return reply(1, "补卡成功", null);
    }

    private JSONObject addDriver(Map<String, String> form) {
        String card = form.get("code");
        if (!cards.containsKey(card) || cards.get(card) != null) {
            return reply(0, "该卡不可用", null);
        }
        if (Integer.parseInt(form.get("business_partner_id")) != BUSINESS_ID
                || Integer.parseInt(form.get("handled_by")) != CUSTOMER_ID) {
            return reply(0, "商户不存在", null);
        }
        Driver driver = new Driver();
        driver.name = form.get("name");
        driver.mobile = form.get("mobile");
        driver.idNumber = form.get("id_card_number");
        driver.gender = form.get("gender");
        driver.brand = form.get("brand");
        driver.model = form.get("model_info");
        driver.card = card;
        if (isEmpty(driver.name) || isEmpty(driver.brand) || isEmpty(driver.model)
                || !driver.gender.matches("male|female") || !driver.mobile.matches("1\\d{10}")
                || !driver.idNumber.matches("\\d{17}[\\dXx]")) {
            return reply(0, "司机信息不完整", null);
        }
        if (drivers.containsKey(driver.mobile)) {
            return reply(0, "该手机号已开卡", null);
        }
        drivers.put(driver.mobile, driver);
        cards.put(card, driver.mobile);
        return reply(1, "开卡成功", null);
    }

    private JSONObject charge(Map<String, String> form) {
        if (Integer.parseInt(form.get("customer_id")) != CUSTOMER_ID) {
            return reply(0, "用户不存在", null);
        }
        if (!payPassword.equals(form.get("pay_password"))) {
            return reply(0, "支付密码错误", null);
        }
        String holder = cards.get(form.get("code"));
        if (holder == null) {
            return reply(0, "该卡未开通", null);
        }
        BigDecimal amount = new BigDecimal(form.get("money")).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (amount.signum() <= 0) {
            return reply(0, "金额不正确", null);
        }
        if (amount.compareTo(money) > 0) {
            return reply(0, "余额不足", null);
        }
        Driver driver = drivers.get(holder);
        money = money.subtract(amount);
        driver.balance = driver.balance.add(amount);
        addRecord("MONEY_RECHARGE", amount, driver, new Date());
        JSONObject charge = new JSONObject();
        charge.put("money", amount.toPlainString());
        JSONObject data = new JSONObject();
        data.put("charge", charge);
        data.put("name", driver.name);
        data.put("balance", driver.balance.toPlainString());
        data.put("mobile", driver.mobile);
        return reply(1, "转账成功", data);
    }

    private JSONObject count(Map<String, String> form) {
        if (Integer.parseInt(form.get("business_partner_id")) != BUSINESS_ID) {
            return reply(0, "商户不存在", null);
        }
        int page = Integer.parseInt(form.get("page"));
        Date from = null, to = null;
        if (form.containsKey("date_start")) {
            from = day(form.get("date_start"));
            to = new Date(day(form.get("date_end")).getTime() + 86400_000L);
        }
        List<JSONObject> matched = new ArrayList<>();
        for (Record record : records) {
            boolean inRange = from == null || (!record.createdAt.before(from) && record.createdAt.before(to));
            if (inRange && (!form.containsKey("type") || form.get("type").equals(record.type))) {
                matched.add(json(record));
            }
        }
        JSONObject toDriver = new JSONObject();
        toDriver.put("money", sum("MONEY_RECHARGE", from, to).toPlainString());
        JSONObject data = new JSONObject();
        data.put("list", matched.subList(Math.min(matched.size(), (page - 1) * 50), Math.min(matched.size(), page * 50)));
        data.put("to_driver", toDriver);
        return reply(1, "获取成功", data);
    }

    private JSONObject json(Record record) {
        JSONObject item = new JSONObject();
        item.put("type", record.type);
        item.put("value", record.value);
        item.put("created_at", TIME.format(record.createdAt));
        item.put("trade_code", record.tradeCode);
        if (record.driverName != null) {
            JSONObject customer = new JSONObject();
            customer.put("name", record.driverName);
            customer.put("mobile", record.driverMobile);
            item.put("to_customer", customer);
        } else if (record.type.equals("RECHARGE")) {
            JSONObject order = new JSONObject();
            order.put("actual_pay", record.value);
            order.put("client_total", record.value);
            order.put("created_at", TIME.format(record.createdAt));
            item.put("re_charge_order", order);
        }
        return item;
    }

    private BigDecimal sum(String type, Date from, Date to) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Record record : records) {
            if (record.type.equals(type) && (from == null || (!record.createdAt.before(from) && record.createdAt.before(to)))) {
                total = total.add(new BigDecimal(record.value));
            }
        }
        return total;
    }

    private JSONObject wechatOrder(Map<String, String> form) {
        BigDecimal amount = new BigDecimal(form.get("orderAmount"));
        if (amount.signum() <= 0) {
            return reply(0, "金额不正确", null);
        }
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("appid", "YOUR_WECHAT_APP_ID");
        info.put("partnerid", "1900000109");
        info.put("prepayid", "wx" + System.currentTimeMillis());
        info.put("packageValue", "Sign=WXPay");
        info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        info.put("timestamp", System.currentTimeMillis() / 1000);
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> field : info.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        info.put("sign", md5(signed.append("key=partners").toString()));
        JSONObject data = new JSONObject();
        data.put("payment_order_id", ++orderId);
        data.put("payment_info", info);
        return reply(1, "下单成功", data);
    }

    private static JSONObject reply(int status, String message, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("data", data == null ? "" : data);
        return reply;
    }

    private static Date day(String date) {
        try {
            return new SimpleDateFormat("y-M-d").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}

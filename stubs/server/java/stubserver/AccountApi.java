package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static stubserver.ShopServer.HOST;
import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;

/**
 * Part of the shop server stand-in: login (captcha, SMS code, token), register, logout, profile,
 * hobbies, feedback, version check with its download, and the daily sign-in.
 * SMS and captcha codes are not sent anywhere: they are printed ("sms <phone> code <code>",
 * "captcha <uuid> code <code>").
 */
public class AccountApi implements ShopServer.Api {

    private final Random random = new Random();

    @Override
    public void register(final ShopServer s) {
        final State st = s.state;

        s.on("api/v1/captcha", null, r -> {
            String uuid = UUID.randomUUID().toString(), code = "";
            for (int i = 0; i < 4; i++) code += "abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31));
            st.captchas.put(uuid, code);
            s.say("captcha " + uuid + " code " + code);
            return ok(null, map("uuid", uuid, "src", HOST + "img/captcha-" + uuid + ".png"));
        });

        // the user agreement that the registration screen opens
        s.on("agreement.html", null, r -> ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h1>用户协议</h1><p>这是商城服务器替身提供的用户协议页面。</p></body></html>").getBytes(StandardCharsets.UTF_8));

        s.on("api/v1/check/phone", null, r -> {
            String phone = r.p("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            return st.userByPhone(phone) != null ? fail("该手机号已注册") : ok("该手机可以注册", null);
        });

        // type "smslogin": to a registered phone; otherwise ("register", or none when binding) to a
        // free phone and only with the right picture code
        s.on("api/v1/sendsms", null, r -> {
            String phone = r.p("phone"), type = r.p("type");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            if ("smslogin".equals(type)) {
                if (st.userByPhone(phone) == null) return fail("该手机号未注册");
            } else {
                String captcha = st.captchas.get(r.p("uuid"));
                if (captcha == null || !captcha.equalsIgnoreCase(r.p("code"))) return fail("图片验证码错误");
                if (st.userByPhone(phone) != null) return fail("该手机号已注册");
            }
            String uuid = UUID.randomUUID().toString(), code = String.format("%06d", random.nextInt(1000000));
            st.sms.put(uuid, new State.Sms(phone, code, type == null ? "" : type));
            s.say("sms " + phone + " code " + code);
            return ok("发送成功", map("uuid", uuid, "mssage", "验证码已发送至" + phone));
        });

        s.on("api/v1/smslogin", null, r -> {
            State.Sms sms = st.sms.get(r.p("uuid"));
            State.User u = st.userByPhone(String.valueOf(r.p("phone")));
            if (sms == null || u == null || !"smslogin".equals(sms.type) || !sms.phone.equals(u.phone) || !sms.code.equals(r.p("code"))) {
                return fail("账号或验证码错误");
            }
            st.sms.remove(r.p("uuid"));
            // one login per user: a login elsewhere ends the older one (the app's "重复登录")
            st.tokens.values().removeIf(id -> id == u.id);
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, u.id);
            // expires_in and refresh_token are only reported to the app. In this stub the token
            // stays valid until logout or until the same user's next login, and the refresh token
            // is stored nowhere, so it cannot be used.
            return ok("登录成功", map("caogenid", u.caogenid, "access_token", token, "token_type", "Bearer",
                    "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                    "is_sign", signedToday(st, u) ? 1 : 0));
        });

        // registering and binding: the SMS code sent to the phone (not a login one) is checked
        s.on("api/v1/register", null, r -> {
            String phone = r.p("phone"), password = r.p("password");
            State.Sms sms = st.sms.get(r.p("uuid"));
            if (sms == null || "smslogin".equals(sms.type) || !sms.phone.equals(phone)
                    || !sms.code.equals(r.p("code"))) return fail("验证码错误");
            if (password == null || password.isEmpty()) return fail("请输入密码");
            if (st.userByPhone(phone) != null) return fail("该手机号已注册");
            st.sms.remove(r.p("uuid"));
            State.User u = new State.User();
            u.id = u.caogenid = st.nextId();
            u.phone = phone;
            u.password = password;
            u.nickname = "草根" + phone.substring(7);
            u.avatar = HOST + "img/avatar-" + u.id + ".png";
            u.address = u.birthday = u.autograph = "";
            u.balance = "0.00";
            u.rate_percentage = "0";
            st.users.add(u);
            return ok("注册成功", map("caogenid", u.caogenid));
        });

        // also answers success for an unknown token, so a user whose login ended can leave
        s.on("api/v1/logout", null, r -> {
            st.tokens.remove(r.token());
            return ok("退出成功", null);
        });

        s.on("api/v1/user/getinfo", null, r -> {
            State.User u = r.user();
            List<String> names = new ArrayList<>();
            for (State.Hobby h : st.hobbies) {
                if (("," + u.hobbies + ",").contains("," + h.id + ",")) names.add(h.name);
            }
            return ok(null, map("caogenid", u.caogenid, "nickname", u.nickname, "avatar", u.avatar, "address", u.address,
                    "gender", u.gender, "birthday", u.birthday, "autograph", u.autograph, "hobbies", String.join(",", names),
                    "phone", u.phone, "integral", u.integral, "balance", u.balance, "rate_percentage", u.rate_percentage));
        });

        // one field per call in the app, each encrypted; avatar is a file
        s.on("api/v1/user/setinfo", null, r -> {
            State.User u = r.user();
            String v;
            if ((v = r.dec("nickname")) != null) {
                if (v.trim().isEmpty()) return fail("昵称不能为空");
                u.nickname = v.trim();
            } else if ((v = r.dec("caogenid")) != null) {
                if (!v.matches("\\d{1,9}")) return fail("草根号只能是数字");
                for (State.User o : st.users) if (o != u && o.caogenid == Integer.parseInt(v)) return fail("该草根号已被使用");
                u.caogenid = Integer.parseInt(v);
            } else if ((v = r.dec("autograph")) != null) {
                u.autograph = v;
            } else if ((v = r.dec("address")) != null) {
                u.address = v;
            } else if ((v = r.dec("gender")) != null) {
                if (!v.equals("1") && !v.equals("2")) return fail("性别错误");
                u.gender = Integer.parseInt(v);
            } else if ((v = r.dec("birthday")) != null) {
                if (!v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return fail("生日格式错误");
                u.birthday = v;
            } else if ((v = r.dec("hobbies")) != null) {
                for (String id : v.split(",")) {
                    boolean known = false;
                    for (State.Hobby h : st.hobbies) known |= id.equals(String.valueOf(h.id));
                    if (!known) return fail("兴趣不存在");
                }
                u.hobbies = v;
            } else if (!r.files("avatar").isEmpty()) {
                State.Upload f = r.files("avatar").get(0);
                String path = "upload/" + st.nextId() + "-" + f.name;
                st.files.put(path, f.bytes);
                u.avatar = HOST + path;
            } else {
                return fail("没有要修改的内容");
            }
            return ok("修改成功", null);
        });
        s.on("upload/*", null, r -> st.files.get(r.path));

        s.on("api/v1/user/hobbies", ShopServer.LIST, r -> {
            r.user();
            return ok(null, st.hobbies);
        });

        s.on("api/v1/feedback", null, r -> {
            State.Feedback f = new State.Feedback();
            f.uid = r.user().id;
            f.content = r.dec("content") == null ? "" : r.dec("content").trim();
            f.pics.addAll(r.files("pics[]"));
            if (f.content.isEmpty() && f.pics.isEmpty()) return fail("请填写反馈内容");
            f.time = State.now();
            st.feedback.add(f);
            s.say("feedback " + f.uid + " " + f.content + " (" + f.pics.size() + " pictures)");
            return ok("反馈成功,感谢您的建议", null);
        });

        // no status: the app reads the object as it is
        s.on("version/detected", null, r -> st.version);
        // Every path under download/ returns a short UTF-8 text naming that path instead of an
        // installable package. The app gets bytes to save, but not a working update.
        s.on("download/*", null, r -> ("stand-in apk " + r.path).getBytes("UTF-8"));

        s.on("api/v1/task/getsign", null, r -> {
            State.User u = r.user();
            int today = 0;
            for (List<String> days : st.signIns.values()) if (days.contains(State.today())) today++;
            return ok(null, map("sign_days", signDays(st, u), "is_sign", signedToday(st, u) ? 1 : 0,
                    "today_sign_num", today, "sign_money", st.signMoney));
        });

        // the reward of day n of the run (day 7 and on: the last one) goes to the user's integral
        s.on("api/v1/task/setsign", null, r -> {
            State.User u = r.user();
            if (signedToday(st, u)) return fail("今日已签到");
            if (!st.signIns.containsKey(u.id)) st.signIns.put(u.id, new ArrayList<String>());
            st.signIns.get(u.id).add(State.today());
            int reward = st.signMoney.get(Math.min(signDays(st, u), st.signMoney.size()) - 1);
            u.integral += reward;
            return ok("签到成功,获得" + reward + "金币", null);
        });
    }

    static boolean signedToday(State st, State.User u) {
        return st.signIns.containsKey(u.id) && st.signIns.get(u.id).contains(State.today());
    }

    /** Days signed in a row, up to today (or up to yesterday when not signed yet today). */
    static int signDays(State st, State.User u) {
        List<String> days = st.signIns.containsKey(u.id) ? st.signIns.get(u.id) : new ArrayList<String>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long day = System.currentTimeMillis() - (days.contains(State.today()) ? 0 : 86400000L);
        int n = 0;
        while (days.contains(f.format(new Date(day - n * 86400000L)))) n++;
        return n;
    }
}

/** Replacement of the app's backend server (which can't be had), for tests and the start: System.* and the account, address, wallet and study-file actions. */
package com.selnolin.uututorstudent.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnolin.uututorstudent.server.TutorServer.Fail;
import com.selnolin.uututorstudent.server.TutorServer.Reply;
import com.selnolin.uututorstudent.server.TutorServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.selnolin.uututorstudent.server.TutorServer.err;
import static com.selnolin.uututorstudent.server.TutorServer.money;
import static com.selnolin.uututorstudent.server.TutorServer.newest;
import static com.selnolin.uututorstudent.server.TutorServer.o;
import static com.selnolin.uututorstudent.server.TutorServer.ok;

final class AccountActions {

    private final State s;
    private final SecureRandom random = new SecureRandom();

    AccountActions(State s) {
        this.s = s;
    }

    void register(Map<String, Function<Req, Reply>> m) {
        m.put("System.VersionUpgrade", this::versionUpgrade);
        m.put("System.GetVerifyCode", this::getVerifyCode);
        m.put("System.GetAppMessage", this::getAppMessage);
        m.put("User.Login", this::login);
        m.put("User.OauthLogin", this::oauthLogin);
        m.put("User.BindMobile", this::bindMobile);
        m.put("User.Reg", this::reg);
        m.put("User.FindPwd", this::findPwd);
        m.put("User.ChangePwd", this::changePwd);
        m.put("User.SetPayPwd", this::setPayPwd);
        m.put("User.ChangePayPwd", this::changePayPwd);
        m.put("User.ForgetPayPwd", this::forgetPayPwd);
        m.put("User.GetBaseUserInfo", this::baseUserInfo);
        m.put("User.ChangeUserInfo", this::changeUserInfo);
        m.put("User.ChangeLogo", this::changeLogo);
        m.put("User.GetServiceArea", this::serviceArea);
        m.put("User.AddressList", this::addressList);
        m.put("User.InsertAddress", this::insertAddress);
        m.put("User.EditAddress", this::editAddress);
        m.put("User.DelAddress", this::delAddress);
        m.put("User.SetDefaultAddress", this::setDefaultAddress);
        m.put("User.GetDefaultAddress", this::defaultAddress);
        m.put("User.FileList", this::fileList);
        m.put("User.AmountTransaction", this::amountTransaction);
        m.put("Index.SearchFile", this::searchFile);
    }

    /** "0" up to date, "1" a newer release is on offer, "2" the sent version is no longer allowed. */
    private Reply versionUpgrade(Req r) {
        String sent = r.p("version_code");
        String isUpload = compareVersions(sent, s.version) >= 0 ? "0" : compareVersions(sent, s.oldestVersion) < 0 ? "2" : "1";
        return ok("获取成功", o("is_upload", isUpload, "upgrade_point", s.upgradePoint, "apk_url", s.apkUrl));
    }

    /** Compares dotted versions part by part as numbers; a missing or empty part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Reply getVerifyCode(Req r) {
        String mobile = r.p("mobile"), type = r.p("type");
        if (!mobile.matches(TutorServer.MOBILE)) throw new Fail("手机号格式不正确");
        State.User u = s.userByMobile(mobile);
        switch (type) {
            case "1":
                if (u != null) throw new Fail("该手机号已注册");
                break;
            case "2":
            case "4":
                if (u == null) throw new Fail("该手机号未注册");
                break;
            case "3":
                break;
            default:
                throw new Fail("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(mobile + "#" + type, code);
        s.lastCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " -> " + code);
        return ok("验证码已发送");
    }

    private void useCode(String mobile, String type, String code) {
        String key = mobile + "#" + type;
        if (code.isEmpty() || !code.equals(s.codes.get(key))) throw new Fail("验证码错误");
        s.codes.remove(key);
    }

    private Reply getAppMessage(Req r) {
        return ok("获取成功", o("hotline", s.hotline, "help", s.help, "aboutus", s.aboutus, "youhui", s.youhui));
    }

    private JsonObject loginInfo(State.User u) {
        if (u.appkey.isEmpty()) {
            u.appkey = "ak" + hex(8);
            u.appsecret = "as" + hex(12);
        }
        return o("uid", u.uid, "nickname", u.nickname, "img", u.img, "tel", u.mobile, "level", u.level,
                "total_money", money(u.wallet), "appkey", u.appkey, "appsecret", u.appsecret);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private State.User newUser(String mobile, String password) {
        State.User u = new State.User(s.nextId(), mobile, password, "学员" + mobile.substring(mobile.length() - 4));
        s.users.add(u);
        return u;
    }

    private Reply login(Req r) {
        State.User u = s.userByMobile(r.p("mobile"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.password.equals(r.p("password"))) throw new Fail("密码错误");
        return ok("登录成功", loginInfo(u));
    }

    private Reply oauthLogin(Req r) {
        String id = r.p("oauthid");
        if (id.isEmpty()) throw new Fail("第三方登录失败");
        for (State.User u : s.users) {
            if (u.oauthIds.contains(id)) return new Reply("2", "登录成功", loginInfo(u));
        }
        s.pendingOauth.put(id, new String[]{r.p("nickname"), r.p("headimg")});
        return new Reply("1", "请绑定手机号", new JsonObject());
    }

    private Reply bindMobile(Req r) {
        String tel = r.p("tel"), password = r.p("password"), id = r.p("oauthid");
        if (!tel.matches(TutorServer.MOBILE)) throw new Fail("手机号格式不正确");
        if (id.isEmpty() || id.equals("0")) throw new Fail("第三方登录获取失败，请重新授权!");
        State.User u = s.userByMobile(tel);
        if (u != null && !u.password.equals(password)) throw new Fail("密码错误");
        if (u == null && !password.matches(TutorServer.PASSWORD)) throw new Fail("密码须为6-16位字母或数字");
        useCode(tel, "3", r.p("code"));
        if (u == null) {
            u = newUser(tel, password);
            String[] profile = s.pendingOauth.remove(id);
            if (profile != null && !profile[0].isEmpty()) u.nickname = profile[0];
            if (profile != null) u.img = profile[1];
        }
        u.oauthIds.add(id);
        return new Reply("2", "绑定成功", loginInfo(u));
    }

    private Reply reg(Req r) {
        String mobile = r.p("mobile"), password = r.p("password");
        if (!mobile.matches(TutorServer.MOBILE)) throw new Fail("手机号格式不正确");
        if (s.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
        if (!password.matches(TutorServer.PASSWORD)) throw new Fail("密码须为6-16位字母或数字");
        useCode(mobile, "1", r.p("v_code"));
        State.User u = newUser(mobile, password);
        u.referral = r.p("code");
        JsonObject info = loginInfo(u);
        return ok("注册成功", o("uid", u.uid, "appkey", info.get("appkey"), "appsecret", info.get("appsecret")));
    }

    private Reply findPwd(Req r) {
        String mobile = r.p("mobile"), password = r.p("password");
        State.User u = s.userByMobile(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        if (!password.matches(TutorServer.PASSWORD)) throw new Fail("密码须为6-16位字母或数字");
        useCode(mobile, "4", r.p("code"));
        u.password = password;
        return ok("密码重置成功");
    }

    private Reply changePwd(Req r) {
        State.User u = r.need();
        if (!u.password.equals(r.p("oldpwd"))) throw new Fail("旧密码错误");
        if (!r.p("newpwd").matches(TutorServer.PASSWORD)) throw new Fail("密码须为6-16位字母或数字");
        u.password = r.p("newpwd");
        return ok("修改成功");
    }

    private Reply setPayPwd(Req r) {
        State.User u = r.need();
        if (!u.payPwd.isEmpty()) throw new Fail("您已设置过支付密码");
        if (!r.p("pwd").matches(TutorServer.PAY_PASSWORD)) throw new Fail("支付密码须为6位数字");
        u.payPwd = r.p("pwd");
        return ok("设置成功");
    }

    private Reply changePayPwd(Req r) {
        State.User u = r.need();
        if (u.payPwd.isEmpty()) throw new Fail("请先设置支付密码");
        if (!u.payPwd.equals(r.p("opwd"))) throw new Fail("原支付密码错误");
        if (!r.p("npwd").matches(TutorServer.PAY_PASSWORD)) throw new Fail("支付密码须为6位数字");
        u.payPwd = r.p("npwd");
        return ok("修改成功");
    }

    private Reply forgetPayPwd(Req r) {
        State.User u = r.need();
        if (!u.mobile.equals(r.p("mobile"))) throw new Fail("手机号与当前账号不符");
        if (!r.p("pwd").matches(TutorServer.PAY_PASSWORD)) throw new Fail("支付密码须为6位数字");
        useCode(u.mobile, "2", r.p("code"));
        u.payPwd = r.p("pwd");
        return ok("支付密码已重置");
    }

    private Reply baseUserInfo(Req r) {
        State.User u = r.need();
        return ok("获取成功", o("is_pwd", u.payPwd.isEmpty() ? "0" : "1", "level", u.level, "wallet", u.wallet,
                "grade", u.grade, "school", u.school, "sex", u.sex, "nickname", u.nickname, "img", u.img, "tel", u.mobile));
    }

    private Reply changeUserInfo(Req r) {
        State.User u = r.need();
        if (!r.p("nickname").trim().isEmpty()) u.nickname = r.p("nickname").trim();
        if (r.p("sex").equals("男") || r.p("sex").equals("女")) u.sex = r.p("sex");
        u.grade = r.p("grade");
        u.school = r.p("school");
        u.edu = r.p("edu");
        u.major = r.p("major");
        return ok("修改成功");
    }

    private Reply changeLogo(Req r) {
        State.User u = r.need();
        String path = TutorServer.storeImage(s, r.p("logo"), "avatar");
        if (path == null) throw new Fail("图片格式不正确");
        u.img = path;
        return ok("上传成功", o("img", path));
    }

    private Reply serviceArea(Req r) {
        JsonArray rows = new JsonArray();
        for (State.Area a : s.areas) {
            if (a.type.equals(r.p("type"))) rows.add(o("id", a.id, "name", a.name, "type", a.type, "address", a.address));
        }
        return rows.size() == 0 ? err("暂无数据") : ok("获取成功", rows);
    }

    private State.Address ownAddress(State.User u, String aid) {
        for (State.Address a : s.addressesOf(u.uid)) if (a.id.equals(aid)) return a;
        throw new Fail("地址不存在");
    }

    private Reply addressList(Req r) {
        JsonArray rows = new JsonArray();
        for (State.Address a : s.addressesOf(r.need().uid)) {
            rows.add(o("id", a.id, "areaid", a.areaid, "areaname", a.areaname, "xq_address", a.detail, "is_default", a.isDefault ? "1" : "0"));
        }
        return rows.size() == 0 ? err("暂无地址") : ok("获取成功", rows);
    }

    private String[] addressFields(Req r) {
        String name = s.city(r.p("areaid")), detail = r.p("xq_address").trim();
        if (name == null) throw new Fail("请选择所在区域！");
        if (detail.isEmpty()) throw new Fail("请选择详细地址！");
        return new String[]{name, detail};
    }

    private Reply insertAddress(Req r) {
        State.User u = r.need();
        String[] f = addressFields(r);
        s.addresses.add(new State.Address(s.nextId(), u.uid, r.p("areaid"), f[0], f[1], s.addressesOf(u.uid).isEmpty()));
        return ok("添加成功");
    }

    private Reply editAddress(Req r) {
        State.Address a = ownAddress(r.need(), r.p("aid"));
        String[] f = addressFields(r);
        a.areaid = r.p("areaid");
        a.areaname = f[0];
        a.detail = f[1];
        return ok("修改成功");
    }

    private Reply delAddress(Req r) {
        State.User u = r.need();
        State.Address a = ownAddress(u, r.p("aid"));
        s.addresses.remove(a);
        List<State.Address> rest = s.addressesOf(u.uid);
        if (a.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
        return ok("删除成功");
    }

    private Reply setDefaultAddress(Req r) {
        State.User u = r.need();
        State.Address chosen = ownAddress(u, r.p("aid"));
        for (State.Address a : s.addressesOf(u.uid)) a.isDefault = a == chosen;
        return ok("设置成功");
    }

    private Reply defaultAddress(Req r) {
        if (r.caller == null || r.uid == null) throw new Fail("请先登录");
        if (!r.uid.equals(r.caller.uid) && s.teacher(r.uid) == null) throw new Fail("暂无默认地址");
        for (State.Address a : s.addressesOf(r.uid)) {
            if (a.isDefault) return ok("获取成功", o("id", a.id, "areaname", a.areaname, "xq_address", a.detail));
        }
        throw new Fail("暂无默认地址");
    }

    private JsonObject fileInfo(State.User u, List<State.FileEntry> entries) {
        JsonArray list = new JsonArray();
        for (State.FileEntry e : entries) {
            State.Teacher t = s.teacher(e.tid);
            list.add(o("nickname", t.nickname, "content", e.content, "create_time", e.createTime, "grade", e.grade,
                    "subject", e.subject, "img", t.img));
        }
        return o("img", u.img, "nickname", u.nickname, "sex", u.sex, "school", u.school, "grade", u.grade, "list", list);
    }

    private List<State.FileEntry> entries(State.User u, String subject) {
        List<State.FileEntry> out = new ArrayList<>();
        for (State.FileEntry e : s.files) {
            if (e.uid.equals(u.uid) && (subject.isEmpty() || subject.equals("不限") || e.subject.equals(subject))) out.add(e);
        }
        return newest(out, e -> e.createTime);
    }

    private Reply fileList(Req r) {
        State.User u = r.need();
        List<State.FileEntry> all = entries(u, r.p("subject"));
        int from = (r.page() - 1) * TutorServer.PAGE_SIZE;
        if (r.page() > 1 && from >= all.size()) return err("没有更多数据了");
        return ok("获取成功", fileInfo(u, all.subList(Math.min(from, all.size()), Math.min(all.size(), from + TutorServer.PAGE_SIZE))));
    }

    private Reply searchFile(Req r) {
        State.User u = s.userByMobile(r.p("mobile").trim());
        if (u == null || !u.nickname.equals(r.p("username").trim())) throw new Fail("未找到该学生的档案");
        return new Reply("3", "查询成功", fileInfo(u, entries(u, r.p("subject"))));
    }

    private Reply amountTransaction(Req r) {
        State.User u = r.need();
        List<State.Txn> rows = new ArrayList<>();
        for (State.Txn t : s.txns) if (t.uid.equals(u.uid) && t.type.equals(r.p("type"))) rows.add(t);
        return TutorServer.page(r, newest(rows, t -> t.createTime),
                t -> o("create_time", t.createTime, "name", t.name, "price", t.price, "type", t.type));
    }
}

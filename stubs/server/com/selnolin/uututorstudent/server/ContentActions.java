/** Replacement of the app's backend server (which can't be had), for tests and the start: Course.*, Order.*, Index.*, Article.* and the course, review and post lists under User.*. */
package com.selnolin.uututorstudent.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnolin.uututorstudent.server.TutorServer.Fail;
import com.selnolin.uututorstudent.server.TutorServer.Reply;
import com.selnolin.uututorstudent.server.TutorServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static com.selnolin.uututorstudent.server.TutorServer.err;
import static com.selnolin.uututorstudent.server.TutorServer.newest;
import static com.selnolin.uututorstudent.server.TutorServer.now;
import static com.selnolin.uututorstudent.server.TutorServer.num;
import static com.selnolin.uututorstudent.server.TutorServer.o;
import static com.selnolin.uututorstudent.server.TutorServer.ok;
import static com.selnolin.uututorstudent.server.TutorServer.page;

final class ContentActions {

    private static final String[] GROUPS = {"小学", "初中", "高中"};
    private static final BigDecimal RECHARGE_BONUS_FROM = new BigDecimal("500"), RECHARGE_BONUS = new BigDecimal("50");
    private final State s;

    ContentActions(State s) {
        this.s = s;
    }

    void register(Map<String, Function<Req, Reply>> m) {
        m.put("Course.HotCourse", this::hotCourse);
        m.put("Course.CourseList", this::courseList);
        m.put("Course.CourseInfo", this::courseInfo);
        m.put("Course.Collect", this::collect);
        m.put("Course.Subscribe", this::subscribe);
        m.put("User.Collect", this::collectList);
        m.put("User.CommentList", this::commentList);
        m.put("User.NoRemarkList", this::noRemarkList);
        m.put("User.DelRemark", this::delRemark);
        m.put("User.DelCourse", this::delCourse);
        m.put("User.MyPublish", this::myPublish);
        m.put("Order.GetCoverage", this::coverage);
        m.put("Order.PlaceOrder", this::placeOrder);
        m.put("Order.WalletPay", this::walletPay);
        m.put("Order.PlaceRechargeOrder", this::placeRechargeOrder);
        m.put("Order.UserOrderList", this::orderList);
        m.put("Order.UserOrderInfo", this::orderInfo);
        m.put("Order.UserCancelOrder", this::cancelOrder);
        m.put("Order.UserDelOrder", this::delOrder);
        m.put("Order.UserCourse", this::userCourse);
        m.put("Order.UserEndTraining", this::endTraining);
        m.put("Order.AddComment", this::addComment);
        m.put("Index.Carousel", this::carousel);
        m.put("Index.Type", this::type);
        m.put("Index.Article", this::articles);
        m.put("Article.Detail", this::articleDetail);
        m.put("Index.Message", this::messages);
        m.put("Index.TopicType", this::topics);
        m.put("Index.TopicArticle", this::topicArticles);
        m.put("Index.ArticleDetail", this::postDetail);
        m.put("Index.ArticleComment", this::postComments);
        m.put("Index.CommentPublish", this::commentPublish);
        m.put("Index.Like", this::like);
        m.put("Index.Share", this::share);
        m.put("Index.ArticleComplain", this::complain);
        m.put("Index.DelArticle", this::delPost);
        m.put("Index.ArticlePublish", this::publish);
    }

    private State.Course course(String cid) {
        State.Course c = s.course(cid);
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    private BigDecimal minPrice(State.Course c) {
        BigDecimal min = null;
        for (State.GradeOption g : c.options) {
            BigDecimal low = g.price.min(g.yyPrice);
            min = min == null ? low : min.min(low);
        }
        return min;
    }

    private BigDecimal maxPrice(State.Course c) {
        BigDecimal max = BigDecimal.ZERO;
        for (State.GradeOption g : c.options) max = max.max(g.price.max(g.yyPrice));
        return max;
    }

    private JsonObject courseRow(State.Course c, boolean sexWord) {
        State.Teacher t = s.teacher(c.tid);
        String sex = sexWord ? t.sex : (t.sex.equals("女") ? "2" : "1");
        return o("id", c.cid, "img", t.img, "nickname", t.nickname, "price", minPrice(c), "class_name", c.className,
                "s_name", c.sName, "sex", sex, "level", t.level);
    }

    private Reply hotCourse(Req r) {
        List<State.Course> rows = new ArrayList<>();
        for (State.Course c : s.courses) if (c.hot) rows.add(c);
        return page(r, rows, c -> courseRow(c, true));
    }

    private Reply courseList(Req r) {
        String sid = r.p("sid"), gid = r.p("gid"), areaid = r.p("areaid"), time = r.p("time"), money = r.p("money");
        String keyword = r.p("keyword").trim().toLowerCase(Locale.ROOT);
        List<State.Course> rows = new ArrayList<>();
        for (State.Course c : s.courses) {
            if (!sid.isEmpty() && !sid.equals("0") && !c.subjectId.equals(sid)) continue;
            if (!gid.isEmpty() && c.options.stream().noneMatch(g -> g.gid.equals(gid))) continue;
            if (!areaid.isEmpty() && !areaid.equals("0") && !c.areaIds.contains(areaid)) continue;
            if (!time.isEmpty() && !time.equals("-1") && !c.weekdays.contains(time)) continue;
            if (!inBand(minPrice(c), money)) continue;
            State.Teacher t = s.teacher(c.tid);
            String text = (t.nickname + " " + s.subjects.get(c.subjectId) + " " + c.className + " " + c.typeName).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && !text.contains(keyword)) continue;
            rows.add(c);
        }
        return page(r, rows, c -> courseRow(c, false));
    }

    private static boolean inBand(BigDecimal price, String band) {
        double p = price.doubleValue();
        switch (band) {
            case "1": return p < 100;
            case "2": return p >= 100 && p < 200;
            case "3": return p >= 200 && p < 300;
            case "4": return p >= 300;
            default: return true;
        }
    }

    private Reply courseInfo(Req r) {
        State.Course c = course(r.p("cid"));
        State.Teacher t = s.teacher(c.tid);
        JsonArray list = new JsonArray();
        for (State.GradeOption g : c.options) {
            list.add(o("id", g.gid, "class_name", s.grades.get(g.gid), "price", g.price, "yy_price", g.yyPrice));
        }
        boolean collected = r.user != null && r.user.favourites.contains(c.cid);
        return ok("获取成功", o("subject", s.subjects.get(c.subjectId), "tid", t.uid, "img", t.img, "nickname", t.nickname,
                "sex", t.sex, "min_price", minPrice(c), "max_money", maxPrice(c), "level", t.level, "intro", t.intro,
                "teacher_certification", t.certs, "school", t.school, "edu", t.edu, "major", t.major,
                "type_name", c.typeName, "s_name", c.sName, "time", c.time, "audio", t.audio,
                "collect", collected ? "1" : "0", "list", list));
    }

    private Reply collect(Req r) {
        State.User u = r.need();
        State.Course c = course(r.p("sid"));
        if (u.favourites.remove(c.cid)) return new Reply("2", "取消收藏", new JsonObject());
        u.favourites.add(c.cid);
        return ok("收藏成功");
    }

    private Reply collectList(Req r) {
        List<State.Course> rows = new ArrayList<>();
        for (String cid : r.need().favourites) rows.add(s.course(cid));
        Collections.reverse(rows);
        return page(r, rows, c -> courseRow(c, false));
    }

    private Reply subscribe(Req r) {
        State.User u = r.need();
        State.Course c = course(r.p("cid"));
        if (!r.p("mobile").matches(TutorServer.MOBILE)) throw new Fail("请输入有效的联系方式");
        if (r.p("username").trim().isEmpty()) throw new Fail("请填写您的姓名");
        if (r.p("class").trim().isEmpty()) throw new Fail("请填写您的年级");
        s.bookings.add(new State.Booking(s.nextId(), u.uid, c.cid, r.p("mobile"), r.p("username").trim(), r.p("class").trim(), now()));
        return ok("预约成功");
    }

    private Reply commentList(Req r) {
        List<State.Review> rows = new ArrayList<>();
        for (State.Review v : s.reviews) if (v.cid.equals(r.p("courseid"))) rows.add(v);
        return page(r, newest(rows, v -> v.createTime), v -> o("img", v.img, "nickname", v.nickname, "grade", v.grade,
                "create_time", v.createTime, "content", v.content, "level", v.level));
    }

    private State.Remark ownRemark(State.User u, String rid) {
        for (State.Remark m : s.remarks) if (m.rid.equals(rid) && m.uid.equals(u.uid)) return m;
        throw new Fail("该评价不存在");
    }

    private Reply noRemarkList(Req r) {
        State.User u = r.need();
        List<State.Remark> rows = new ArrayList<>();
        for (State.Remark m : s.remarks) if (m.uid.equals(u.uid)) rows.add(m);
        return page(r, newest(rows, m -> m.createTime), m -> {
            State.Teacher t = s.teacher(m.tid);
            return o("rid", m.rid, "img", t.img, "nickname", t.nickname, "subject", m.subject, "create_time", m.createTime);
        });
    }

    private Reply delRemark(Req r) {
        s.remarks.remove(ownRemark(r.need(), r.p("rid")));
        return ok("删除成功");
    }

    private Reply addComment(Req r) {
        State.User u = r.need();
        State.Remark m = ownRemark(u, r.p("rid"));
        if (r.p("content").trim().isEmpty()) throw new Fail("请填写您的评价内容！");
        int level;
        try {
            level = Math.max(1, Math.min(5, Integer.parseInt(r.p("level").trim())));
        } catch (NumberFormatException e) {
            level = 5;
        }
        s.reviews.add(new State.Review(s.nextId(), m.cid, u, r.p("content").trim(), String.valueOf(level), now()));
        s.remarks.remove(m);
        return ok("评价成功");
    }

    private Reply coverage(Req r) {
        State.Teacher t = s.teacher(r.p("tid"));
        if (t == null) throw new Fail("老师不存在");
        JsonArray rows = new JsonArray();
        for (String id : t.campusIds) {
            State.Area a = s.area(id);
            rows.add(o("id", a.id, "name", a.name, "address", a.address, "type", a.type));
        }
        return rows.size() == 0 ? err("暂无服务区域") : ok("获取成功", rows);
    }

    private Reply placeOrder(Req r) {
        State.User u = r.need();
        State.Course c = course(r.p("courseid"));
        String method = r.p("method"), payType = r.p("pay_type");
        if (!method.matches("[123]")) throw new Fail("请选择上课方式");
        if (!payType.matches("[123]")) throw new Fail("请选择支付方式");
        State.GradeOption option = null;
        for (State.GradeOption g : c.options) if (g.gid.equals(r.p("gid"))) option = g;
        if (option == null) throw new Fail("请选择年级");
        int number;
        double duration;
        try {
            number = Integer.parseInt(r.p("number").trim());
            duration = Double.parseDouble(r.p("duration").trim());
        } catch (NumberFormatException e) {
            throw new Fail("请选择购买次数和单次上课时长");
        }
        if (number < 1 || duration <= 0) throw new Fail("请选择购买次数和单次上课时长");
        if (r.p("address").trim().isEmpty()) throw new Fail("请填写上课地点！");
        List<String[]> slots = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.p("schooltime")).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject slot = e.getAsJsonObject();
                slots.add(new String[]{slot.get("date").getAsString(), slot.get("time").getAsString()});
            }
        } catch (RuntimeException e) {
            slots.clear();
        }
        if (slots.isEmpty()) throw new Fail("课程信息异常，请重新获取！");
        State.Order order = new State.Order();
        order.orderid = TutorServer.today() + s.nextId();
        order.uid = u.uid;
        order.cid = c.cid;
        order.tid = c.tid;
        order.gid = option.gid;
        order.grade = s.grades.get(option.gid);
        order.subject = s.subjects.get(c.subjectId);
        order.method = method;
        order.address = r.p("address").trim();
        order.payType = payType;
        order.number = number;
        order.duration = duration;
        order.unitPrice = method.equals("3") ? option.yyPrice : option.price;
        order.total = order.unitPrice.multiply(BigDecimal.valueOf(number * duration));
        order.createTime = now();
        order.slots.addAll(slots);
        if (payType.equals("3")) payFromWallet(u, order);
        s.orders.add(order);
        return ok(payType.equals("3") ? "支付成功" : "下单成功", result(order));
    }

    private JsonObject result(State.Order order) {
        return o("orderid", order.orderid, "total_price", order.total, "pay_type", order.payType);
    }

    private void payFromWallet(State.User u, State.Order order) {
        if (u.wallet.compareTo(order.total) < 0) throw new Fail("钱包余额不足，请选择其他支付方式！");
        u.wallet = u.wallet.subtract(order.total);
        s.txns.add(new State.Txn(s.nextId(), u.uid, "2", "购买课程-" + order.subject, order.total, now()));
        order.payType = "3";
        markPaid(order);
    }

    private void markPaid(State.Order order) {
        order.status = "1";
        order.payTime = now();
        for (String[] slot : order.slots) s.addLesson(order, slot, "0");
    }

    boolean confirmPayment(String orderid) {
        for (State.Recharge c : s.recharges) {
            if (!c.orderid.equals(orderid) || !c.status.equals("0")) continue;
            State.User u = s.user(c.uid);
            c.status = "1";
            u.wallet = u.wallet.add(c.money);
            s.txns.add(new State.Txn(s.nextId(), u.uid, "1", "钱包充值", c.money, now()));
            if (c.money.compareTo(RECHARGE_BONUS_FROM) >= 0) {
                u.wallet = u.wallet.add(RECHARGE_BONUS);
                s.txns.add(new State.Txn(s.nextId(), u.uid, "1", "充值赠送", RECHARGE_BONUS, now()));
            }
            return true;
        }
        State.Order order = s.order(orderid);
        if (order == null || !order.status.equals("0") || order.deleted) return false;
        markPaid(order);
        return true;
    }

    private State.Order ownOrder(State.User u, String orderid) {
        State.Order order = s.order(orderid);
        if (order == null || order.deleted || !order.uid.equals(u.uid)) throw new Fail("订单不存在");
        return order;
    }

    private Reply walletPay(Req r) {
        State.User u = r.need();
        State.Order order = ownOrder(u, r.p("orderid"));
        if (!order.status.equals("0")) throw new Fail("该订单不是待支付订单");
        payFromWallet(u, order);
        return ok("支付成功", result(order));
    }

    private Reply placeRechargeOrder(Req r) {
        State.User u = r.need();
        BigDecimal money;
        try {
            money = new BigDecimal(r.p("money").trim());
        } catch (NumberFormatException e) {
            throw new Fail("充值金额不合法！");
        }
        if (money.signum() <= 0) throw new Fail("充值金额不合法！");
        if (!r.p("pay_type").matches("[12]")) throw new Fail("请选择支付方式");
        State.Recharge c = new State.Recharge("CZ" + TutorServer.today() + s.nextId(), u.uid, money, r.p("pay_type"));
        s.recharges.add(c);
        return ok("下单成功", o("money", c.money, "orderid", c.orderid));
    }

    private Reply orderList(Req r) {
        State.User u = r.need();
        List<State.Order> rows = new ArrayList<>();
        for (State.Order order : s.orders) {
            if (order.uid.equals(u.uid) && !order.deleted && (!r.p("status").equals("1") || order.status.equals("0"))) rows.add(order);
        }
        return page(r, newest(rows, order -> order.createTime), order -> {
            State.Teacher t = s.teacher(order.tid);
            return o("orderid", order.orderid, "status", order.status, "nickname", t.nickname, "img", t.img,
                    "total_price", order.total, "grade", order.grade, "subject", order.subject, "number", order.number,
                    "count", num(order.number * order.duration));
        });
    }

    private Reply orderInfo(Req r) {
        State.Order order = s.order(r.p("orderid"));
        if (order == null || order.deleted) throw new Fail("订单不存在");
        State.Teacher t = s.teacher(order.tid);
        List<String> times = new ArrayList<>();
        for (String[] slot : order.slots) times.add(slot[0] + " " + TutorServer.week(slot[0]) + " " + slot[1]);
        return ok("获取成功", o("img", t.img, "nickname", t.nickname, "grade", order.grade, "subject", order.subject,
                "status", order.status, "method", order.method, "address", order.address, "unit_price", order.unitPrice,
                "number", order.number, "duration", num(order.duration), "total_price", order.total,
                "orderid", order.orderid, "create_time", order.createTime, "paytime", order.payTime, "time", times));
    }

    private Reply cancelOrder(Req r) {
        State.Order order = ownOrder(r.need(), r.p("orderid"));
        if (!order.status.equals("0")) throw new Fail("只能取消未支付的订单");
        order.status = "2";
        return ok("取消成功");
    }

    private Reply delOrder(Req r) {
        State.Order order = ownOrder(r.need(), r.p("orderid"));
        if (order.status.equals("0")) throw new Fail("未支付的订单不能删除");
        order.deleted = true;
        return ok("删除成功");
    }

    private State.Lesson ownLesson(State.User u, String id) {
        State.Lesson l = s.lesson(id);
        if (l == null || l.hidden || !l.uid.equals(u.uid)) throw new Fail("课程不存在");
        return l;
    }

    private Reply userCourse(Req r) {
        State.User u = r.need();
        String tab = r.p("status");
        List<State.Lesson> rows = new ArrayList<>();
        for (State.Lesson l : s.lessons) {
            if (!l.uid.equals(u.uid) || l.hidden) continue;
            if (tab.equals("1") && !l.status.equals("0")) continue;
            if (tab.equals("2") && !l.status.equals("1") && !l.status.equals("2")) continue;
            rows.add(l);
        }
        return page(r, rows, l -> {
            State.Teacher t = s.teacher(l.tid);
            return o("id", l.id, "status", l.status, "img", t.img, "nickname", t.nickname, "grade", l.grade,
                    "subject", l.subject, "date", l.date, "week", l.week, "time_slot", l.timeSlot, "address", l.address,
                    "hour", l.hour, "money", l.money, "tel", t.tel);
        });
    }

    private Reply endTraining(Req r) {
        State.User u = r.need();
        State.Lesson l = ownLesson(u, r.p("cid"));
        if (!l.status.equals("1") && !l.status.equals("2")) throw new Fail("该课程当前不能结课");
        if (u.payPwd.isEmpty()) throw new Fail("请先设置支付密码");
        if (!u.payPwd.equals(r.p("pwd"))) throw new Fail("支付密码错误");
        l.status = "3";
        s.remarks.add(new State.Remark(s.nextId(), u.uid, l.id, l.cid, l.tid, l.subject, now()));
        return ok("结课成功");
    }

    private Reply delCourse(Req r) {
        State.Lesson l = ownLesson(r.need(), r.p("cid"));
        if (!l.status.equals("3")) throw new Fail("只能删除已完成的课程");
        l.hidden = true;
        return ok("删除成功");
    }

    private Reply carousel(Req r) {
        JsonArray rows = new JsonArray();
        for (State.Carousel c : s.carousels) {
            if (c.site.equals(r.p("site"))) rows.add(o("img_path", c.img, "type", c.type, "s_id", c.sid));
        }
        return rows.size() == 0 ? err("暂无数据") : ok("获取成功", rows);
    }

    private Reply type(Req r) {
        String parent = r.p("parentid");
        JsonArray rows = new JsonArray();
        if (parent.isEmpty() || parent.equals("0")) {
            for (Map.Entry<String, String> e : s.subjects.entrySet()) {
                rows.add(o("id", e.getKey(), "name", e.getValue(), "icon", "/data/upload/subject/" + e.getKey() + ".png",
                        "parentid", "0", "list", new JsonArray()));
            }
        } else if (s.subjects.containsKey(parent)) {
            for (int g = 0; g < GROUPS.length; g++) {
                JsonArray list = new JsonArray();
                for (int i = g == 0 ? 1 : 4 + g * 3; i <= (g == 0 ? 6 : 6 + g * 3); i++) {
                    list.add(o("id", i, "name", s.grades.get(String.valueOf(i))));
                }
                rows.add(o("id", parent + (g + 1), "name", GROUPS[g], "icon", "", "parentid", parent, "list", list));
            }
        }
        return rows.size() == 0 ? err("暂无数据") : ok("获取成功", rows);
    }

    private Reply articles(Req r) {
        List<State.News> rows = new ArrayList<>();
        for (State.News n : s.news) {
            if (n.type.equals(r.p("type")) && (!r.p("show").equals("1") || n.show)) rows.add(n);
        }
        return page(r, newest(rows, n -> n.modified), n -> o("id", n.id, "title", n.title, "modified", n.modified, "picture", n.picture));
    }

    private Reply articleDetail(Req r) {
        for (State.News n : s.news) {
            if (n.id.equals(r.p("id"))) return ok("获取成功", o("title", n.title, "modified", n.modified, "content", n.content));
        }
        throw new Fail("文章不存在");
    }

    private Reply messages(Req r) {
        State.User u = r.need();
        List<State.Message> rows = new ArrayList<>();
        for (State.Message m : s.messages) if (m.uid.equals(u.uid)) rows.add(m);
        return page(r, newest(rows, m -> m.createTime), m -> o("title", m.title, "content", m.content,
                "create_time", m.createTime, "type", m.type, "redirect_id", m.redirectId));
    }

    private Reply topics(Req r) {
        JsonArray rows = new JsonArray();
        for (State.Topic t : s.topics) rows.add(o("id", t.id, "name", t.name, "desc", t.desc, "picture", t.picture));
        return rows.size() == 0 ? err("暂无数据") : ok("获取成功", rows);
    }

    private State.Post post(String id) {
        State.Post p = s.post(id);
        if (p == null) throw new Fail("该信息已被删除！");
        return p;
    }

    private JsonObject postRow(State.Post p, State.User viewer) {
        State.User a = s.user(p.uid);
        int remarks = 0;
        for (State.Comment c : s.comments) if (c.postId.equals(p.id) && c.parentId.equals("0")) remarks++;
        return o("id", p.id, "uid", p.uid, "headimg", a.img, "nickname", a.nickname, "desc", p.desc,
                "create_time", p.createTime, "share_count", p.shares, "remark_count", remarks, "like_count", p.likes.size(),
                "is_like", viewer != null && p.likes.contains(viewer.uid) ? "1" : "0", "picture", p.pictures);
    }

    private Reply postList(Req r, String tid, String uid) {
        List<State.Post> rows = new ArrayList<>();
        for (State.Post p : s.posts) {
            if (!p.deleted && (tid == null || p.tid.equals(tid)) && (uid == null || p.uid.equals(uid))) rows.add(p);
        }
        return page(r, newest(rows, p -> p.createTime), p -> postRow(p, r.user));
    }

    private Reply topicArticles(Req r) {
        return postList(r, r.p("id"), null);
    }

    private Reply myPublish(Req r) {
        return postList(r, null, r.need().uid);
    }

    private Reply postDetail(Req r) {
        return ok("获取成功", postRow(post(r.p("id")), r.user));
    }

    private State.Comment reply(State.Comment c) {
        for (State.Comment x : s.comments) if (x.parentId.equals(c.id)) return x;
        return null;
    }

    private Reply postComments(Req r) {
        State.Post p = post(r.p("id"));
        List<State.Comment> rows = new ArrayList<>();
        for (State.Comment c : s.comments) if (c.postId.equals(p.id) && c.parentId.equals("0")) rows.add(c);
        return page(r, rows, c -> {
            State.User a = s.user(c.uid);
            State.Comment re = reply(c);
            JsonObject list = re == null ? new JsonObject() : o("reply_nickname", s.user(re.uid).nickname,
                    "comment_nickname", a.nickname, "content", re.content, "uid", re.uid);
            return o("id", c.id, "img", a.img, "nickname", a.nickname, "comment_time", c.time, "content", c.content, "list", list);
        });
    }

    private Reply commentPublish(Req r) {
        State.User u = r.need();
        State.Post p = post(r.p("aid"));
        String content = r.p("content").trim(), parent = r.p("parentid");
        if (content.isEmpty()) throw new Fail("请输入您的评论！");
        if (parent.isEmpty() || parent.equals("0")) {
            s.comments.add(new State.Comment(s.nextId(), p.id, u.uid, content, "0", now()));
            return ok("评论成功");
        }
        State.Comment c = null;
        for (State.Comment x : s.comments) if (x.id.equals(parent) && x.postId.equals(p.id) && x.parentId.equals("0")) c = x;
        if (c == null) throw new Fail("该评论不存在");
        if (!p.uid.equals(u.uid)) throw new Fail("只有楼主可以回复");
        if (reply(c) != null) throw new Fail("该评论已回复");
        s.comments.add(new State.Comment(s.nextId(), p.id, u.uid, content, c.id, now()));
        return ok("回复成功");
    }

    private Reply like(Req r) {
        State.User u = r.need();
        State.Post p = post(r.p("aid"));
        if (p.likes.remove(u.uid)) return ok("取消点赞");
        p.likes.add(u.uid);
        return ok("点赞成功");
    }

    private Reply share(Req r) {
        post(r.p("aid")).shares++;
        return ok("分享成功");
    }

    private Reply complain(Req r) {
        State.User u = r.need();
        post(r.p("aid")).complaints.add(u.uid + " " + now());
        return ok("举报成功");
    }

    private Reply delPost(Req r) {
        State.User u = r.need();
        State.Post p = post(r.p("aid"));
        if (!p.uid.equals(u.uid)) throw new Fail("只能删除自己发布的动态");
        p.deleted = true;
        return ok("删除成功");
    }

    private Reply publish(Req r) {
        State.User u = r.need();
        String tid = r.p("tid").isEmpty() ? "0" : r.p("tid");
        if (!tid.equals("0") && s.topics.stream().noneMatch(t -> t.id.equals(tid))) throw new Fail("话题不存在");
        List<String> pictures = new ArrayList<>();
        for (String piece : r.p("picture").split("_")) {
            String path = pictures.size() < 9 && !piece.trim().isEmpty() ? TutorServer.storeImage(s, piece, "post") : null;
            if (path != null) pictures.add(path);
        }
        String desc = r.p("desc").trim();
        if (desc.isEmpty() && pictures.isEmpty()) throw new Fail("请至少填写一个发布信息！");
        s.posts.add(new State.Post(s.nextId(), tid, u.uid, desc, pictures, now()));
        return ok("发布成功");
    }
}

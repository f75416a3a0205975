/** Replacement of the app's backend server (which can't be had), for tests and the start: the in-memory state and its seed data. */
package com.selnolin.uututorstudent.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

    public static final String DEMO_MOBILE = "13800000000";
    public static final String DEMO_PASSWORD = "abc123";
    public static final String DEMO_PAY_PASSWORD = "123456";
    public static final String DEMO_APPKEY = "testappkey0001";
    public static final String DEMO_APPSECRET = "testappsecret0001";
    public static final String SECOND_MOBILE = "13900000000";

    public static final class User {
        public String uid, mobile, password, payPwd = "", nickname, img = "", sex = "", grade = "", school = "",
                edu = "", major = "", level = "0", appkey = "", appsecret = "", referral = "";
        public BigDecimal wallet = BigDecimal.ZERO;
        public final Set<String> oauthIds = new HashSet<>();
        public final LinkedHashSet<String> favourites = new LinkedHashSet<>();

        User(String uid, String mobile, String password, String nickname) {
            this.uid = uid;
            this.mobile = mobile;
            this.password = password;
            this.nickname = nickname;
        }
    }

    public static final class Teacher {
        public final String uid, nickname, img, sex, level, tel, school, edu, major, intro;
        public final List<String> certs, campusIds;
        public String audio = "";

        Teacher(String uid, String nickname, String sex, String level, String tel, String school, String edu,
                String major, String intro, List<String> certs, List<String> campusIds) {
            this.uid = uid;
            this.nickname = nickname;
            this.img = "/data/upload/avatar/t" + uid + ".png";
            this.sex = sex;
            this.level = level;
            this.tel = tel;
            this.school = school;
            this.edu = edu;
            this.major = major;
            this.intro = intro;
            this.certs = certs;
            this.campusIds = campusIds;
        }
    }

    public static final class Area {
        public final String id, name, type, address;

        Area(String id, String name, String type, String address) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.address = address;
        }
    }

    public static final class GradeOption {
        public final String gid;
        public final BigDecimal price, yyPrice;

        GradeOption(String gid, int price, int yyPrice) {
            this.gid = gid;
            this.price = new BigDecimal(price);
            this.yyPrice = new BigDecimal(yyPrice);
        }
    }

    public static final class Course {
        public final String cid, tid, subjectId, className, typeName, sName, time;
        public final List<String> areaIds, weekdays;
        public final List<GradeOption> options = new ArrayList<>();
        public final boolean hot;

        Course(String cid, String tid, String subjectId, String className, String typeName, String sName,
               String time, List<String> areaIds, List<String> weekdays, boolean hot) {
            this.cid = cid;
            this.tid = tid;
            this.subjectId = subjectId;
            this.className = className;
            this.typeName = typeName;
            this.sName = sName;
            this.time = time;
            this.areaIds = areaIds;
            this.weekdays = weekdays;
            this.hot = hot;
        }
    }

    public static final class Booking {
        public final String id, uid, cid, mobile, username, grade, time;

        Booking(String id, String uid, String cid, String mobile, String username, String grade, String time) {
            this.id = id;
            this.uid = uid;
            this.cid = cid;
            this.mobile = mobile;
            this.username = username;
            this.grade = grade;
            this.time = time;
        }
    }

    public static final class Address {
        public final String id, uid;
        public String areaid, areaname, detail;
        public boolean isDefault;

        Address(String id, String uid, String areaid, String areaname, String detail, boolean isDefault) {
            this.id = id;
            this.uid = uid;
            this.areaid = areaid;
            this.areaname = areaname;
            this.detail = detail;
            this.isDefault = isDefault;
        }
    }

    public static final class Order {
        public String orderid, uid, cid, tid, gid, grade, subject, method, address, payType, status = "0",
                createTime, payTime = "";
        public BigDecimal unitPrice, total;
        public int number;
        public double duration;
        public boolean deleted;
        public final List<String[]> slots = new ArrayList<>();
    }

    public static final class Lesson {
        public String id, orderid, uid, tid, cid, grade, subject, date, week, timeSlot, address, hour, status = "0";
        public BigDecimal money;
        public boolean hidden;
    }

    public static final class Remark {
        public final String rid, uid, lessonId, cid, tid, subject, createTime;

        Remark(String rid, String uid, String lessonId, String cid, String tid, String subject, String createTime) {
            this.rid = rid;
            this.uid = uid;
            this.lessonId = lessonId;
            this.cid = cid;
            this.tid = tid;
            this.subject = subject;
            this.createTime = createTime;
        }
    }

    public static final class Review {
        public final String id, cid, uid, nickname, img, grade, content, level, createTime;

        Review(String id, String cid, User u, String content, String level, String createTime) {
            this.id = id;
            this.cid = cid;
            this.uid = u.uid;
            this.nickname = u.nickname;
            this.img = u.img;
            this.grade = u.grade;
            this.content = content;
            this.level = level;
            this.createTime = createTime;
        }
    }

    public static final class Recharge {
        public final String orderid, uid, payType;
        public final BigDecimal money;
        public String status = "0";

        Recharge(String orderid, String uid, BigDecimal money, String payType) {
            this.orderid = orderid;
            this.uid = uid;
            this.money = money;
            this.payType = payType;
        }
    }

    public static final class Txn {
        public final String id, uid, type, name, createTime;
        public final BigDecimal price;

        Txn(String id, String uid, String type, String name, BigDecimal price, String createTime) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.name = name;
            this.price = price;
            this.createTime = createTime;
        }
    }

    public static final class Message {
        public final String id, uid, title, content, type, redirectId, createTime;

        Message(String id, String uid, String title, String content, String type, String redirectId, String createTime) {
            this.id = id;
            this.uid = uid;
            this.title = title;
            this.content = content;
            this.type = type;
            this.redirectId = redirectId;
            this.createTime = createTime;
        }
    }

    public static final class Carousel {
        public final String site, img, type, sid;

        Carousel(String site, String img, String type, String sid) {
            this.site = site;
            this.img = img;
            this.type = type;
            this.sid = sid;
        }
    }

    public static final class News {
        public final String id, type, title, picture, modified, content;
        public final boolean show;

        News(String id, String type, String title, String modified, String content, boolean show) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.picture = "/data/upload/news/" + id + ".png";
            this.modified = modified;
            this.content = content;
            this.show = show;
        }
    }

    public static final class Topic {
        public final String id, name, desc, picture;

        Topic(String id, String name, String desc) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.picture = "/data/upload/topic/" + id + ".png";
        }
    }

    public static final class Post {
        public final String id, tid, uid, desc, createTime;
        public final List<String> pictures;
        public int shares;
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<String> complaints = new ArrayList<>();
        public boolean deleted;

        Post(String id, String tid, String uid, String desc, List<String> pictures, String createTime) {
            this.id = id;
            this.tid = tid;
            this.uid = uid;
            this.desc = desc;
            this.pictures = pictures;
            this.createTime = createTime;
        }
    }

    public static final class Comment {
        public final String id, postId, uid, content, parentId, time;

        Comment(String id, String postId, String uid, String content, String parentId, String time) {
            this.id = id;
            this.postId = postId;
            this.uid = uid;
            this.content = content;
            this.parentId = parentId;
            this.time = time;
        }
    }

    public static final class FileEntry {
        public final String uid, tid, content, createTime, grade, subject;

        FileEntry(String uid, String tid, String content, String createTime, String grade, String subject) {
            this.uid = uid;
            this.tid = tid;
            this.content = content;
            this.createTime = createTime;
            this.grade = grade;
            this.subject = subject;
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Teacher> teachers = new ArrayList<>();
    public final Map<String, String> subjects = new LinkedHashMap<>();
    public final Map<String, String> grades = new LinkedHashMap<>();
    public final List<Area> areas = new ArrayList<>();
    public final Map<String, String> cities = new HashMap<>();
    public final List<Course> courses = new ArrayList<>();
    public final List<Booking> bookings = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Lesson> lessons = new ArrayList<>();
    public final List<Remark> remarks = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<Txn> txns = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Carousel> carousels = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<FileEntry> files = new ArrayList<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> lastCodes = new HashMap<>();
    public final Map<String, String[]> pendingOauth = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public String hotline = "400-000-0000", youhui = "充值满500送50";
    public String help = "<h3>帮助中心</h3><p>1. 在首页选择科目，找到合适的老师后即可购买课程。</p><p>2. 上完课后请在“我的课程”中结课并评价老师。</p>";
    public String aboutus = "<h3>关于我们</h3><p>领帮家教为中小学生提供一对一辅导与学习档案服务。</p>";
    /** The latest release on offer, and the oldest version still allowed to run. */
    public String version = "1.0", oldestVersion = "1.0", upgradePoint = "", apkUrl = "";
    private int seq = 1000;

    String nextId() {
        return String.valueOf(++seq);
    }

    public User user(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userByKeys(String appkey, String appsecret) {
        if (appkey.isEmpty() || appsecret.isEmpty()) return null;
        for (User u : users) if (u.appkey.equals(appkey) && u.appsecret.equals(appsecret)) return u;
        return null;
    }

    public Teacher teacher(String uid) {
        for (Teacher t : teachers) if (t.uid.equals(uid)) return t;
        return null;
    }

    public Course course(String cid) {
        for (Course c : courses) if (c.cid.equals(cid)) return c;
        return null;
    }

    public Order order(String orderid) {
        for (Order o : orders) if (o.orderid.equals(orderid)) return o;
        return null;
    }

    public Lesson lesson(String id) {
        for (Lesson l : lessons) if (l.id.equals(id)) return l;
        return null;
    }

    public Post post(String id) {
        for (Post p : posts) if (p.id.equals(id) && !p.deleted) return p;
        return null;
    }

    Area area(String id) {
        for (Area a : areas) if (a.id.equals(id)) return a;
        return null;
    }

    public List<Address> addressesOf(String uid) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.uid.equals(uid)) out.add(a);
        return out;
    }

    void seed(String base) {
        loadCities();
        User u1 = new User("1", DEMO_MOBILE, DEMO_PASSWORD, "小明");
        u1.payPwd = DEMO_PAY_PASSWORD;
        u1.img = "/data/upload/avatar/u1.png";
        u1.sex = "男";
        u1.grade = "初二";
        u1.school = "郑州市第八中学";
        u1.level = "7";
        u1.wallet = new BigDecimal("5000.00");
        u1.appkey = DEMO_APPKEY;
        u1.appsecret = DEMO_APPSECRET;
        u1.favourites.addAll(Arrays.asList("1", "3"));
        User u2 = new User("2", SECOND_MOBILE, DEMO_PASSWORD, "小红");
        u2.img = "/data/upload/avatar/u2.png";
        u2.sex = "女";
        u2.grade = "高一";
        u2.school = "郑州外国语学校";
        u2.level = "2";
        u2.wallet = new BigDecimal("20.00");
        User u3 = new User("3", "13700000000", DEMO_PASSWORD, "学霸张");
        u3.img = "/data/upload/avatar/u3.png";
        u3.sex = "男";
        u3.grade = "高三";
        u3.school = "郑州一中";
        u3.level = "12";
        users.addAll(Arrays.asList(u1, u2, u3));

        String[] names = {"语文", "数学", "英语", "物理", "化学", "政治", "历史", "生物", "地理", "其他"};
        for (int i = 0; i < names.length; i++) subjects.put(String.valueOf(i + 1), names[i]);
        String[] gradeNames = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};
        for (int i = 0; i < gradeNames.length; i++) grades.put(String.valueOf(i + 1), gradeNames[i]);

        String[][] districts = {{"1", "郑州"}, {"2", "金水区"}, {"3", "二七区"}, {"4", "中原区"}, {"5", "管城回族区"}, {"6", "惠济区"}};
        for (String[] d : districts) areas.add(new Area(d[0], d[1], "0", ""));
        areas.add(new Area("11", "领帮金水校区", "1", "金水区花园路100号"));
        areas.add(new Area("12", "领帮二七校区", "1", "二七区大学路50号"));
        areas.add(new Area("13", "领帮中原校区", "1", "中原区建设路20号"));

        teachers.add(new Teacher("101", "王老师", "女", "5", "13600000101", "北京师范大学", "硕士", "数学与应用数学",
                "十年初高中数学教学经验，擅长帮学生建立解题思路。", certs("101", 3), Arrays.asList("11", "12")));
        teachers.add(new Teacher("102", "李老师", "男", "4", "13600000102", "河南大学", "本科", "英语",
                "英语专业八级，口语地道，课堂生动。", certs("102", 2), Arrays.asList("12")));
        teachers.add(new Teacher("103", "张老师", "男", "3", "13600000103", "郑州大学", "本科", "物理学",
                "注重实验与生活联系，让物理变简单。", certs("103", 2), Arrays.asList("13")));
        teachers.add(new Teacher("104", "赵老师", "女", "2", "13600000104", "郑州师范学院", "大专", "汉语言文学",
                "擅长阅读理解与作文指导。", certs("104", 2), Arrays.asList("11", "13")));

        course("1", "101", "2", "初中数学提高班", "初一/初二/初三 金水区 二七区", "周六、周日 8:00-18:00", list("1", "2", "3", "11", "12"), list("6", "0"), true,
                new GradeOption("7", 150, 120), new GradeOption("8", 160, 130), new GradeOption("9", 180, 150));
        course("2", "101", "2", "高中数学冲刺", "高一/高二/高三 金水区", "周一、周三、周五 18:00-21:00", list("1", "2", "11"), list("1", "3", "5"), true,
                new GradeOption("10", 200, 170), new GradeOption("11", 220, 190), new GradeOption("12", 250, 220));
        course("3", "102", "3", "小学英语启蒙", "三至六年级 二七区 中原区", "周六、周日 9:00-17:00", list("1", "3", "4", "12"), list("6", "0"), true,
                new GradeOption("3", 100, 80), new GradeOption("4", 100, 80), new GradeOption("5", 110, 90), new GradeOption("6", 120, 100));
        course("4", "102", "3", "初中英语语法", "初一/初二/初三 二七区", "周二、周四 18:30-20:30", list("1", "3", "12"), list("2", "4"), false,
                new GradeOption("7", 130, 110), new GradeOption("8", 140, 120), new GradeOption("9", 150, 130));
        course("5", "103", "4", "初中物理实验课", "初二/初三 中原区 管城回族区", "周六 8:00-18:00", list("1", "4", "5", "13"), list("6"), true,
                new GradeOption("8", 140, 110), new GradeOption("9", 160, 130));
        course("6", "103", "4", "高中物理精讲", "高一/高二/高三 管城回族区", "周日、周三 9:00-20:00", list("1", "5", "13"), list("0", "3"), false,
                new GradeOption("10", 210, 180), new GradeOption("11", 230, 200), new GradeOption("12", 260, 230));
        course("7", "104", "1", "小学语文阅读", "一至三年级 惠济区", "周一至周五 16:00-19:00", list("1", "6", "11", "13"), list("1", "2", "3", "4", "5"), false,
                new GradeOption("1", 80, 60), new GradeOption("2", 80, 60), new GradeOption("3", 90, 70));
        course("8", "104", "1", "初中作文提升", "初一/初二/初三 金水区 惠济区", "周六、周日 14:00-18:00", list("1", "2", "6", "11"), list("6", "0"), false,
                new GradeOption("7", 120, 100), new GradeOption("8", 130, 110), new GradeOption("9", 140, 120));

        reviews.add(new Review("1", "1", u2, "王老师讲题很清楚，孩子进步明显。", "5", "2017-02-10 19:20"));
        reviews.add(new Review("2", "1", u3, "思路讲得透，作业批改认真。", "5", "2017-02-18 20:05"));
        reviews.add(new Review("3", "1", u1, "上课很有耐心，推荐！", "4", "2017-02-25 18:30"));
        reviews.add(new Review("4", "1", u2, "节奏有点快，但收获很大。", "4", "2017-03-02 21:10"));
        reviews.add(new Review("5", "3", u1, "李老师口语很好，孩子喜欢上英语课了。", "5", "2017-02-20 12:00"));

        carousels.add(new Carousel("1", "/data/upload/carousel/1.png", "1", base + "/index.php?g=portal&m=html5&a=index"));
        carousels.add(new Carousel("1", "/data/upload/carousel/2.png", "2", ""));
        carousels.add(new Carousel("1", "/data/upload/carousel/3.png", "3", "1"));
        carousels.add(new Carousel("1", "/data/upload/carousel/4.png", "4", ""));
        carousels.add(new Carousel("2", "/data/upload/carousel/5.png", "3", "2"));
        carousels.add(new Carousel("2", "/data/upload/carousel/6.png", "4", ""));

        news.add(new News("1", "1", "领帮家教春季班开始报名", "2017-03-01", "<p>春季班现已开放报名，名师一对一辅导。</p>", true));
        news.add(new News("2", "1", "如何帮孩子制定学习计划", "2017-02-26", "<p>合理的计划是提高成绩的第一步。</p>", true));
        news.add(new News("3", "1", "学习档案功能上线", "2017-02-20", "<p>老师的课堂评语会记录在学习档案中。</p>", true));
        news.add(new News("4", "1", "寒假学习总结", "2017-02-15", "<p>寒假学习情况回顾。</p>", false));
        news.add(new News("5", "2", "高考数学压轴题解题策略", "2017-02-28", "<p>压轴题的常见题型与思路。</p>", false));
        news.add(new News("6", "2", "高考英语作文模板", "2017-02-22", "<p>英语作文高分句型整理。</p>", false));
        news.add(new News("7", "3", "中考物理实验题汇总", "2017-02-27", "<p>中考物理常考实验。</p>", false));
        news.add(new News("8", "3", "中考语文阅读技巧", "2017-02-21", "<p>现代文阅读答题方法。</p>", false));
        news.add(new News("9", "4", "小升初数学必考知识点", "2017-02-25", "<p>小升初数学重点梳理。</p>", false));
        news.add(new News("10", "4", "小升初英语单词表", "2017-02-19", "<p>小升初必背单词。</p>", false));

        topics.add(new Topic("1", "学习方法", "分享你的高效学习方法"));
        topics.add(new Topic("2", "升学交流", "中考高考升学经验交流"));
        topics.add(new Topic("3", "家长课堂", "家长们的育儿心得"));
        Post p1 = new Post("1", "1", "1", "每天坚持整理错题本，数学成绩提高了二十分！", list("/data/upload/post/1_1.png", "/data/upload/post/1_2.png"), "2017-03-01 20:15");
        p1.likes.addAll(Arrays.asList("2", "3"));
        p1.shares = 2;
        Post p2 = new Post("2", "1", "2", "背单词用艾宾浩斯曲线真的有用。", list(), "2017-03-02 21:30");
        p2.likes.add("1");
        Post p3 = new Post("3", "1", "3", "物理公式推导一遍比死记硬背强多了。", list("/data/upload/post/3_1.png"), "2017-03-03 19:00");
        Post p4 = new Post("4", "2", "1", "中考还有一百天，大家一起加油！", list(), "2017-03-04 22:00");
        Post p5 = new Post("5", "2", "2", "高一分科怎么选？求建议。", list("/data/upload/post/5_1.png", "/data/upload/post/5_2.png", "/data/upload/post/5_3.png"), "2017-03-05 18:40");
        Post p6 = new Post("6", "3", "3", "陪孩子学习时，少说多听。", list(), "2017-03-06 09:10");
        posts.addAll(Arrays.asList(p1, p2, p3, p4, p5, p6));
        comments.add(new Comment("1", "1", "2", "好方法，我也试试。", "0", "2017-03-01 21:00"));
        comments.add(new Comment("2", "1", "1", "坚持下去一定有效果！", "1", "2017-03-01 21:30"));
        comments.add(new Comment("3", "1", "3", "错题本要经常翻。", "0", "2017-03-02 08:00"));
        comments.add(new Comment("4", "2", "1", "确实有用。", "0", "2017-03-02 22:00"));

        addresses.add(new Address("1", "1", "410105", city("410105"), "花园路1号院3号楼", true));
        addresses.add(new Address("2", "1", "410103", city("410103"), "大学路88号", false));
        addresses.add(new Address("3", "101", "410105", city("410105"), "文化路10号", true));
        addresses.add(new Address("4", "102", "410103", city("410103"), "航海路20号", true));
        addresses.add(new Address("5", "103", "410102", city("410102"), "建设路30号", true));
        addresses.add(new Address("6", "104", "410108", city("410108"), "天河路40号", true));

        Order o1 = order("201703010001", u1, "1", "8", "1", addresses.get(0).areaname + " 花园路1号院3号楼", "1", 4, 2,
                "2017-03-01 10:00", new String[][]{{"2017-3-18", "9:00-11:00"}, {"2017-3-25", "9:00-11:00"}, {"2017-4-1", "9:00-11:00"}, {"2017-4-8", "9:00-11:00"}});
        o1.status = "0";
        Order o2 = order("201703010002", u1, "3", "5", "3", "领帮二七校区 二七区大学路50号", "3", 5, 2, "2017-03-01 11:00",
                new String[][]{{"2017-3-4", "9:00-11:00"}, {"2017-3-5", "9:00-11:00"}, {"2017-3-11", "9:00-11:00"}, {"2017-3-12", "9:00-11:00"}, {"2017-3-18", "9:00-11:00"}});
        o2.status = "1";
        o2.payTime = "2017-03-01 11:02";
        Order o3 = order("201703010003", u1, "5", "9", "2", addresses.get(4).areaname + " 建设路30号", "1", 2, 3, "2017-02-20 15:00",
                new String[][]{{"2017-2-25", "14:00-17:00"}, {"2017-3-4", "14:00-17:00"}});
        o3.status = "2";
        String[] lessonStatus = {"3", "3", "2", "1", "0"};
        for (int i = 0; i < o2.slots.size(); i++) addLesson(o2, o2.slots.get(i), lessonStatus[i]);
        remarks.add(new Remark("1", "1", lessons.get(0).id, "3", "102", "英语", "2017-03-04 11:05"));
        remarks.add(new Remark("2", "1", lessons.get(1).id, "3", "102", "英语", "2017-03-05 11:05"));

        txns.add(new Txn("1", "1", "1", "钱包充值", new BigDecimal("5850.00"), "2017-02-28 09:00"));
        txns.add(new Txn("2", "1", "1", "充值赠送", new BigDecimal("50.00"), "2017-02-28 09:00"));
        txns.add(new Txn("3", "1", "2", "购买课程-英语", new BigDecimal("900.00"), "2017-03-01 11:02"));
        txns.add(new Txn("4", "2", "1", "钱包充值", new BigDecimal("20.00"), "2017-02-27 10:00"));

        messages.add(new Message("1", "1", "系统通知", "欢迎使用领帮家教！", "1", "0", "2017-02-28 08:00"));
        messages.add(new Message("2", "1", "课程提醒", "您的英语课将于明天9:00开始。", "2", lessons.get(4).id, "2017-03-17 20:00"));
        messages.add(new Message("3", "1", "订单提醒", "您有一个订单尚未支付。", "3", "201703010001", "2017-03-01 10:05"));
        messages.add(new Message("4", "1", "圈圈动态", "小红赞了你的动态。", "4", "1", "2017-03-01 21:05"));
        messages.add(new Message("5", "1", "活动消息", "充值满500送50，活动进行中。", "5", "0", "2017-02-27 12:00"));

        files.add(new FileEntry("1", "101", "函数部分掌握较好，几何证明步骤需更规范。", "2017-02-12 11:00", "初二", "数学"));
        files.add(new FileEntry("1", "101", "本周练习正确率明显提高，继续保持。", "2017-02-26 11:00", "初二", "数学"));
        files.add(new FileEntry("1", "102", "单词记忆不错，语法时态需要加强。", "2017-03-04 11:10", "初二", "英语"));
        files.add(new FileEntry("1", "103", "实验题思路清晰，计算要细心。", "2017-02-18 17:00", "初二", "物理"));
        files.add(new FileEntry("2", "102", "口语流利，阅读速度可以再快一些。", "2017-02-20 10:00", "高一", "英语"));

        for (String path : seededImages()) uploads.put(path, TutorServer.png(0x3f8ef0));
    }

    private List<String> seededImages() {
        List<String> out = new ArrayList<>(Arrays.asList("/data/upload/logo.png", "/data/upload/avatar/u1.png",
                "/data/upload/avatar/u2.png", "/data/upload/avatar/u3.png"));
        for (Teacher t : teachers) {
            out.add(t.img);
            out.addAll(t.certs);
        }
        for (String id : subjects.keySet()) out.add("/data/upload/subject/" + id + ".png");
        for (Carousel c : carousels) out.add(c.img);
        for (News n : news) out.add(n.picture);
        for (Topic t : topics) out.add(t.picture);
        for (Post p : posts) out.addAll(p.pictures);
        return out;
    }

    private static List<String> certs(String tid, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= n; i++) out.add("/data/upload/cert/" + tid + "_" + i + ".png");
        return out;
    }

    private static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private void course(String cid, String tid, String sid, String className, String sName, String time,
                        List<String> areaIds, List<String> weekdays, boolean hot, GradeOption... options) {
        Course c = new Course(cid, tid, sid, className, subjects.get(sid) + " 一对一", sName, time, areaIds, weekdays, hot);
        c.options.addAll(Arrays.asList(options));
        courses.add(c);
    }

    private Order order(String id, User u, String cid, String gid, String method, String address, String payType,
                        int number, double duration, String time, String[][] slots) {
        Course c = course(cid);
        Order o = new Order();
        o.orderid = id;
        o.uid = u.uid;
        o.cid = cid;
        o.tid = c.tid;
        o.gid = gid;
        o.grade = grades.get(gid);
        o.subject = subjects.get(c.subjectId);
        o.method = method;
        o.address = address;
        o.payType = payType;
        o.number = number;
        o.duration = duration;
        for (GradeOption g : c.options) {
            if (g.gid.equals(gid)) o.unitPrice = method.equals("3") ? g.yyPrice : g.price;
        }
        o.total = o.unitPrice.multiply(BigDecimal.valueOf(number * duration));
        o.createTime = time;
        o.slots.addAll(Arrays.asList(slots));
        orders.add(o);
        return o;
    }

    Lesson addLesson(Order o, String[] slot, String status) {
        Lesson l = new Lesson();
        l.id = nextId();
        l.orderid = o.orderid;
        l.uid = o.uid;
        l.tid = o.tid;
        l.cid = o.cid;
        l.grade = o.grade;
        l.subject = o.subject;
        l.date = slot[0];
        l.week = TutorServer.week(slot[0]);
        l.timeSlot = slot[1];
        l.address = o.address;
        l.hour = TutorServer.num(o.duration);
        l.money = o.unitPrice.multiply(BigDecimal.valueOf(o.duration));
        l.status = status;
        lessons.add(l);
        return l;
    }

    public String city(String areaid) {
        return cities.get(areaid);
    }

    private void loadCities() {
        String[][] builtIn = {{"410102", "中原区"}, {"410103", "二七区"}, {"410104", "管城回族区"}, {"410105", "金水区"}, {"410108", "惠济区"}};
        for (String[] d : builtIn) cities.put(d[0], "河南省郑州市" + d[1]);
        Path asset = Paths.get("src/main/assets/city.json");
        if (!Files.exists(asset)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(asset)).getAsJsonObject();
            for (JsonElement pe : root.getAsJsonArray("citylist")) {
                JsonObject p = pe.getAsJsonObject();
                if (!p.has("c")) continue;
                for (JsonElement ce : p.getAsJsonArray("c")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (!c.has("a")) continue;
                    for (JsonElement ae : c.getAsJsonArray("a")) {
                        JsonObject a = ae.getAsJsonObject();
                        cities.put(a.get("id").getAsString(), p.get("p").getAsString() + c.get("n").getAsString() + a.get("s").getAsString());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[server] city.json not read: " + e);
        }
    }
}

package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state of the shop server stand-in, one plain object: made from seed.json (the catalogue and
 * the seed users' data), then changed by the endpoints and by tests. Entity fields carry the names
 * the app's beans read, so an entity can go into a reply as it is.
 */
public class State {

    // ---- catalogue
    public Version version;
    public List<Hobby> hobbies = new ArrayList<>();
    /** province > city > district */
    public List<District> districts = new ArrayList<>();
    public Mall mall;
    /** Taobao items (opened by numIid) */
    public List<TaobaoItem> taobao = new ArrayList<>();
    /** top categories > groups > leaf categories */
    public List<Category> categories = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    /** self-run goods (opened by id), with specs and SKUs */
    public List<Goods> goods = new ArrayList<>();
    /** explore tags and posts (discoveries) */
    public List<Tag> tags = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    /** albums (专辑) users can follow */
    public List<Album> albums = new ArrayList<>();
    /** sign-in reward (integral) of day 1..7 */
    public List<Integer> signMoney = new ArrayList<>();

    // ---- users and what they did
    public List<User> users = new ArrayList<>();
    /** access token -> user id */
    public Map<String, Integer> tokens = new HashMap<>();
    /** picture captcha uuid -> code */
    public Map<String, String> captchas = new HashMap<>();
    /** sendsms uuid -> the SMS sent */
    public Map<String, Sms> sms = new HashMap<>();
    public List<Address> addresses = new ArrayList<>();
    public List<CartItem> carts = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<TaobaoOrder> taobaoOrders = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    /** user id -> ids of the users they follow */
    public Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** user id -> ids of users they asked not to be suggested */
    public Map<Integer, Set<Integer>> disinclines = new HashMap<>();
    /** user id -> liked post ids */
    public Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** user id -> liked comment ids */
    public Map<Integer, Set<Integer>> commentLikes = new HashMap<>();
    /** user id -> collected post ids */
    public Map<Integer, Set<Integer>> collects = new HashMap<>();
    /** user id -> ids of the stores, explore tags and albums they follow */
    public Map<Integer, Set<Integer>> storeFollows = new HashMap<>(), tagFollows = new HashMap<>(), albumFollows = new HashMap<>();
    /** user id -> sign-in days, yyyy-MM-dd */
    public Map<Integer, List<String>> signIns = new HashMap<>();
    public List<Feedback> feedback = new ArrayList<>();
    /** uploaded files, served at their path (e.g. "upload/100001-a.jpg") */
    public Map<String, byte[]> files = new HashMap<>();
    /** next id of anything made here (users, addresses, orders, ...) */
    public int nextId = 100000;

    public static class Version {
        public int code;
        public String url, flag, version, desc;
    }

    public static class Hobby {
        public int id;
        public String name, pic;
    }

    public static class District {
        public String name;
        public List<District> children;
    }

    public static class Mall {
        public List<Link> banner, ads;
        /** numIids of Taobao items */
        public List<String> flash_sale, recommends;
    }

    public static class Link {
        public String url, title, link;
    }

    public static class TaobaoItem {
        public int id, category_id, sales, free_freight;
        public String numIid, title, small_title, pic, price, original_price, rate_val, coupon_id, coupon_price,
                coupon_start_time, coupon_end_time, integral, official, store_name, tpwd;
        public List<String> pics, types;
    }

    public static class Category {
        public int id;
        public String name;
        public List<Group> groups;
    }

    public static class Group {
        public String name;
        public List<Leaf> children;
    }

    public static class Leaf {
        public int id;
        public String name, pic;
    }

    public static class Store {
        public int id;
        public String name, logo;
    }

    public static class Goods {
        public int id, category_id, store_id, stock, sales, weight, free_freight, is_hot;
        public String title, pic, pics, price, original_price, cost, code, detail;
        public List<Spec> specs;
        public List<Sku> spec_goods_price;
    }

    public static class Spec {
        public String name;
        public List<String> items;
    }

    /** sku is the spec values joined by "|", in spec order */
    public static class Sku {
        public String id, sku, code, pic;
        public int price, original_price, stock, weight;
    }

    public static class Tag {
        public int id;
        public String name;
    }

    public static class Post {
        public int id, uid, is_top;
        public List<Integer> tags;
        public String title, desc, addtime;
        public List<String> pics;
    }

    public static class Album {
        public int id;
        public String name, pic, desc;
    }

    /** caogenid is the user's public number (changeable); id is fixed and used everywhere else */
    public static class User {
        public int id, caogenid, gender, integral;
        public String phone, password, nickname, avatar, address, birthday, autograph, balance, rate_percentage;
        /** hobby ids, "1,3" */
        public String hobbies = "";
    }

    public static class Sms {
        public String phone, code, type;

        public Sms(String phone, String code, String type) {
            this.phone = phone;
            this.code = code;
            this.type = type;
        }
    }

    public static class Address {
        public int id, uid, defaults;
        public String consignee, mobile, address, province_name, city_name, area_name, updated_at;
    }

    public static class CartItem {
        public int id, uid, goods_id, num, is_selected;
        public String sku_id;
    }

    /** status: 1 to pay, 2 to send, 4 to receive, 5 finished, -1 cancelled */
    public static class Order {
        public int id, uid, status, store_id, num;
        public String order_sn, store_name, store_logo, total, consignee, mobile, address,
                create_time, pay_time, send_time, finish_time;
        public List<OrderGoods> goods = new ArrayList<>();
    }

    public static class OrderGoods {
        public int goods_id, num;
        public String sku_id, pic, title, sku, price;
    }

    /** status: -1 invalid, 0 not settled, 1 settled */
    public static class TaobaoOrder {
        public int uid, status;
        public String order_sn, numIid, pic, title, store_name, pay_money, anticipated_revenue, commission,
                settle_money, settle_anticipated_revenue, create_at, settle_at;
    }

    /** status: 0 usable, 1 used, 2 expired */
    public static class Coupon {
        public int id, uid, status;
        public String money, name, use_start_time, use_end_time;
    }

    /** type "notice" or "affiche" */
    public static class Notice {
        public int notice_id, uid;
        public String type, title, content, created_at;
    }

    /** comment_id: the comment replied to (0: on the post); to_uid: the user replied to (0: none) */
    public static class Comment {
        public int id, post_id, uid, comment_id, to_uid;
        public String content, created_at;
    }

    public static class Feedback {
        public int uid;
        public String content, time;
        public List<Upload> pics = new ArrayList<>();
    }

    public static class Upload {
        public String name;
        public byte[] bytes;

        public Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    // ---- look-ups

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public Goods goods(int id) {
        for (Goods g : goods) if (g.id == id) return g;
        return null;
    }

    public TaobaoItem taobaoItem(String numIid) {
        for (TaobaoItem t : taobao) if (t.numIid.equals(numIid)) return t;
        return null;
    }

    public Store store(int id) {
        for (Store s : stores) if (s.id == id) return s;
        return null;
    }

    public Post post(int id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    /** The user's set in one of the per-user maps (follows, likes, ...), made when missing. */
    public Set<Integer> of(Map<Integer, Set<Integer>> m, int uid) {
        if (!m.containsKey(uid)) m.put(uid, new LinkedHashSet<Integer>());
        return m.get(uid);
    }

    public int nextId() {
        return nextId++;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}

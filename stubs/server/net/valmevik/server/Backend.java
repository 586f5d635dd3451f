// Stand-in for the app's backend (not available here): the in-memory store and every endpoint the app calls.
package net.valmevik.server;

import cn.jpush.im.android.api.model.ImServer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import net.valmevik.server.BackendServer.Fail;
import net.valmevik.server.BackendServer.Reply;
import net.valmevik.server.BackendServer.Request;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Backend {

    static class User {
        String sid, phone, clientPw, name = "", headImage = "", sex = "true", age = "0", birthday = "0";
        String introduction = "", story = "", slogan = "", title = "";
        long registerDate;
        Set<Integer> groups = new LinkedHashSet<>();
        Set<String> friends = new LinkedHashSet<>();
    }

    /** Read from the groups data file: sid, name, type, description, jgId, image. */
    static class Group {
        int sid;
        long jgId;
        String name, type, description, image = "";
        Set<String> members = new LinkedHashSet<>();
    }

    /** A post (parent null) or a comment on a post or comment. */
    static class Post {
        String sid, parent, author, content, imageName = "", type = "0", privilege = "0", mood = "";
        int groupId;
        long time;
        List<String> children = new ArrayList<>();
        Map<String, Vote> votes = new LinkedHashMap<>();
    }

    static class Vote {
        String user;
        int type;
        long time;
        long seq;
    }

    private static final int PAGE_SIZE = 10;
    /** Orders votes given in the same millisecond. */
    private long voteSeq;
    private static final String[] COUNTERS = {"love", "helpful", "liveThrough"};
    private static final String[] FLAGS = {"voteLove", "voteHelpful", "voteLiveThrough"};
    private static final String[] RECEIVED = {"reciveLove", "reciveHelpful", "reciveLiveThrough"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextUser = 1001, nextPost = 5001, nextImage = 1;

    Backend(String baseUrl, String groupsFile) {
        this.baseUrl = baseUrl;
        try {
            String json = new String(Files.readAllBytes(Paths.get(groupsFile)), StandardCharsets.UTF_8);
            List<Group> list = gson.fromJson(json, new TypeToken<List<Group>>() {}.getType());
            for (Group g : list) {
                groups.put(g.sid, g);
                ImServer.createGroup(g.jgId, g.name);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("groups data file " + groupsFile, e);
        }
    }

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized Reply handle(Request r) {
        User me = r.session == null || !sessions.containsKey(r.session) ? null : users.get(sessions.get(r.session));
        String[] p;
        if ((p = route(r, "GET", "Login/sendSms/([^/]*)")) != null) return sendSms(p[0]);
        if (route(r, "GET", "Login/existPhone") != null) return text(String.valueOf(byPhone(r.params.get("phone")) != null));
        if (route(r, "POST", "Login/loginByPhone\\.js") != null) return login(r.params.get("phone"), r.params.get("code"));
        if (route(r, "POST", "Login/logout") != null) {
            sessions.remove(r.session);
            return text("true");
        }
        if (route(r, "POST", "Users/update") != null) return updateUser(login(me), r.params);
        if ((p = route(r, "GET", "Users/sugUser/([^/]+)\\.js")) != null) return json(suggestedUsers(p[0]));
        if ((p = route(r, "GET", "Users/voteToMe2/([^/]+)\\.js")) != null) return json(votesTo(user(p[0]), r.params.get("type"), me));
        if ((p = route(r, "GET", "Users/([^/]+)\\.js")) != null) return json(profile(user(p[0]), me));
        if (route(r, "POST", "Images/putUserImage") != null) {
            User u = login(me);
            u.headImage = saveImage(r);
            return text(u.headImage);
        }
        if (route(r, "POST", "Images/putPostImage") != null) {
            login(me);
            return text(saveImage(r));
        }
        if ((p = route(r, "GET", "Images/getPostImage/([^/]+)")) != null) return image(p[0]);
        if (route(r, "GET", "Groups/list\\.js") != null) {
            List<Object> list = new ArrayList<>();
            for (Group g : groups.values()) list.add(group(g, me));
            return json(list);
        }
        if (route(r, "POST", "Groups/addMember") != null) return membership(login(me), group(r.params.get("groupId")), true);
        if (route(r, "POST", "Groups/removeMember") != null) return membership(login(me), group(r.params.get("groupId")), false);
        if ((p = route(r, "GET", "Groups/groupsMembers/([^/]+)\\.js")) != null) {
            List<Object> list = new ArrayList<>();
            for (String sid : group(p[0]).members) list.add(profile(users.get(sid), me));
            return json(list);
        }
        if ((p = route(r, "GET", "Posts/listByGroups/([^/]+)\\.js")) != null) {
            Group g = group(p[0]);
            List<Post> list = new ArrayList<>();
            for (Post post : topPosts(me)) if (post.groupId == g.sid) list.add(post);
            return json(postList(list, me));
        }
        if (route(r, "GET", "Posts/listByPoints\\.js") != null) {
            List<Post> list = topPosts(me);
            Collections.sort(list, new Comparator<Post>() {
                @Override
                public int compare(Post a, Post b) {
                    return score(b) - score(a);
                }
            });
            return json(postList(page(list, number(r.params.get("page"), 0), PAGE_SIZE), me));
        }
        if (route(r, "GET", "Posts\\.js") != null) {
            User u = login(me);
            List<Post> list = new ArrayList<>();
            for (Post post : topPosts(u)) if (post.author.equals(u.sid) || u.groups.contains(post.groupId)) list.add(post);
            return json(postList(page(list, number(r.params.get("page"), 0), PAGE_SIZE), me));
        }
        if ((p = route(r, "GET", "Posts/listByUser/([^/]+)\\.js")) != null) {
            User u = user(p[0]);
            List<Post> list = new ArrayList<>();
            for (Post post : topPosts(me)) if (post.author.equals(u.sid)) list.add(post);
            // This list counts pages from 1 (the app asks for page 1 with 50 entries).
            int size = number(r.params.get("pageNum"), 50);
            return json(postList(page(list, number(r.params.get("page"), 1) - 1, size), me));
        }
        if (route(r, "POST", "Posts/add\\.js") != null) return json(post(addPost(login(me), r.params), me));
        if ((p = route(r, "POST", "Posts/delete/([^/]+)")) != null) return deletePost(login(me), visiblePost(p[0], me));
        if (route(r, "POST", "Posts/addThumb") != null) return vote(login(me), r.params, true);
        if (route(r, "POST", "Posts/cancelThumb") != null) return vote(login(me), r.params, false);
        if ((p = route(r, "GET", "Posts/([^/]+)\\.js")) != null) return json(post(visiblePost(p[0], me), me));
        if ((p = route(r, "POST", "Comments/add/([^/]+)")) != null) {
            return json(post(addComment(login(me), visiblePost(p[0], me), r.params.get("content")), me));
        }
        if ((p = route(r, "GET", "Friends/list/([^/]+)\\.js")) != null) {
            List<Object> list = new ArrayList<>();
            for (String sid : user(p[0]).friends) list.add(brief(users.get(sid)));
            return json(list);
        }
        if ((p = route(r, "POST", "Friends/addFriend/([^/]+)")) != null) {
            User u = login(me), friend = user(p[0]);
            if (u != friend) {
                u.friends.add(friend.sid);
                friend.friends.add(u.sid);
            }
            return text("true");
        }
        if (route(r, "GET", "Exprs/listByGroup/([^/]+)\\.js") != null) return json(new ArrayList<>());
        throw new Fail(404, "接口不存在");
    }

    // ---- login and users ----

    private Reply sendSms(String phone) {
        if (!phone.matches("[1][345789]\\d{9}")) throw new Fail(400, "手机号格式错误");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return text("true");
    }

    private Reply login(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) throw new Fail(400, "验证码错误");
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.sid = String.valueOf(nextUser++);
            u.phone = phone;
            u.clientPw = token(6);
            u.registerDate = System.currentTimeMillis();
            users.put(u.sid, u);
        }
        String session = token(16);
        sessions.put(session, u.sid);
        Reply reply = json(profile(u, u));
        reply.cookie = "sid=" + session + "; Path=/; Max-Age=31536000";
        return reply;
    }

    private String token(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    /** Absent or "null" keeps a field; an empty name or headImage too (the app resends stale copies). */
    private Reply updateUser(User u, Map<String, String> in) {
        if (given(in.get("sid")) && !in.get("sid").equals(u.sid)) throw new Fail(403, "无权修改");
        String name = in.get("name");
        if (given(name) && !name.isEmpty()) {
            for (User other : users.values()) {
                if (other != u && other.name.equals(name)) return text("名称已存在");
            }
        }
        String headImage = in.get("headImage");
        if (given(headImage) && !headImage.isEmpty() && !images.containsKey(headImage)) throw new Fail(400, "图片不存在");
        String sex = in.get("sex");
        if (given(sex) && !sex.equals("true") && !sex.equals("false")) throw new Fail(400, "性别错误");
        if (given(name) && !name.isEmpty()) {
            u.name = name;
            ImServer.setNickname(u.sid, name);
        }
        if (given(headImage) && !headImage.isEmpty()) u.headImage = headImage;
        if (given(sex)) u.sex = sex;
        if (given(in.get("age"))) u.age = in.get("age");
        if (given(in.get("birthday"))) u.birthday = in.get("birthday");
        if (given(in.get("introduction"))) u.introduction = in.get("introduction");
        if (given(in.get("story"))) u.story = in.get("story");
        if (given(in.get("slogan"))) u.slogan = in.get("slogan");
        return text("true");
    }

    private static boolean given(String value) {
        return value != null && !value.equals("null");
    }

    /** Named users the given one has not befriended yet, newest first. */
    private List<Object> suggestedUsers(String sid) {
        User self = users.get(sid);
        List<Object> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.name.isEmpty() && u != self && (self == null || !self.friends.contains(u.sid))) list.add(0, brief(u));
        }
        return list;
    }

    /** Votes of one type on the posts and comments the user wrote, newest first. */
    private List<Object> votesTo(User u, String type, User viewer) {
        int t = number(type, -1);
        if (t < 0 || t > 2) throw new Fail(400, "类型错误");
        List<Vote> found = new ArrayList<>();
        final Map<Vote, Post> on = new HashMap<>();
        for (Post p : posts.values()) {
            if (!p.author.equals(u.sid) || !visible(p, viewer)) continue;
            for (Vote v : p.votes.values()) {
                if (v.type == t) {
                    found.add(v);
                    on.put(v, p);
                }
            }
        }
        Collections.sort(found, new Comparator<Vote>() {
            @Override
            public int compare(Vote a, Vote b) {
                return Long.compare(b.seq, a.seq);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Vote v : found) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sid", on.get(v).sid);
            m.put("type", String.valueOf(v.type));
            m.put("user_sid", v.user);
            m.put("user", brief(users.get(v.user)));
            m.put("content", on.get(v).content);
            m.put("updateTime", String.valueOf(v.time));
            m.put("imageUrl", imageUrl(on.get(v).imageName));
            list.add(m);
        }
        return list;
    }

    private User login(User me) {
        if (me == null) throw new Fail(401, "请先登录");
        return me;
    }

    private User user(String sid) {
        User u = users.get(sid);
        if (u == null) throw new Fail(404, "用户不存在");
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    // ---- images ----

    private String saveImage(Request r) {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) throw new Fail(400, "缺少图片");
        String ext = imageType(data);
        if (ext == null) throw new Fail(400, "图片格式不支持");
        String name = "img" + nextImage++ + "." + ext;
        images.put(name, data);
        return name;
    }

    private Reply image(String name) {
        byte[] data = images.get(name);
        if (data == null) throw new Fail(404, "图片不存在");
        Reply reply = new Reply();
        String ext = imageType(data);
        reply.type = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        reply.body = data;
        return reply;
    }

    private static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "jpg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        if (d.length > 12 && new String(d, 0, 12, StandardCharsets.ISO_8859_1).matches("RIFF....WEBP")) return "webp";
        return null;
    }

    private String imageUrl(String name) {
        return name == null || name.isEmpty() ? "" : baseUrl + "Images/getPostImage/" + name;
    }

    // ---- groups ----

    private Group group(String sid) {
        Group g = groups.get(number(sid, -1));
        if (g == null) throw new Fail(404, "小组不存在");
        return g;
    }

    private Reply membership(User u, Group g, boolean join) {
        if (join) {
            g.members.add(u.sid);
            u.groups.add(g.sid);
        } else {
            g.members.remove(u.sid);
            u.groups.remove(g.sid);
        }
        ImServer.setMember(g.jgId, u.sid, join);
        return text("true");
    }

    // ---- posts, comments, votes ----

    private Post addPost(User u, Map<String, String> in) {
        String content = in.get("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(400, "内容不能为空");
        Group g = group(in.get("groupId"));
        if (!g.members.contains(u.sid)) throw new Fail(400, "请先加入小组");
        String type = in.get("type"), privilege = in.get("privilege"), imageName = in.get("imageName");
        if (!"0".equals(type) && !"1".equals(type)) throw new Fail(400, "类型错误");
        if (!"0".equals(privilege) && !"1".equals(privilege)) throw new Fail(400, "可见性错误");
        if (!given(imageName)) imageName = "";
        if (!imageName.isEmpty() && !images.containsKey(imageName)) throw new Fail(400, "图片不存在");
        Post p = newPost(u, null, content);
        p.groupId = g.sid;
        p.type = type;
        p.privilege = privilege;
        p.imageName = imageName;
        p.mood = in.get("mood") == null ? "" : in.get("mood");
        return p;
    }

    private Post addComment(User u, Post parent, String content) {
        if (content == null || content.trim().isEmpty()) throw new Fail(400, "内容不能为空");
        Post p = newPost(u, parent.sid, content);
        parent.children.add(p.sid);
        return p;
    }

    private Post newPost(User u, String parent, String content) {
        Post p = new Post();
        p.sid = String.valueOf(nextPost++);
        p.parent = parent;
        p.author = u.sid;
        p.content = content;
        p.time = System.currentTimeMillis();
        posts.put(p.sid, p);
        return p;
    }

    private Reply deletePost(User u, Post p) {
        if (!p.author.equals(u.sid)) throw new Fail(403, "无权删除");
        if (p.parent != null) posts.get(p.parent).children.remove(p.sid);
        removeTree(p);
        return text("true");
    }

    private void removeTree(Post p) {
        posts.remove(p.sid);
        for (String child : p.children) removeTree(posts.get(child));
    }

    /** Votes once per user, post and type: adding twice counts once, cancelling a missing vote changes nothing. */
    private Reply vote(User u, Map<String, String> in, boolean add) {
        Post p = visiblePost(in.get("postId"), u);
        int type = number(in.get("voteType"), -1);
        if (type < 0 || type > 2) throw new Fail(400, "类型错误");
        String key = u.sid + ":" + type;
        if (!add) {
            p.votes.remove(key);
        } else if (!p.votes.containsKey(key)) {
            Vote v = new Vote();
            v.user = u.sid;
            v.type = type;
            v.time = System.currentTimeMillis();
            v.seq = ++voteSeq;
            p.votes.put(key, v);
        }
        return text("true");
    }

    /** A private post, and everything under it, is seen by its author alone. */
    private boolean visible(Post p, User viewer) {
        if (p.privilege.equals("1") && (viewer == null || !viewer.sid.equals(p.author))) return false;
        return p.parent == null || visible(posts.get(p.parent), viewer);
    }

    private Post visiblePost(String sid, User viewer) {
        Post p = sid == null ? null : posts.get(sid);
        if (p == null || !visible(p, viewer)) throw new Fail(404, "帖子不存在");
        return p;
    }

    /** Posts (not comments) the viewer may see, newest first. */
    private List<Post> topPosts(User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) if (p.parent == null && visible(p, viewer)) list.add(0, p);
        return list;
    }

    private static int score(Post p) {
        return p.votes.size() + p.children.size();
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        if (page < 0 || size <= 0) throw new Fail(400, "页码错误");
        long from = (long) page * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    private static int number(String value, int absent) {
        if (value == null) return absent;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
    }

    // ---- JSON shapes (keys = the app's bean fields) ----

    private Map<String, Object> brief(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sid", u.sid);
        m.put("name", u.name);
        m.put("imageUrl", imageUrl(u.headImage));
        m.put("headImage", u.headImage);
        m.put("title", u.title);
        m.put("slogan", u.slogan);
        return m;
    }

    /** The whole user; phone and the IM password only for the user themselves. */
    private Map<String, Object> profile(User u, User viewer) {
        Map<String, Object> m = brief(u);
        if (u == viewer) {
            m.put("phone", u.phone);
            m.put("clientPw", u.clientPw);
        }
        m.put("sex", u.sex);
        m.put("age", u.age);
        m.put("birthday", u.birthday);
        m.put("introduction", u.introduction);
        m.put("story", u.story);
        m.put("registerDate", String.valueOf(u.registerDate));
        m.put("lastTime", String.valueOf(u.registerDate));
        int[] received = new int[3];
        for (Post p : posts.values()) {
            if (p.author.equals(u.sid)) for (Vote v : p.votes.values()) received[v.type]++;
        }
        for (int i = 0; i < 3; i++) m.put(RECEIVED[i], String.valueOf(received[i]));
        List<Object> groupList = new ArrayList<>();
        for (int sid : u.groups) groupList.add(group(groups.get(sid), viewer));
        m.put("groupList", groupList);
        return m;
    }

    private Map<String, Object> group(Group g, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sid", g.sid);
        m.put("name", g.name);
        m.put("type", g.type);
        m.put("description", g.description);
        m.put("image", g.image);
        m.put("imageUrl", imageUrl(g.image));
        m.put("member", g.members.size());
        m.put("online", "0");
        m.put("manager", "");
        m.put("isMemeber", viewer != null && g.members.contains(viewer.sid));
        m.put("jgId", g.jgId);
        m.put("Groups", "");
        m.put("__typeName__", "Groups");
        return m;
    }

    /** A post or comment with its visible replies (newest first), counters and the viewer's vote flags. */
    private Map<String, Object> post(Post p, User viewer) {
        User author = users.get(p.author);
        Group g = groups.get(p.groupId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sid", p.sid);
        m.put("parent", p.parent == null ? "" : p.parent);
        m.put("content", p.content);
        m.put("type", p.type);
        m.put("privilege", p.privilege);
        m.put("mood", p.mood);
        m.put("groupId", g == null ? "" : String.valueOf(g.sid));
        m.put("groups_name", g == null ? "" : g.name);
        m.put("imageName", p.imageName);
        m.put("imageUrl", imageUrl(p.imageName));
        for (int i = 0; i < 3; i++) {
            int count = 0, mine = 0;
            for (Vote v : p.votes.values()) {
                if (v.type != i) continue;
                count++;
                if (viewer != null && v.user.equals(viewer.sid)) mine = 1;
            }
            m.put(COUNTERS[i], String.valueOf(count));
            m.put(FLAGS[i], mine);
        }
        m.put("createTime", String.valueOf(p.time));
        m.put("updateTime", String.valueOf(p.time));
        m.put("author", author.name);
        m.put("user_sid", author.sid);
        m.put("user", brief(author));
        List<Object> comments = new ArrayList<>();
        for (String sid : p.children) {
            Post child = posts.get(sid);
            if (visible(child, viewer)) comments.add(0, post(child, viewer));
        }
        m.put("commentCount", String.valueOf(comments.size()));
        m.put("comments", comments);
        return m;
    }

    private List<Object> postList(List<Post> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Post p : list) out.add(post(p, viewer));
        return out;
    }

    // ---- replies ----

    private static String[] route(Request r, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher(r.path);
        if (!r.method.equals(method) || !m.matches()) return null;
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
        return groups;
    }

    private static Reply text(String body) {
        return Reply.text(200, body);
    }

    private Reply json(Object body) {
        Reply reply = new Reply();
        reply.type = "application/json; charset=utf-8";
        reply.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return reply;
    }
}

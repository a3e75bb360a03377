// Stand-in for the app's backend (not available here): the notifyManager paths of MainService.
// Messages come from data/messages.json (to all users or to given phones); reading and deleting
// are kept per user. Answers have MessageEntry's and EntryList's field names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.ApiError;
import backend.BackendServer.Auth;
import backend.BackendServer.Call;
import backend.BackendServer.User;

import static backend.BackendServer.empty;
import static backend.BackendServer.fail;
import static backend.BackendServer.num;
import static backend.BackendServer.str;

final class MessageHandler {

    private final BackendServer s;

    MessageHandler(BackendServer s) {
        this.s = s;
    }

    void register(BackendServer s) {
        s.on("POST", "notifyManager/getUnReadMessageNums", Auth.REQUIRED, c -> unread(c.user));
        s.on("POST", "notifyManager/listNotifyMajorCategoryInfo", Auth.REQUIRED, this::categories);
        s.on("POST", "notifyManager/listNotifyInfo", Auth.REQUIRED, this::list);
        s.on("POST", "notifyManager/deleteBatchNotifyMessageByNotifyIds", Auth.REQUIRED, this::deleteByIds);
        s.on("POST", "notifyManager/deleteBatchNotifyMessageByMajorCategory", Auth.REQUIRED, this::deleteByCategory);
        s.on("POST", "notifyManager/addAgentNotifyRelation", Auth.REQUIRED, this::markRead);
    }

    /** The messages this user (or, for null, anyone) sees, newest first. */
    private List<JsonObject> visible(User u, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.messages.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonElement to = m.get("to");
            boolean forAll = to == null || to.isJsonPrimitive() && "all".equals(to.getAsString());
            if (!forAll) {
                if (u == null || !to.isJsonArray() || !to.getAsJsonArray().toString().contains("\"" + u.phone + "\"")) continue;
            }
            if (u != null && u.deletedIds.contains(num(m, "notifyId", 0))) continue;
            if (category != null && !category.equals(str(m, "majorCategory"))) continue;
            out.add(m);
        }
        out.sort(Comparator.comparingLong(this::time).reversed());
        return out;
    }

    private long time(JsonObject m) {
        return s.startedAt - num(m, "minutesAgo", 0) * 60_000L;
    }

    int unread(User u) {
        int n = 0;
        for (JsonObject m : visible(u, null)) if (!u.readIds.contains(num(m, "notifyId", 0))) n++;
        return n;
    }

    private JsonObject category(String code) {
        for (JsonElement e : s.messages.getAsJsonArray("categories")) {
            if (code.equals(str(e.getAsJsonObject(), "majorCategory"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** MessageEntry's fields for one message. */
    private JsonObject entry(User u, JsonObject m) {
        JsonObject o = new JsonObject();
        int id = num(m, "notifyId", 0);
        long t = time(m);
        JsonObject cat = category(str(m, "majorCategory"));
        o.addProperty("notifyId", id);
        o.addProperty("title", str(m, "title"));
        o.addProperty("subTitle", str(m, "subTitle"));
        o.addProperty("content", str(m, "content"));
        o.addProperty("type", str(m, "type"));
        o.addProperty("link", str(m, "link"));
        o.addProperty("majorCategory", str(m, "majorCategory"));
        o.addProperty("majorTitle", cat == null ? null : str(cat, "majorTitle"));
        o.addProperty("icon", cat == null ? null : str(cat, "icon"));
        o.add("urlList", m.has("urlList") ? m.get("urlList") : new JsonArray());
        o.addProperty("date", String.valueOf(t));
        o.addProperty("createTime", t);
        o.addProperty("fromCurrentTime", ago(t));
        o.addProperty("readState", u != null && u.readIds.contains(id) ? "Y" : "N");
        return o;
    }

    private static String ago(long t) {
        long min = Math.max(0, (System.currentTimeMillis() - t) / 60_000L);
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 24 * 60) return (min / 60) + "小时前";
        return (min / (24 * 60)) + "天前";
    }

    /** EntryList of one page of messages. */
    JsonObject page(User u, String category, int pageNum, int pageSize) {
        List<JsonObject> all = visible(u, category);
        JsonArray datas = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            datas.add(entry(u, all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", all.size());
        return o;
    }

    /** One entry per category that has messages: its newest message, unread count and time. */
    private Object categories(Call c) {
        String onlyType = c.s("type");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.messages.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            String code = str(cat, "majorCategory");
            if (!empty(onlyType) && !onlyType.equals(code)) continue;
            List<JsonObject> list = visible(c.user, code);
            if (list.isEmpty()) continue;
            JsonObject o = entry(c.user, list.get(0));
            int unread = 0;
            for (JsonObject m : list) if (!c.user.readIds.contains(num(m, "notifyId", 0))) unread++;
            o.addProperty("unreadNum", String.valueOf(unread));
            o.addProperty("subTitle", str(list.get(0), "title"));
            o.addProperty("title", str(cat, "majorTitle"));
            out.add(o);
        }
        return out;
    }

    private Object list(Call c) throws ApiError {
        String category = c.need("majorCategory", "请选择消息类别");
        if (category(category) == null) throw fail("消息类别不存在");
        int pageNum = Math.max(1, num(c.obj(), "pageNum", 1));
        int pageSize = num(c.obj(), "pageSize", 0) > 0 ? num(c.obj(), "pageSize", 0) : 20;
        return page(c.user, category, pageNum, pageSize);
    }

    private Object deleteByIds(Call c) throws ApiError {
        JsonElement ids = c.obj().get("notifyIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw fail("请选择要删除的消息");
        List<Integer> mine = new ArrayList<>();
        for (JsonObject m : visible(c.user, null)) mine.add(num(m, "notifyId", 0));
        int n = 0;
        for (JsonElement e : ids.getAsJsonArray()) {
            int id = e.getAsInt();
            if (mine.contains(id)) {
                c.user.deletedIds.add(id);
                n++;
            }
        }
        if (n == 0) throw fail("消息不存在或已删除");
        c.message = "删除成功";
        return String.valueOf(n);
    }

    private Object deleteByCategory(Call c) throws ApiError {
        String category = c.need("majorCategory", "请选择消息类别");
        List<JsonObject> list = visible(c.user, category);
        if (list.isEmpty()) throw fail("该类别下没有消息");
        for (JsonObject m : list) c.user.deletedIds.add(num(m, "notifyId", 0));
        c.message = "删除成功";
        return String.valueOf(list.size());
    }

    /** Marks a message read ("Y", the default) or unread ("N") for this user. */
    private Object markRead(Call c) throws ApiError {
        String id = c.need("notifyId", "缺少消息编号");
        int notifyId;
        try {
            notifyId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw fail("消息编号错误");
        }
        boolean found = false;
        for (JsonObject m : visible(c.user, null)) found |= num(m, "notifyId", 0) == notifyId;
        if (!found) throw fail("消息不存在或已删除");
        if ("N".equals(c.s("readState"))) c.user.readIds.remove(notifyId);
        else c.user.readIds.add(notifyId);
        return "Y".equals(c.s("readState")) || c.s("readState") == null ? "Y" : c.s("readState");
    }
}

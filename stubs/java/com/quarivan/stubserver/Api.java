// Stand-in for the app's REST backend at https://api.example/: every route the app calls, answered from the Store
// with the JSON shapes the app's code parses (always a JSON body, real booleans, arrays where the code wants arrays).
package com.quarivan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static com.quarivan.stubserver.Store.*;

class Api {
    /** An error answer: status and message, sent as {"error": message}. */
    static class Fail extends RuntimeException {
        final int status;
        /**
         * No cause is kept, and suppression and the stack trace are turned off, so throwing a Fail
         * as an ordinary error answer fills in no stack trace.
         */
        Fail(int status, String msg) { super(msg, null, false, false); this.status = status; }
    }

    private final Store s;
    private final StubServer server;
    /**
     * Per-request state: handle sets seg from the path, and is() sets arg to the segment that
     * matched "*". route and answerOf read both afterwards.
     */
    private String[] seg;
    private String arg;

    Api(Store s, StubServer server) { this.s = s; this.server = server; }

    /** method, slash-collapsed path without query, query string, Authorization value, parsed body. */
    JsonElement handle(String method, String path, String query, String auth, JsonObject b) {
        // Strips one leading and one trailing slash before splitting, so "/users/me/" gives
        // ["users", "me"].
        seg = path.replaceAll("^/|/$", "").split("/");
        // Every route reads and changes the Store's shared collections while holding its monitor.
        synchronized (s) {
            // These two routes are checked before the token lookup, so they are the only ones that
            // answer without an Authorization value.
            if (is(method, "POST", "users/authenticate")) return authenticate(b);
            if (is(method, "GET", "prompts")) return s.prompts.deepCopy();
            Integer id = s.userForToken(auth);
            if (id == null) throw new Fail(401, "unauthorized");
            int me = id;
            // Every authorized request, including one that later fails with 404, stamps the
            // caller's last_activity.
            s.users.get(me).addProperty("last_activity", iso(now()));
            return route(method, me, query, b);
        }
    }

    /**
     * Matches only when the method and the segment count both agree. A "*" accepts any segment and
     * copies it into arg. arg can be overwritten by a pattern that then fails, so it holds the
     * right value only after a true return.
     */
    private boolean is(String method, String want, String pattern) {
        String[] p = pattern.split("/");
        if (!method.equals(want) || p.length != seg.length) return false;
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) arg = seg[i];
            else if (!p[i].equals(seg[i])) return false;
        }
        return true;
    }

    private JsonElement route(String m, int me, String query, JsonObject b) {
        if (is(m, "GET", "users/me")) return s.render(me, null);
        if (is(m, "POST", "users/me")) { s.update(me, b); return s.render(me, null); }
        if (is(m, "DELETE", "users/me")) { s.deleteUser(me); return ok(true); }
        // A body without "images" replaces the pictures with an empty array.
        if (is(m, "POST", "users/me/update_profile_pictures")) return s.setImages(me, b.has("images") ? b.getAsJsonArray("images") : new JsonArray());
        if (is(m, "GET", "users/me/quotas")) return quotas(me);
        if (is(m, "GET", "users/me/badge-count")) return badges(me);
        if (is(m, "GET", "users/me/abilities")) {
            JsonObject o = new JsonObject();
            o.addProperty("can_like", s.left(me, LIKES) > 0);
            o.addProperty("can_dislike", true);
            o.addProperty("can_superlike", s.left(me, SUPERLIKES) > 0);
            o.addProperty("can_send_quicknote", s.left(me, QUICKNOTES) > 0);
            return o;
        }
        if (is(m, "POST", "users/me/recharge-users")) {
            // a second look: the profiles I passed on come back into the deck
            boolean any = s.dislikes.removeIf(p -> p.startsWith(me + ">"));
            // Succeeds when at least one dislike was cleared, or when random discovery still
            // offers someone.
            return ok(any || !s.discover(me, "random", false).isEmpty());
        }
        if (is(m, "PUT", "users/me/viewed-users/*")) {
            int o = other(arg);
            // A view of oneself is not recorded but still answers success.
            if (o != me) s.views.put(pair(me, o), now());
            return ok(true);
        }
        if (is(m, "GET", "users/me/prompt-answers")) {
            JsonArray a = new JsonArray();
            for (JsonObject o : s.answers.getOrDefault(me, Collections.<JsonObject>emptyList())) a.add(o.deepCopy());
            return a;
        }
        if (is(m, "POST", "users/me/prompt-answers")) return s.addAnswer(me, b);
        if (is(m, "PUT", "users/me/prompt-answers/*")) {
            JsonObject a = answerOf(me);
            // Only the fields present in the body change, and updatedAt is stamped every time. An
            // unknown answer id gives 404 from answerOf.
            if (b.has("answer")) a.addProperty("answer", str(b, "answer"));
            if (b.has("prompt_id")) a.addProperty("prompt_id", str(b, "prompt_id"));
            a.addProperty("updatedAt", iso(now()));
            return a;
        }
        if (is(m, "DELETE", "users/me/prompt-answers/*")) {
            // answerOf runs first, so an unknown id gives 404 before the list is touched.
            s.answers.get(me).remove(answerOf(me));
            return ok(true);
        }
        if (is(m, "GET", "discovery/*")) {
            // show_all_users=1 must be a whole parameter. For example, "a=2&show_all_users=1"
            // matches, while "show_all_users=10" does not.
            boolean all = query != null && query.matches("(.*&)?show_all_users=1(&.*)?");
            JsonArray a = new JsonArray();
            for (int o : s.discover(me, arg, all)) a.add(s.render(o, me));
            return a;
        }
        if (is(m, "POST", "users/like") || is(m, "POST", "users/superlike")) {
            // seg[1] tells the two routes apart, and each reads its target from a different body
            // key. other() throws 404 before any quota is touched.
            boolean sup = seg[1].equals("superlike");
            int o = other(str(b, sup ? "like_id" : "like_user_id"));
            int q = sup ? SUPERLIKES : LIKES;
            // Because of the short-circuit, a like of oneself spends no quota. The remaining count
            // is sent even when the like fails.
            boolean done = o != me && s.use(me, q);
            if (done) s.like(me, o, sup);
            JsonObject r = ok(done);
            r.addProperty(sup ? "remaining_superlikes" : "remaining_likes", s.left(me, q));
            return r;
        }
        if (is(m, "POST", "users/dislike")) {
            int o = other(str(b, "rejected_user_id"));
            // Any earlier like or superlike toward the user is withdrawn. A dislike of oneself is
            // not stored and answers false.
            s.likes.remove(pair(me, o));
            s.superlikes.remove(pair(me, o));
            if (o != me) s.dislikes.add(pair(me, o));
            return ok(o != me);
        }
        if (is(m, "POST", "complain/report")) {
            JsonObject r = b.deepCopy();
            r.addProperty("reporter_id", me);
            r.addProperty("createdAt", iso(now()));
            // Called only to check that user_id names an existing user, so an unknown user gives
            // 404 and no report is stored.
            other(str(b, "user_id"));
            s.reports.add(r);
            return ok(true);
        }
        if (is(m, "POST", "complain/block")) {
            int o = other(str(b, "block_user_id"));
            s.blocks.add(pair(me, o));
            // Blocking also drops any match between the two users.
            s.matches.removeIf(x -> x.has(me) && x.has(o));
            return ok(true);
        }
        if (is(m, "POST", "invites/invite")) {
            JsonObject r = b.deepCopy();
            r.addProperty("user_id", me);
            r.addProperty("createdAt", iso(now()));
            s.invites.add(r);
            // Raises likes to at least the maximum and never lowers a bigger balance: 2 left with
            // a maximum of 10 gives 10, while 15 left stays 15.
            s.setLeft(me, LIKES, Math.max(s.left(me, LIKES), s.quotaMax[LIKES]));
            return ok(true);
        }
        if (is(m, "POST", "purchase/superlike")) {
            // The purchase is recorded even when n is not positive, but then nothing is granted
            // and the answer is false.
            int n = num(b, "superlikes");
            JsonObject r = b.deepCopy();
            r.addProperty("user_id", me);
            s.purchases.add(r);
            if (n > 0) s.setLeft(me, SUPERLIKES, s.left(me, SUPERLIKES) + n);
            return ok(n > 0);
        }
        if (is(m, "GET", "matches")) return matches(me);
        if (is(m, "POST", "matches/*/set_seen")) {
            Match x = s.match(arg, me);
            // Each side of a match has its own seen flag: the user stored as a sets seenA, the
            // other sets seenB.
            if (x != null) { if (x.a == me) x.seenA = true; else x.seenB = true; }
            return ok(x != null);
        }
        if (is(m, "POST", "matches/*/unmatch")) {
            Match x = s.match(arg, me);
            if (x != null) {
                // Unmatching removes the match and the caller's likes and superlikes of the other
                // user, and adds a dislike. That dislike is the kind recharge-users later clears.
                s.matches.remove(x);
                s.likes.remove(pair(me, x.other(me)));
                s.superlikes.remove(pair(me, x.other(me)));
                s.dislikes.add(pair(me, x.other(me)));
            }
            return ok(x != null);
        }
        if (is(m, "GET", "matches/*/messages")) {
            Match x = s.match(arg, me);
            // An id that gives no match answers an empty message list, not 404.
            return messages(me, x == null ? Collections.<Msg>emptyList() : s.between(me, x.other(me), false), false);
        }
        if (is(m, "POST", "messages/*/set_seen")) return ok(s.markRead(me, other(arg), false) >= 0);
        if (is(m, "POST", "messages/message")) {
            int o = other(str(b, "target_id"));
            // Chat messages go only between matched users; otherwise nothing is stored and the
            // answer is false.
            if (s.matchOf(me, o) == null) return ok(false);
            send(me, o, str(b, "text"), false);
            return ok(true);
        }
        if (is(m, "GET", "chatrooms/*")) {
            JsonObject r = new JsonObject();
            r.addProperty("id", room(me, other(arg)));
            return r;
        }
        if (is(m, "GET", "quicknotes")) {
            List<Msg> l = new java.util.ArrayList<>();
            // Collects the notes the caller sent or received, leaving out deleted users, blocked
            // pairs and senders the caller ignored. They are then sorted oldest first.
            for (Msg x : s.messages)
                if (x.note && (x.from == me || x.to == me)) {
                    int o = x.from == me ? x.to : x.from;
                    if (s.users.containsKey(o) && !s.blocked(me, o) && !s.ignored.contains(pair(me, o))) l.add(x);
                }
            l.sort((x, y) -> Long.compare(x.time, y.time));
            return messages(me, l, true);
        }
        if (is(m, "POST", "quicknotes/message")) {
            int o = other(str(b, "to_id"));
            // a note that opens a conversation uses one quick note; replies in it are free
            boolean open = s.between(me, o, true).isEmpty();
            if (o == me || s.blocked(me, o) || (open && !s.use(me, QUICKNOTES))) return ok(false);
            send(me, o, str(b, "text"), true);
            return ok(true);
        }
        if (is(m, "POST", "quicknotes/*/set_seen")) return ok(s.markRead(me, other(arg), true) >= 0);
        if (is(m, "POST", "quicknotes/*/ignore")) {
            // Ignoring is one-way: only the caller's pair with the sender is recorded.
            s.ignored.add(pair(me, other(arg)));
            return ok(true);
        }
        if (is(m, "GET", "users/*")) return s.render(other(arg), me);
        // Anything left unmatched gives 404, naming the method and the normalized path.
        throw new Fail(404, "no route " + m + " /" + String.join("/", seg));
    }

    private void send(int me, int o, String text, boolean note) {
        s.addMessage(me, o, text, note);
        // With a null server the message is only stored.
        if (server != null) server.relay(me, o, text);
    }

    /** A user id from a path or body value; 404 when no such user. */
    private int other(String id) {
        try {
            // The value is trimmed first. A non-numeric value and an unknown id both end in the
            // same 404.
            int o = Integer.parseInt(id.trim());
            if (s.users.containsKey(o)) return o;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(404, "no user " + id);
    }

    private JsonObject answerOf(int me) {
        JsonObject a = s.answer(me, arg);
        if (a == null) throw new Fail(404, "no answer " + arg);
        return a;
    }

    static JsonObject ok(boolean success) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        return o;
    }

    private JsonElement authenticate(JsonObject b) {
        // The method comes from the body. Only "firebase" and "facebook" are accepted; any other
        // method gives 400.
        String method = str(b, "method");
        JsonObject fields = new JsonObject();
        String identity;
        if (method.equals("firebase")) {
            // the Firebase Auth stand-in's ID token is "phone:<uid>:<E.164 number>" and the uid follows from the number
            String uid = str(b, "uid");
            // A limit of 3 keeps any further ":" inside the number part. The token passes only if
            // its uid equals the body's uid and also equals firebaseUid of the number it carries.
            String[] t = str(b, "idToken").split(":", 3);
            if (t.length != 3 || !t[0].equals("phone") || !t[1].equals(uid) || !firebaseUid(t[2]).equals(uid))
                throw new Fail(401, "invalid Firebase ID token");
            // The prefix keeps a Firebase uid and a Facebook id with the same text from sharing
            // one identity.
            identity = "firebase:" + uid;
            fields.addProperty("firebase_uid", uid);
            fields.addProperty("phone_number", t[2]);
        } else if (method.equals("facebook")) {
            // the Facebook stand-in's access token is "fb:<account id>"; the Graph account is /facebook-account.json
            String token = str(b, "access_token");
            JsonObject fb = facebookAccount();
            // A token without "fb:" gives an empty id, which is rejected. An id already known is
            // accepted; a new id is accepted when there is no account file or when it equals the
            // file's id.
            String fid = token.startsWith("fb:") ? token.substring(3) : "";
            boolean known = s.identities.containsKey("facebook:" + fid);
            if (fid.isEmpty() || (!known && fb != null && !fid.equals(str(fb, "id")))) throw new Fail(401, "invalid Facebook access token");
            identity = "facebook:" + fid;
            fields.addProperty("fid", fid);
            // Profile fields are copied from the account file only when its id is the signed-in
            // one. first_name is preferred over name.
            if (fb != null && fid.equals(str(fb, "id"))) {
                fields.addProperty("name", str(fb, fb.has("first_name") ? "first_name" : "name"));
                fields.addProperty("lastname", str(fb, "last_name"));
                fields.addProperty("email", str(fb, "email"));
            }
        } else {
            throw new Fail(400, "unknown method " + method);
        }
        // The identity string and the collected fields go to s.userFor, and the user id it gives
        // is issued a token.
        int id = s.userFor(identity, fields);
        JsonObject r = new JsonObject();
        r.addProperty("token", s.tokenFor(id));
        r.addProperty("user_id", id);
        return r;
    }

    /** What the Graph API tells the backend about the signed-in account: the Facebook stand-in's account file, if present. */
    static JsonObject facebookAccount() {
        try (java.io.InputStream in = Api.class.getResourceAsStream("/facebook-account.json")) {
            // A missing file gives null, and so does any read or parse failure, including JSON
            // that is not an object.
            return in == null ? null : com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    private JsonObject quotas(int me) {
        JsonObject o = new JsonObject();
        // Three quotas, numbered 0 to 2, each give two keys named from QUOTA: remaining_<name> and
        // <name>_recharge_in_seconds.
        for (int q = 0; q < 3; q++) {
            o.addProperty("remaining_" + QUOTA[q], s.left(me, q));
            o.addProperty(QUOTA[q] + "_recharge_in_seconds", s.rechargeIn(me, q));
        }
        return o;
    }

    private JsonObject badges(int me) {
        int msgs = 0, notes = 0, newMatches = 0;
        for (Msg x : s.messages)
            if (x.to == me && !x.read && !s.blocked(me, x.from)) {
                if (!x.note && s.matchOf(me, x.from) != null) msgs++;
                else if (x.note && !s.ignored.contains(pair(me, x.from))) notes++;
            }
        // Matches the caller has not seen are added to the badge total but have no field of their
        // own.
        for (Match x : s.matches) if (x.has(me) && !(x.a == me ? x.seenA : x.seenB)) newMatches++;
        JsonObject o = new JsonObject();
        o.addProperty("badgeCount", msgs + notes + newMatches);
        o.addProperty("unreadMessages", msgs);
        o.addProperty("unreadQuicknotes", notes);
        return o;
    }

    /** {"matches":[new matches], "messagedMatches":[matches with messages]}, newest first (newcode.model.MatchesResponse). */
    private JsonObject matches(int me) {
        JsonArray fresh = new JsonArray(), talked = new JsonArray();
        List<Match> l = new java.util.ArrayList<>(s.matches);
        // Newest activity first, where activity is the last chat message's time or, without
        // messages, the time of the match.
        l.sort((x, y) -> Long.compare(last(me, y), last(me, x)));
        for (Match x : l) {
            if (!x.has(me)) continue;
            int o = x.other(me);
            JsonObject j = new JsonObject();
            j.addProperty("mId", x.id);
            j.addProperty("uid", o);
            j.addProperty("name", str(s.users.get(o), "name"));
            j.addProperty("image", s.image(o));
            j.addProperty("createdAt", iso(x.time));
            List<Msg> msgs = s.between(me, o, false);
            // A match with no chat goes under "matches" with the caller's own seen flag. A match
            // with chat goes under "messagedMatches", where seen is 0 if any message to the caller
            // is unread.
            if (msgs.isEmpty()) {
                j.addProperty("seen", (x.a == me ? x.seenA : x.seenB) ? 1 : 0);
                fresh.add(j);
            } else {
                Msg lastMsg = msgs.get(msgs.size() - 1);
                boolean unread = false;
                for (Msg y : msgs) unread |= y.to == me && !y.read;
                j.addProperty("seen", unread ? 0 : 1);
                j.addProperty("lastMessage", lastMsg.text);
                talked.add(j);
            }
        }
        JsonObject o = new JsonObject();
        o.add("matches", fresh);
        o.add("messagedMatches", talked);
        return o;
    }

    /**
     * The time a match is sorted by: its last chat message, or the match time itself.
     */
    private long last(int me, Match x) {
        List<Msg> msgs = s.between(me, x.other(me), false);
        return msgs.isEmpty() ? x.time : msgs.get(msgs.size() - 1).time;
    }

    /**
     * {"messages":[...]} with the other party's id, name and image on each item. Match chat times carry a
     * "+0000" offset (MessageAdapter parses that); quick-note times end in a literal Z (QuickNoteAdapter and
     * Utils.getDate sort and label the inbox with that).
     */
    private JsonObject messages(int me, List<Msg> list, boolean note) {
        JsonArray a = new JsonArray();
        for (Msg x : list) {
            int o = x.from == me ? x.to : x.from;
            // Note times use iso and chat times use isoOffset, as the comment above this method
            // describes.
            String t = note ? iso(x.time) : isoOffset(x.time);
            JsonObject j = new JsonObject();
            j.addProperty("id", String.valueOf(x.id));
            j.addProperty("text", x.text);
            j.addProperty("time_sent", t);
            j.addProperty("is_read", x.read ? 1 : 0);
            // Reports whether the recipient ignored the sender. It is sent as the string "1" or
            // "0", while is_read is a number.
            j.addProperty("is_ignored", note && s.ignored.contains(pair(x.to, x.from)) ? "1" : "0");
            j.addProperty("createdAt", t);
            j.addProperty("updatedAt", t);
            j.add("deletedAt", com.google.gson.JsonNull.INSTANCE);
            j.addProperty("from_user_id", x.from);
            // from_user_id is sent as a number, while to_user_id and target_user are sent as
            // strings.
            j.addProperty("to_user_id", String.valueOf(x.to));
            j.addProperty("target_user", String.valueOf(o));
            j.addProperty("name", str(s.users.get(o), "name"));
            j.addProperty("image", s.image(o));
            a.add(j);
        }
        JsonObject r = new JsonObject();
        r.add("messages", a);
        return r;
    }
}

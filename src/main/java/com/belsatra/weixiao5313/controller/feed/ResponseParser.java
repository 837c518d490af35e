/*
 * Turns JSON response text from the server into the app's entity and bean objects, such as
 * timetable grids, event lists and details, thread and reply pages, post counts, term labels and
 * class lists. Most parsers first unwrap an envelope whose "message" value is either JSON text
 * that must be parsed a second time or a nested object read directly, and each parser expects one
 * of those two shapes. Most parsers create their result before a try block, fill it in place, and
 * on an exception log it through LogUtils and return what was filled so far, so callers get
 * partial objects, shorter lists, 0, false, null or "" rather than an exception. Several page
 * parsers delegate the per-item work to shared helpers: the list helpers build one item per array
 * element, and extractQuoteText and extractQuoteHeader split a post body into its own text and the
 * quoted header. The parsers are static and share no state; the singleton field is the only static
 * field.
 */
package com.belsatra.weixiao5313.controller.feed;

import java.util.ArrayList;

import com.belsatra.weixiao5313.controller.utils.DateUtils;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.entity.ClassEntity;
import com.belsatra.weixiao5313.model.entity.ClassNewsEntity;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.model.entity.EventCommentEntity;
import com.belsatra.weixiao5313.model.entity.EventDetailEntity;
import com.belsatra.weixiao5313.model.entity.EventMemberEntity;
import com.belsatra.weixiao5313.model.entity.EventPhotoEntity;
import com.belsatra.weixiao5313.model.entity.ForumsPageEntity;
import com.belsatra.weixiao5313.model.entity.NewsDetailEntity;
import com.belsatra.weixiao5313.model.bean.ReplyInfo;
import com.belsatra.weixiao5313.model.entity.ReplyItem;
import com.belsatra.weixiao5313.model.bean.Task;
import com.belsatra.weixiao5313.model.bean.TaskDetailResult;
import com.belsatra.weixiao5313.model.bean.TaskListResult;
import com.belsatra.weixiao5313.model.entity.ThreadPageEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

    /**
     * Public and assignable from outside, and set by getInstance on its first call; no method here
     * reads it apart from getInstance.
     */
    public static ResponseParser instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; because
     * every parser is static, the instance carries no parsing state.
     */
    public static ResponseParser getInstance() {
        if (instance == null) {
            instance = new ResponseParser();
        }
        return instance;
    }

    /**
     * Reads the top-level "result" flag of an envelope; non-JSON text, a missing key or a value
     * that cannot be read as a boolean all fall back to false.
     */
    public static boolean parseResult(String responseData) {
        boolean result = false;
        try {
            JSONObject json = new JSONObject(responseData);
            result = json.getBoolean("result");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return result;
    }

    /**
     * Returns the raw "message" value as a string, or null when the text is not JSON or has no
     * "message" key.
     */
    public static String parseMessage(String responseData) {
        String message = null;
        try {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return message;
    }

    /**
     * The outer "message" holds JSON text that is parsed again, and both fields come from that
     * inner object; if "newsid" is missing, the returned entity still carries the inner message
     * already assigned.
     */
    public static NewsDetailEntity parseNews(String responseData) {
        String message;
        NewsDetailEntity newsContent = new NewsDetailEntity();
        try {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");
            JSONObject json2 = new JSONObject(message);
            newsContent.message = json2.getString("message");
            newsContent.newsId = json2.getLong("newsid");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return newsContent;
    }

    // Grid of 8 columns: row 0 holds the weekday labels, column 0 the lesson labels.
    public static ArrayList<ClassNewsEntity> parseTimetable(String responseData) {
        // The grid has 88 cells, 8 columns by 11 rows. Every cell starts as the same kb instance,
        // so all cells left blank share one object, and a change to one blank cell shows in all of
        // them. Cell 0 always stays blank.
        ArrayList<ClassNewsEntity> newsList = new ArrayList<ClassNewsEntity>();
        ClassNewsEntity kb = new ClassNewsEntity();
        for (int i = 0; i < 88; i++) {
            newsList.add(kb);
        }
        try {

            // Column headers go into cells 1 to 7 before the response is parsed, so they survive
            // even when the JSON is malformed.
            for (int i = 1; i < 8; i++) {
                ClassNewsEntity kb2 = new ClassNewsEntity();
                if (i == 1) {
                    kb2.subjectName = "周一";
                } else if (i == 2) {
                    kb2.subjectName = "周二";
                } else if (i == 3) {
                    kb2.subjectName = "周三";
                } else if (i == 4) {
                    kb2.subjectName = "周四";
                } else if (i == 5) {
                    kb2.subjectName = "周五";
                } else if (i == 6) {
                    kb2.subjectName = "周六";
                } else {
                    kb2.subjectName = "周日";
                }
                newsList.set(i, kb2);
            }
            // Lesson labels fill column 0 of rows 1 to 10: i = 3 writes the "第3课" label to cell
            // 24, and the last label lands at cell 80.
            for (int i = 1; i < 11; i++) {
                ClassNewsEntity kb2 = new ClassNewsEntity();
                kb2.subjectName = "第" + i + "课";
                newsList.set(i * 8, kb2);
            }
            JSONObject json = new JSONObject(responseData);
            // Here "message" must be a nested object, read with getJSONObject, unlike the parsers
            // that re-parse a message string.
            JSONObject kcbvalueJsonStr = json.getJSONObject("message").getJSONObject("kcbvalue");
            // Outer keys "1" to "7" are columns and inner keys "1" to "10" are lessons. Cell index
            // is i + k * 8, so day 2, lesson 3 lands at 2 + 24 = 26. Any other outer key has no
            // column in the grid and is not read.
            for (int i = 1; i < 8; i++) {
                if (kcbvalueJsonStr.has("" + i)) {
                    for (int k = 1; k < 11; k++) {
                        // A missing lesson key leaves that cell blank. A present cell that lacks
                        // any of its ten string fields throws, which ends the whole parse with
                        // every later cell left blank.
                        if (kcbvalueJsonStr.getJSONObject("" + i).has(k + "")) {
                            JSONObject kcbObj2 = kcbvalueJsonStr.getJSONObject("" + i).getJSONObject(k + "");
                            ClassNewsEntity kb2 = new ClassNewsEntity();
                            kb2.id = kcbObj2.getString("id");
                            kb2.classId = kcbObj2.getString("classid");
                            kb2.className = kcbObj2.getString("classname");
                            kb2.location = kcbObj2.getString("location");
                            kb2.section = kcbObj2.getString("section");
                            kb2.subjectId = kcbObj2.getString("subjectid");
                            kb2.subjectName = kcbObj2.getString("subjectname");
                            kb2.term = kcbObj2.getString("term");
                            kb2.week = kcbObj2.getString("week");
                            kb2.year = kcbObj2.getString("year");
                            newsList.set(i + k * 8, kb2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        // The list always has 88 entries on return, even after an exception, because it was filled
        // before the try block.
        return newsList;
    }

    /**
     * The outer "message" and its "list" are both JSON text, so each is parsed again before the
     * array is walked.
     */
    public static ArrayList<EventDetailEntity> parseEvents(String responseData) {
        ArrayList<EventDetailEntity> groupList = new ArrayList<EventDetailEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String message = json.getString("message");
            JSONObject json1 = new JSONObject(message);
            String listStr = json1.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                // An element that is not an object throws ClassCastException, which the catch
                // below handles; the loop stops there and events added earlier are kept.
                JSONObject groupJson = (JSONObject) jsonList.get(i);
                EventDetailEntity group = new EventDetailEntity();
                group.eventId = groupJson.getInt("eventid");
                group.title = groupJson.getString("title");
                group.location = groupJson.getString("location");
                group.memberNum = groupJson.getString("membernum");
                group.mtagType = groupJson.getString("mtagtype");
                // Any stick value other than "0" counts as true; when the key is absent, the
                // entity's own default is kept.
                if (groupJson.has("stick")) {
                    group.stick = !"0".equals(groupJson.getString("stick"));
                }
                if (groupJson.has("digest")) {
                    String digest = groupJson.getString("digest");
                    // Both an empty digest and "0" count as false: "2" gives true, "" gives false.
                    group.digest = !StringUtils.isEmpty(digest) && !"0".equals(digest);
                }
                // A missing status or poster field throws after the earlier fields are set, so
                // this event is not added and the loop ends.
                group.status = groupJson.getBoolean("status");
                group.poster = groupJson.getString("poster");
                // The server sends seconds and DateUtils takes milliseconds, so a starttime of 1
                // becomes 1000 before formatting.
                group.startTime = DateUtils.formatDate(groupJson.getLong("starttime") * 1000L);
                group.endTime = DateUtils.formatDate(groupJson.getLong("endtime") * 1000L);
                groupList.add(group);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return groupList;
    }

    /**
     * Same double-parsed envelope as parseEvents, but for a single object; fields after the first
     * missing key stay unset, and the partly filled entity is still returned.
     */
    public static EventDetailEntity parseEventDetail(String responseData) {
        EventDetailEntity event = new EventDetailEntity();
        try {
            JSONObject json = new JSONObject(responseData);
            String message = json.getString("message");
            JSONObject json1 = new JSONObject(message);
            event.eventId = json1.getInt("eventid");
            event.title = json1.getString("title");
            event.detail = json1.getString("detail");
            event.status = json1.getBoolean("status");
            event.joined = json1.getBoolean("joined");
            event.poster = json1.getString("poster");
            event.location = json1.getString("location");
            event.memberNum = json1.getString("membernum");
            event.mtagType = json1.getString("mtagtype");
            event.startTime = DateUtils.formatDate(json1.getLong("starttime") * 1000L);
            event.endTime = DateUtils.formatDate(json1.getLong("endtime") * 1000L);
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return event;
    }

    /**
     * Reads uid, username, sex and note from each element of the re-parsed "list"; a member
     * missing any of these ends the loop, keeping only earlier members.
     */
    public static ArrayList<EventMemberEntity> parseMembers(String responseData) {
        ArrayList<EventMemberEntity> groupList = new ArrayList<EventMemberEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String jsonStr = json.getString("message");
            JSONObject json1 = new JSONObject(jsonStr);
            String listStr = json1.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                JSONObject groupJson = (JSONObject) jsonList.get(i);
                EventMemberEntity group = new EventMemberEntity();
                group.uid = groupJson.getInt("uid");
                group.username = groupJson.getString("username");
                group.sex = groupJson.getInt("sex");
                group.note = groupJson.getString("note");
                groupList.add(group);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return groupList;

    }

    /**
     * Copies only the "pic" string of each list element into a new EventCommentEntity, in array
     * order.
     */
    public static ArrayList<EventCommentEntity> parsePictures(String responseData) {
        ArrayList<EventCommentEntity> commentList = new ArrayList<EventCommentEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String mJsonStrings = json.getString("message");
            JSONObject json2 = new JSONObject(mJsonStrings);
            String messages = json2.getString("list");
            JSONArray arrayPhoto = new JSONArray(messages);

            int length = arrayPhoto.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = (JSONObject) arrayPhoto.get(i);
                String temp = object.getString("pic");
                EventCommentEntity eventComment = new EventCommentEntity();
                eventComment.pic = temp;
                commentList.add(eventComment);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return commentList;
    }

    /**
     * Copies each element's "message" and "author" into a new EventPhotoEntity, in array order.
     */
    public static ArrayList<EventPhotoEntity> parseComments(String responseData) {
        ArrayList<EventPhotoEntity> commentList = new ArrayList<EventPhotoEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String message = json.getString("message");
            JSONObject json1 = new JSONObject(message);
            String listStr = json1.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length = jsonList.length();
            for (int i = 0; i < length; i++) {
                JSONObject commentJson = (JSONObject) jsonList.get(i);
                EventPhotoEntity comment = new EventPhotoEntity();
                comment.message = commentJson.getString("message");
                comment.author = commentJson.getString("author");
                commentList.add(comment);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return commentList;
    }

    public static ForumsPageEntity parseUserStats(String responseData) {
        // The same response is parsed twice: parseMyThreads builds the list by treating "message"
        // as JSON text, while the counts below read "message" as a nested object.
        ArrayList<ClassThreadEntity> classthreads = parseMyThreads(responseData);
        ForumsPageEntity userForumEntity = new ForumsPageEntity();

        try {
            JSONObject json = new JSONObject(responseData);
            JSONObject jsonMsg = json.getJSONObject("message");
            // Only JSONException is caught here. A missing "mythreads" throws before "myposts" is
            // read, so both counts keep their defaults, but the list is still attached below.
            userForumEntity.threadCount = jsonMsg.getInt("mythreads");
            userForumEntity.postCount = jsonMsg.getInt("myposts");
        } catch (JSONException e) {
            LogUtils.error("Exception", e.toString());

        }
        userForumEntity.list = classthreads;
        return userForumEntity;
    }

    /**
     * Builds one ClassThreadEntity per element of the re-parsed "list"; tid, uid, subject and
     * dateline are required, and the other fields are read only when present.
     */
    public static ArrayList<ClassThreadEntity> parseMyThreads(String responseData) {
        ArrayList<ClassThreadEntity> groupList = new ArrayList<ClassThreadEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String jsong = json.getString("message");
            JSONObject json1 = new JSONObject(jsong);
            String jsonong = json1.getString("list");
            JSONArray jsonList = new JSONArray(jsonong);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                JSONObject groupJson = (JSONObject) jsonList.get(i);
                ClassThreadEntity group = new ClassThreadEntity();
                group.tid = groupJson.getInt("tid");
                group.uid = groupJson.getInt("uid");
                // Same flag rules as parseEvents: stick is true for any value except "0", and
                // digest is false for empty or "0".
                if (groupJson.has("stick")) {
                    group.stick = !"0".equals(groupJson.getString("stick"));

                }
                if (groupJson.has("digest")) {
                    String digest = groupJson.getString("digest");
                    group.digest = !StringUtils.isEmpty(digest) && !"0".equals(digest);
                }
                group.subject = groupJson.getString("subject");
                // The display name prefers "name" and falls back to "username"; with neither key
                // present, the field is left unset.
                if (groupJson.has("name")) {
                    group.name = groupJson.getString("name");
                } else if (groupJson.has("username")) {
                    group.name = groupJson.getString("username");
                }
                if (groupJson.has("viewnum")) {
                    group.viewNum = groupJson.getString("viewnum");
                }
                if (groupJson.has("replynum")) {
                    group.replyNum = groupJson.getString("replynum");
                }
                // Dateline is read last and is required, so an element without it has its other
                // fields filled but is never added, and the loop stops there.
                group.date = DateUtils.formatDateTime(groupJson.getLong("dateline") * 1000L);
                groupList.add(group);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return groupList;
    }

    /**
     * The "posts" object is looked up here. If it is missing, the exception skips the thread
     * message as well, whereas parseThreadDetail still reads the thread message in that case.
     */
    public static ThreadPageEntity parseThreadPosts(String responseData) {
        ArrayList<ReplyItem> items;
        String message, message2;
        ThreadPageEntity threadPage = new ThreadPageEntity();
        try {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");

            JSONObject jObject = new JSONObject(message);
            JSONObject jPost = jObject.getJSONObject("posts");
            // parsePostList catches its own failures, so a bad "list" yields a short or empty post
            // list without stopping the read of "thread".
            items = parsePostList(jPost);
            threadPage.posts = items;

            JSONObject jTask = jObject.getJSONObject("thread");
            message2 = jTask.getString("message");

            threadPage.threadMessage = message2;
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return threadPage;
    }

    /**
     * parseReplyList looks up "posts" itself and catches its own errors, so the thread's "message"
     * is still read when "posts" is missing or malformed.
     */
    public static ThreadPageEntity parseThreadDetail(String responseData) {
        ArrayList<ReplyItem> items;
        String message, message2;
        ThreadPageEntity threadPage = new ThreadPageEntity();
        try {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");

            JSONObject jObject = new JSONObject(message);
            items = parseReplyList(jObject);
            threadPage.posts = items;

            JSONObject jTask = jObject.getJSONObject("thread");
            message2 = jTask.getString("message");

            threadPage.threadMessage = message2;
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return threadPage;
    }

    /**
     * Looks up "posts" and its JSON-text "list", turning each element into a ReplyItem through
     * parseReply; each element is serialized to text first because parseReply takes a string.
     */
    private static ArrayList<ReplyItem> parseReplyList(JSONObject jObject) {
        ArrayList<ReplyItem> items = new ArrayList<ReplyItem>();
        try {
            JSONObject jPosts = jObject.getJSONObject("posts");
            String listStr = jPosts.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                JSONObject taskJson = (JSONObject) jsonList.get(i);
                ReplyItem reply = parseReply(taskJson.toString());
                items.add(reply);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return items;
    }

    /**
     * Takes the already extracted "posts" object and reads its JSON-text "list" with parsePost; a
     * failure here returns the items parsed so far.
     */
    private static ArrayList<ReplyItem> parsePostList(JSONObject jObject) {
        ArrayList<ReplyItem> items = new ArrayList<ReplyItem>();
        try {
            String listStr = jObject.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                JSONObject taskJson = (JSONObject)jsonList.get(i);
                ReplyItem post = parsePost(taskJson.toString());
                items.add(post);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return items;
    }

    /**
     * Reads posts.count from the re-parsed message, returning 0 when anything along that path is
     * missing; parseReplyCount reads the same path.
     */
    public static int parsePostCount(String responseData) {
        int count = 0;
        try {
            JSONObject json = new JSONObject(responseData);
            String jsong = json.getString("message");
            JSONObject messageInfo = new JSONObject(jsong);
            JSONObject post = messageInfo.getJSONObject("posts");
            count = post.getInt("count");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return count;
    }

    /**
     * Same lookup as parsePostCount: posts.count inside the re-parsed message, or 0 on any
     * failure.
     */
    public static int parseReplyCount(String responseData) {
        int count = 0;
        try {
            JSONObject json = new JSONObject(responseData);
            String jsong = json.getString("message");
            JSONObject messageInfo = new JSONObject(jsong);
            JSONObject post = messageInfo.getJSONObject("posts");
            count = post.getInt("count");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return count;
    }

    /**
     * Returns thread.pic from the re-parsed message, or "" when any step fails; parseThreadImage
     * performs the same lookup.
     */
    public static String parseThreadPic(String responseData) {
        String pic = "";
        try {
            JSONObject json = new JSONObject(responseData);
            String jsong = json.getString("message");
            JSONObject messageInfo = new JSONObject(jsong);
            JSONObject threadInfo = messageInfo.getJSONObject("thread");
            pic = threadInfo.getString("pic");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return pic;
    }

    /**
     * Splits the post body into the text after the last quote and the quote header. "pic" is read
     * before tid, num, pid and uid, so a post without "pic" leaves all four unset; "ext" is read
     * only by this variant.
     */
    public static ReplyItem parseReply(String json) {
        ReplyItem post = new ReplyItem();
        try {
            JSONObject postObject = new JSONObject(json);
            String message = postObject.getString("message");
            post.content = extractQuoteText(message);
            post.quote = extractQuoteHeader(message);
            post.date = DateUtils.formatDateTime(postObject.getLong("dateline") * 1000L);
            post.username = postObject.getString("username");
            post.pic = postObject.getString("pic");
            if (postObject.has("tid")) {
                post.tid = postObject.getInt("tid");
            }
            if (postObject.has("num")) {
                post.num = postObject.getString("num");
            }
            post.pid = postObject.getInt("pid");
            post.uid = postObject.getInt("uid");
            if (postObject.has("ext")) {
                post.ext = postObject.getString("ext");
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }

        return post;
    }

    /**
     * Fills the same fields as parseReply except "ext". Because "pic" is read last, a post without
     * it still keeps its pid and uid.
     */
    private static ReplyItem parsePost(String json) {
        ReplyItem post = new ReplyItem();
        try {
            JSONObject postObject = new JSONObject(json);
            String message = postObject.getString("message");
            post.content = extractQuoteText(message);
            post.quote = extractQuoteHeader(message);
            post.date = DateUtils.formatDateTime(postObject.getLong("dateline") * 1000L);
            post.username = postObject.getString("username");
            if (postObject.has("tid")) {
                post.tid = postObject.getInt("tid");
            }
            if (postObject.has("num")) {
                post.num = postObject.getString("num");
            }
            post.pid = postObject.getInt("pid");
            post.uid = postObject.getInt("uid");
            post.pic = postObject.getString("pic");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return post;
    }

    /**
     * The list comes from parseThreadList, which reads "message" as JSON text, while the counts
     * here read it as an object. Each count is checked with has() first, so a missing one keeps
     * its default instead of aborting the others.
     */
    public static TaskListResult parseMyThreadsPage(String responseData) {
        ArrayList<Task> taskItems = parseThreadList(responseData);
        TaskListResult listResult = new TaskListResult();
        try {
            JSONObject json = new JSONObject(responseData);
            JSONObject jsonMsg = json.getJSONObject("message");
            if (jsonMsg.has("mythreads")) {
                listResult.threadCount = jsonMsg.getInt("mythreads");
            }
            if (jsonMsg.has("myposts")) {
                listResult.postCount = jsonMsg.getInt("myposts");
            }
            if (jsonMsg.has("sum")) {
                listResult.sum = jsonMsg.getInt("sum");
            }
        } catch (JSONException e) {
            LogUtils.error("Exception", e.toString());
        }
        listResult.list = taskItems;
        return listResult;
    }

    /**
     * The order matters: a missing "posts" object throws before the thread message and the
     * pictures are read, while errors inside the floor list are absorbed by parseFloorList.
     */
    public static TaskDetailResult parseThreadPage(String responseData) {
        TaskDetailResult taskPage = new TaskDetailResult();
        ArrayList<ReplyInfo> replies;
        String message, message2;
        try {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");

            JSONObject jObject = new JSONObject(message);
            JSONObject jPosts = jObject.getJSONObject("posts");
            replies = parseFloorList(jPosts);
            taskPage.posts = replies;

            JSONObject jTask = jObject.getJSONObject("thread");
            message2 = jTask.getString("message");
            taskPage.threadMessage = message2;

            // Unlike "list", "pics" is read as a real JSON array. When the key is absent,
            // taskPage.pics is never assigned; when present, it is replaced with a new list in
            // array order.
            if (jObject.has("pics")) {
                JSONArray taskPics = jObject.getJSONArray("pics");
                int nPics = taskPics.length();
                taskPage.pics = new ArrayList<String>();
                for (int i = 0; i < nPics; i++) {
                    String pic = taskPics.getString(i);
                    taskPage.pics.add(pic);
                }
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return taskPage;
    }

    /**
     * Same lookup as parseThreadPic: thread.pic from the re-parsed message, with "" as the
     * fallback.
     */
    public static String parseThreadImage(String responseData) {
        String image = "";
        try {
            JSONObject json = new JSONObject(responseData);
            String jsong = json.getString("message");
            JSONObject messageInfo = new JSONObject(jsong);
            JSONObject threadInfo = messageInfo.getJSONObject("thread");
            image = threadInfo.getString("pic");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return image;
    }

    /**
     * Reads "count" directly under the re-parsed message, not under "posts" as parsePostCount
     * does; returns 0 on failure.
     */
    public static int parseCount(String responseData) {
        int count = 0;
        try {
            JSONObject json = new JSONObject(responseData);
            String jsong = json.getString("message");
            JSONObject messageInfo = new JSONObject(jsong);
            count = messageInfo.getInt("count");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return count;
    }

    /**
     * Turns each element of the JSON-text "list" of an already extracted posts object into a
     * ReplyInfo through parseFloor, keeping earlier items if one fails.
     */
    private static ArrayList<ReplyInfo> parseFloorList(JSONObject jObject) {
        ArrayList<ReplyInfo> items = new ArrayList<ReplyInfo>();
        try {
            String listStr = jObject.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                JSONObject taskJson = (JSONObject) jsonList.get(i);
                ReplyInfo floor = parseFloor(taskJson.toString());
                items.add(floor);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return items;
    }

    /**
     * Builds one Task per list element. Here "stick" comes from "displayorder", where any value
     * other than "0" gives true, and expectedtime, username, viewnum and replynum are all
     * required, so an element missing one ends the loop.
     */
    private static ArrayList<Task> parseThreadList(String responseData) {
        ArrayList<Task> taskItems = new ArrayList<Task>();
        String message;
        try {
            JSONObject json = new JSONObject(responseData);
            message = json.getString("message");
            JSONObject jObject = new JSONObject(message);
            String listStr = jObject.getString("list");
            JSONArray jsonList = new JSONArray(listStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                JSONObject taskJson = (JSONObject) jsonList.get(i);
                Task task = new Task();
                task.tid = taskJson.getInt("tid");
                task.uid = taskJson.getInt("uid");
                task.subject = taskJson.getString("subject");
                if (taskJson.has("displayorder")) {
                    String digest = taskJson.getString("displayorder");
                    task.stick = !"0".equals(digest);
                }
                if (taskJson.has("digest")) {
                    String digest = taskJson.getString("digest");
                    task.digest = !StringUtils.isEmpty(digest) && !"0".equals(digest);
                }
                task.expectedTime = taskJson.getString("expectedtime");
                task.username = taskJson.getString("username");
                task.viewNum = taskJson.getString("viewnum");
                task.replyNum = taskJson.getString("replynum");
                task.date = DateUtils.formatDateTime(taskJson.getLong("dateline") * 1000L);
                taskItems.add(task);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return taskItems;
    }

    /**
     * Fills the same fields as parsePost, into a ReplyInfo; "pic" is read last, and fields read
     * before a missing key are kept.
     */
    public static ReplyInfo parseFloor(String json) {
        ReplyInfo floor = new ReplyInfo();
        try {
            JSONObject floorObject = new JSONObject(json);
            String message = floorObject.getString("message");
            floor.content = extractQuoteText(message);
            floor.quote = extractQuoteHeader(message);
            floor.date = DateUtils.formatDateTime(floorObject.getLong("dateline") * 1000L);
            floor.username = floorObject.getString("username");
            if (floorObject.has("tid")) {
                floor.tid = floorObject.getInt("tid");
            }
            if (floorObject.has("num")) {
                floor.num = floorObject.getString("num");
            }
            floor.pid = floorObject.getInt("pid");
            floor.uid = floorObject.getInt("uid");
            floor.pic = floorObject.getString("pic");
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }

        return floor;
    }

    private static String stripHtml(String value) {
        // replaceAll treats each pattern as a regular expression. The second pattern's doubled
        // backslashes match a literal backslash, so it removes the quote opener written with
        // backslash-escaped quotes. Bold tags and closers are dropped, "<br />" becomes a newline,
        // and any other tag stays in the text.
        return value.replaceAll("<div class=\"quote\"><span class=\"q\">", "").replaceAll("<div class=\\\\\"quote\\\\\"><span class=\\\\\"q\\\\\">", "").replaceAll("<b>", "").replaceAll("</span></div>", "").replaceAll("</b>", "").replaceAll("<br />", "\n");
    }

    /**
     * Returns the text after the last quote closer with markup stripped. For a message of the
     * quote opener, "<b>A</b> said", the closer, then "Hi<br />there", the result is "Hi" and
     * "there" on two lines.
     */
    public static String extractQuoteText(String value) {
        String quoteTag = "</span></div>";
        int index = value.lastIndexOf(quoteTag);
        // The test is index > 0, so a closer at position 0, or no closer at all, means the whole
        // value is stripped and returned.
        if (index > 0) {
            String temp = value.substring(index + quoteTag.length(), value.length());
            temp = stripHtml(temp);
            return temp;
        } else {
            String returnValue = stripHtml(value);
            return returnValue;
        }
    }

    /**
     * Returns everything before the last quote closer, stripped; in the extractQuoteText example
     * that gives "A said". With nested quotes, all earlier quotes end up in this header.
     */
    public static String extractQuoteHeader(String value) {
        String quoteTag = "</span></div>";
        int index = value.lastIndexOf(quoteTag);
        if (index > 0) {
            String temp = value.substring(0, index);
            temp = stripHtml(temp);
            return temp;
        } else {
            // With no closer past position 0, there is no quote header, so the empty string is
            // returned.
            return "";
        }
    }

    public static String parseTerm(String responseData) {
        String sem;
        try {
            JSONObject json = new JSONObject(responseData);
            JSONObject jobject = json.getJSONObject("message");
            // A term of 1 picks the first label, and any other integer picks the second. Parse
            // failures below also fall back to the second label.
            sem = 1 == jobject.getInt("term") ? "上学期" : "下学期";
        } catch (Exception e) {
            sem = "下学期";
            LogUtils.error("Exception", e.toString());
        }
        return sem;
    }

    /**
     * Ten slots, all starting as one shared blank entity. Key "1" fills index 0 and key "10" fills
     * index 9; other keys are ignored, and "message" must be a nested object holding "classtable".
     */
    public static ArrayList<ClassNewsEntity> parseClassTable(String responseData) {
        ArrayList<ClassNewsEntity> newsList = new ArrayList<ClassNewsEntity>();
        ClassNewsEntity kb = new ClassNewsEntity();
        for (int i = 0; i < 10; i++) {
            newsList.add(kb);
        }
        try {
            JSONObject json = new JSONObject(responseData);
            JSONObject kcbvalueJsonStr = json.getJSONObject("message").getJSONObject("classtable");
            // A present entry missing any of its ten string fields throws, leaving that slot and
            // all later slots blank.
            for (int i = 0; i < 10; i++) {
                if (kcbvalueJsonStr.has((i + 1) + "")) {
                    JSONObject kcbObj2 = kcbvalueJsonStr.getJSONObject((i + 1) + "");
                    ClassNewsEntity kb2 = new ClassNewsEntity();
                    kb2.id = kcbObj2.getString("id");
                    kb2.classId = kcbObj2.getString("classid");
                    kb2.className = kcbObj2.getString("classname");
                    kb2.location = kcbObj2.getString("location");
                    kb2.section = kcbObj2.getString("section");
                    kb2.subjectId = kcbObj2.getString("subjectid");
                    kb2.subjectName = kcbObj2.getString("subjectname");
                    kb2.term = kcbObj2.getString("term");
                    kb2.week = kcbObj2.getString("week");
                    kb2.year = kcbObj2.getString("year");
                    newsList.set(i, kb2);
                }
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return newsList;
    }

    /**
     * The "message" is JSON text of an array, not an object. Each element's "yeargrade" becomes
     * both title and name, and the first element without it ends the list.
     */
    public static ArrayList<ClassEntity> parseGradeList(String responseData) {
        ArrayList<ClassEntity> groupList = new ArrayList<ClassEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String jsonStr = json.getString("message");
            JSONArray jsonList = new JSONArray(jsonStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                ClassEntity group = new ClassEntity();
                group.title = jsonList.getJSONObject(i).getString("yeargrade");
                group.name = group.title;
                groupList.add(group);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return groupList;

    }

    /**
     * Builds a ClassEntity from each element of the re-parsed "message" array; "name" is required,
     * while cid, yeargrade, joined and membernum are read only when present.
     */
    public static ArrayList<ClassEntity> parseClassGrades(String responseData) {
        ArrayList<ClassEntity> groupList = new ArrayList<ClassEntity>();
        try {
            JSONObject json = new JSONObject(responseData);
            String jsonStr = json.getString("message");
            JSONArray jsonList = new JSONArray(jsonStr);
            int length1 = jsonList.length();
            for (int i = 0; i < length1; i++) {
                ClassEntity group = new ClassEntity();
                JSONObject groupJson = jsonList.getJSONObject(i);
                group.title = groupJson.getString("name") + "班";
                group.name = groupJson.getString("name");
                if (groupJson.has("cid")) {
                    group.cid = groupJson.getString("cid");
                }
                if (groupJson.has("yeargrade")) {
                    group.yearGrade = groupJson.getString("yeargrade");
                }
                if (groupJson.has("joined")) {
                    // Only the integer 1 counts as joined; 0 or any other number gives false.
                    group.joined = groupJson.getInt("joined") == 1;
                }
                if (groupJson.has("membernum")) {
                    group.memberNum = groupJson.getInt("membernum");
                }
                // The title is prefixed with the year grade only when yearGrade is non-empty by
                // StringUtils.isEmpty: name "3" with yeargrade "A" gives "A级3班", while name "3"
                // alone gives "3班".
                if (!StringUtils.isEmpty(group.yearGrade)) {
                    group.title = group.yearGrade + "级" + group.title;
                }
                groupList.add(group);
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e.toString());
        }
        return groupList;

    }
}

/*
 * Runs the app's server calls on an IntentService worker thread. onHandleIntent matches the intent
 * action, builds form or multipart parameters from the intent extras plus the uid, username or
 * nickname held in UserSession, posts them through HttpClient, and passes the raw reply on. Most
 * replies go out as broadcasts limited to this package, whose action is the receiving activity's
 * class name; they carry a "what" code, the JSON text and, for paged lists, a "state". Three class
 * queries answer through a ResultReceiver passed in the "wx_receiver" extra instead. Successful
 * login, register, profile, contact and phone replies also update UserSession or the stored user
 * through AvatarLoader, and list and detail replies are counted in RecordCounter before the
 * broadcast.
 */
package com.belsatra.weixiao5313.controller.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.RecordCounter;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.image.ImageDownloader;
import com.belsatra.weixiao5313.controller.utils.BitmapProcessor;
import com.belsatra.weixiao5313.controller.utils.BitmapUtils;
import com.belsatra.weixiao5313.controller.utils.HttpClient;
import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.entity.NewsTypeMapper;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.AccountEditActivity;
import com.belsatra.weixiao5313.view.activity.AccountSettingActivity;
import com.belsatra.weixiao5313.view.activity.CheckIdcardActivity;
import com.belsatra.weixiao5313.view.activity.ChooseClassActivity;
import com.belsatra.weixiao5313.view.activity.ClassTableActivity;
import com.belsatra.weixiao5313.view.activity.ClassThreadDetailActivity;
import com.belsatra.weixiao5313.view.activity.ClassThreadSendActivity;
import com.belsatra.weixiao5313.view.activity.EditClassActivity;
import com.belsatra.weixiao5313.view.activity.EventDetailActivity;
import com.belsatra.weixiao5313.view.activity.EventListActivity;
import com.belsatra.weixiao5313.view.activity.ForumsDetailActivity;
import com.belsatra.weixiao5313.view.activity.ForumsListActivity;
import com.belsatra.weixiao5313.view.activity.ForumsSendActivity;
import com.belsatra.weixiao5313.view.activity.LoginActivity;
import com.belsatra.weixiao5313.view.activity.MainActivity;
import com.belsatra.weixiao5313.view.activity.MyForumsListActivity;
import com.belsatra.weixiao5313.view.activity.NewsDetailActivity;
import com.belsatra.weixiao5313.view.activity.NewsListActivity;
import com.belsatra.weixiao5313.view.activity.PhoneActivity;
import com.belsatra.weixiao5313.view.activity.RegisterActivity;
import com.belsatra.weixiao5313.view.activity.ResetPasswordActivity;
import com.belsatra.weixiao5313.view.activity.SetAvatarActivity;
import com.belsatra.weixiao5313.view.activity.SetClassActivity;
import com.belsatra.weixiao5313.view.activity.SetContectActivity;
import com.belsatra.weixiao5313.view.activity.SplashScreenActivity;
import com.belsatra.weixiao5313.view.activity.TaskDetailActivity;
import com.belsatra.weixiao5313.view.activity.TaskListActivity;
import com.belsatra.weixiao5313.view.activity.TaskSendActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService queues intents and runs onHandleIntent for them one at a time on a single worker
 * thread. Each blocking HttpClient call here therefore runs off the main thread, and the handlers
 * of one service instance never overlap.
 */
public class NetWorkService extends IntentService {

	/**
	 * Holds the R.string.size value, read once by getPageSize and sent as "size" by every request
	 * that sends a page size except fetchClassThreads, which reads the resource itself.
	 */
	private static String pageSize = null;

	/**
	 * Push-bind flag. bindServer sets it from the "result" value of the bind reply, and unbind
	 * sets it to the negation of the unbind reply's result, so a successful unbind clears it. A
	 * reply that cannot be read leaves the previous value.
	 */
	public static boolean bound = false;

	public static boolean started = false;

	/**
	 * The session id sent as "sid". It is static, so every instance and static helper share one
	 * value, and the constructor resets it to AppConfig.DEFAULT_SESSION_ID each time the service
	 * object is created.
	 */
	private static String sessionId = null;

	public NetWorkService() {
		// The string passed to super is the name IntentService gives its worker thread.
		super("MainService");
		sessionId = AppConfig.DEFAULT_SESSION_ID;
	}

	/**
	 * Builds a UserEntity from a reply whose "message" value is itself JSON text, so that text is
	 * parsed a second time into the profile object. Required keys are read with getString or
	 * getInt, which throw when a key is missing. The catch then returns the entity with only the
	 * fields set before the failing key, so a partial user comes back rather than null.
	 */
	private static UserEntity parseUserInfo(JSONObject jsonObject) {

		UserEntity user = new UserEntity();
		try {
			String msg = jsonObject.getString("message");
			JSONObject profile = new JSONObject(msg);
			user.uid = profile.getInt("uid");
			user.sex = profile.getInt("sex");
			user.studentId = profile.getString("studentid");
			user.realName = profile.getString("name");
			user.className = profile.getString("class");
			user.yearGrade = profile.getString("yeargrade");

			user.spaceNote = profile.getString("spacenote");

			// 生日
			user.birthYear = Integer.valueOf(profile.getString("birthyear"));
			// The birth year above and the month and day here arrive as strings and go through
			// Integer.valueOf. A non-numeric value throws NumberFormatException into the catch
			// below, so every field after it keeps its default.
			user.birthMonth = Integer.valueOf(profile.getString("birthmonth"));
			user.birthDay = Integer.valueOf(profile.getString("birthday"));
			// 籍贯
			user.birthProvince = profile.getString("birthprovince");
			user.birthCity = profile.getString("birthcity");
			// 现居住地
			user.resideProvince = profile.getString("resideprovince");
			user.resideCity = profile.getString("residecity");
			// 血型
			user.blood = profile.getString("blood");

			// From here on each key is optional and is checked with has(). An absent key leaves
			// the entity's default, except usertype, which is set to 0 when missing.
			if (profile.has("cid")) {
				user.classId = profile.getString("cid");
			}

			if (profile.has("usertype")) {
				user.userType = profile.getInt("usertype");
			} else {
				user.userType = 0;
			}

			if (profile.has("mobile")) {
				user.mobile = profile.getString("mobile");
			}

			if (profile.has("email")) {
				user.email = profile.getString("email");
			}

			if (profile.has("qq")) {
				user.qq = profile.getString("qq");
			}

			if (profile.has("msn")) {
				user.msn = profile.getString("msn");
			}

			if (profile.has("title")) {
				user.title = profile.getString("title");
			}

			if (profile.has("checked")) {
				user.checked = profile.getInt("checked");
			}

			if (profile.has("reason")) {
				user.reason = profile.getString("reason");
			}

		} catch (Exception e) {
			// A parse failure is only logged; the caller receives the partly filled entity and
			// cannot tell it from a complete one.
			LogUtils.e("Exception", e.toString());
		}

		return user;
	}

	/**
	 * Returns the shared session id, refilling it with AppConfig.DEFAULT_SESSION_ID whenever
	 * StringUtils.isEmpty reports it empty, so callers never need to check it themselves.
	 */
	public static String getSessionId() {

		if (StringUtils.isEmpty(sessionId)) {
			sessionId = AppConfig.DEFAULT_SESSION_ID;
		}

		return sessionId;
	}

	/**
	 * Compresses one picture into the fixed temp file send_image_0_temp.et in the app's folder on
	 * external storage and returns the new path. An empty path comes back unchanged, and if
	 * compression throws, the original path is returned so the upload can still use the
	 * unprocessed file. copyImagesToTemp uses the same file name for its index 0, so each call
	 * overwrites the file an earlier call wrote.
	 */
	private static String toTempImage(String oldPicPath) {

		if (StringUtils.isEmpty(oldPicPath)) {
			return oldPicPath;
		}

		try {
			String dirPath = "";
			File path = Environment.getExternalStorageDirectory();
			// When external storage gives no directory, dirPath stays empty and the temp name
			// becomes a bare relative path.
			if (path != null) {
				dirPath = path.getAbsolutePath() + "/belsatra/data/";
			}

			String name = "send_image_" + 0 + "_temp.et";
			String newImagePath = dirPath + name;

			BitmapUtils.compressImage(oldPicPath, newImagePath);

			// The returned path is switched only after compressImage returns, so a throw inside it
			// keeps the original path.
			oldPicPath = newImagePath;
		} catch (Exception e) {

		}

		return oldPicPath;
	}

	/**
	 * Fetches the full profile for uid. When the reply's "result" is true, it stores the parsed
	 * user through AvatarLoader.saveUser with false as the flag; the login branch passes true. A
	 * null reply or unreadable JSON stores nothing, and nothing is broadcast from here.
	 */
	private static void loadProfile(long uid) {

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", "" + uid));
		params.add(new BasicNameValuePair("sid", getSessionId()));
		// The username sent is whatever UserSession holds at call time; during login this read
		// happens after saveUser(user, true) has already run.
		String oldName = UserSession.getInstance().getUsername();
		params.add(new BasicNameValuePair("username", oldName));

		String json = HttpClient.post(params, AppConfig.API_URL + "ac=profile&op=query");
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean result = jsonObject.getBoolean("result");
				if (result) {

					UserEntity user = parseUserInfo(jsonObject);
					AvatarLoader.saveUser(user, false);
				}
			} catch (Exception e) {
				LogUtils.e("Exception", e.toString());
			}
		}
	}

	/**
	 * Sends a multipart profile update; Action_Account_Setting uses it when a non-empty "idnumber"
	 * extra is present. Extras act as optional fields: userType -1 and a zero sex, year, month or
	 * day mean not given, so they are neither sent nor copied into the entity. Empty text fields
	 * are skipped.
	 */
	private void updateProfile(Intent intent) {

		int userType = intent.getIntExtra("userType", -1);
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		int day = intent.getIntExtra("day", 0);
		String realName = intent.getStringExtra("real_name");
		String view = intent.getStringExtra("view");
		int sex = intent.getIntExtra("sex", 0);
		long uid = UserSession.getInstance().getUid();
		String oldName = UserSession.getInstance().getUsername();
		String idNumber = intent.getStringExtra("idnumber");
		String desc = intent.getStringExtra("description");
		// The "path" extra names a file that is attached as the "idfile" part with an image/png
		// content type.
		String ptt = intent.getStringExtra("path");

		// A fresh entity holds only the fields that were given. On success they are merged into the
		// kept user, and saveUser also gives the session the kept user's class name and id.
		UserEntity user = new UserEntity();

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			// sid, username and uid are always the first three parts. The sid body is built
			// without an explicit charset, unlike every other text part here.
			StringBody type = new StringBody(getSessionId());
			reqEntity.addPart("sid", type);

			StringBody oldname = new StringBody(oldName, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("username", oldname);

			StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("uid", userid);

			// The user type maps to a localized title: 0 student, 1 teacher, 2 parent, and any
			// other value the "other" string. For example, userType 1 sets user.title from
			// R.string.user_type_teacher and sends "1" as usertype. The Action_Account_Setting
			// form branch repeats the same mapping.
			if (userType != -1) {
				user.userType = userType;
				if (userType == 0) {
					user.title = this.getString(R.string.user_type_student);
				} else if (userType == 1) {
					user.title = this.getString(R.string.user_type_teacher);
				} else if (userType == 2) {
					user.title = this.getString(R.string.user_type_parent);
				} else {
					user.title = this.getString(R.string.user_type_other);
				}
				StringBody usertp = new StringBody("" + userType, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("usertype", usertp);
			}

			// The "view" extra is only forwarded to the server; it is not stored in the entity.
			if (!StringUtils.isEmpty(view)) {
				StringBody view2 = new StringBody(view, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("view", view2);
			}
			if (!StringUtils.isEmpty(realName)) {
				user.realName = realName;
				StringBody nameBody = new StringBody(realName, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("name", nameBody);
			}
			if (sex != 0) {
				user.sex = sex;
				StringBody sexBody = new StringBody("" + sex, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("sex", sexBody);
			}

			if (year != 0) {
				user.birthYear = year;
				StringBody birthyearBody = new StringBody("" + year, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("birthyear", birthyearBody);
			}
			if (month != 0) {
				user.birthMonth = month;
				StringBody monthBody = new StringBody("" + month, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("birthmonth", monthBody);
			}
			if (day != 0) {
				user.birthDay = day;
				StringBody dayBody = new StringBody("" + day, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("birthday", dayBody);
			}

			// These two test for null, not emptiness, so an empty idnumber or description is still
			// sent as an empty part.
			if (idNumber != null) {
				StringBody idnumberBody = new StringBody(idNumber, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("idnumber", idnumberBody);
			}

			if (desc != null) {
				StringBody descBody = new StringBody(desc, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("description", descBody);
			}

			if (ptt != null) {
				File file = new File(ptt);
				FileBody pttfile = new FileBody(file, "image/png");
				reqEntity.addPart("idfile", pttfile);
			}

		} catch (Exception e) {
			// A failure while building a part is logged, and the request is still posted with the
			// parts added before it.
			LogUtils.e("Exception", e.toString());
		}

		String json = HttpClient.post(reqEntity, AppConfig.API_URL + "ac=profile&op=update");
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean result = jsonObject.getBoolean("result");
				// Only a true "result" stores the entity. A false result, a null reply or bad JSON
				// stores nothing, but the reply is still broadcast below.
				if (result) {

					AvatarLoader.saveUser(user, false);
				}
			} catch (Exception e) {
				LogUtils.e("Exception", e.toString());
			}
		}

		// Both account screens receive the same reply under code 2005 whatever its outcome, and
		// the JSON may be null when the post returned nothing.
		broadcastJson(AccountSettingActivity.class.getName(), 2005, json);
		broadcastJson(AccountEditActivity.class.getName(), 2005, json);

		// Only a request that carried a non-empty view also notifies CheckIdcardActivity.
		if (!StringUtils.isEmpty(view)) {
			broadcastJson(CheckIdcardActivity.class.getName(), 2005, json);
		}

	}

	/**
	 * Queries the members of class cid and returns the raw reply through resultReceiver with
	 * result code 107, under the bundle key "Action_Get_My_Class". If the receiver or the intent
	 * is null, it returns before making any request, so the caller gets no answer at all.
	 */
	private static void fetchClassMembers(Intent intent, ResultReceiver resultReceiver) {

		if (resultReceiver == null || intent == null) {
			return;
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		long uid = UserSession.getInstance().getUid();
		String cid = intent.getStringExtra("cid");
		params.add(new BasicNameValuePair("op", "members"));
		params.add(new BasicNameValuePair("cid", cid));
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));

		String response = HttpClient.post(params, AppConfig.API_URL + "ac=myclass");

		// fetchTodayClass uses the same bundle key, so a receiver serving both must tell the
		// replies apart by result code: 107 here, 3 there.
		Bundle bundle = new Bundle();
		bundle.putString("Action_Get_My_Class", response);
		resultReceiver.send(107, bundle);
	}

	/**
	 * Each broadcast helper sets the action to the receiving activity's class name and limits
	 * delivery to this app with setPackage. broadcastWhat carries only the "what" code, with no
	 * reply text.
	 */
	private void broadcastWhat(String action, int what) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.setPackage(getPackageName());
		intent.putExtra("what", what);
		sendBroadcast(intent);
	}

	/**
	 * Adds "state" next to "what" and "json"; paged handlers put the caller's own "state" extra
	 * here, so the receiver gets back the value it sent.
	 */
	private void broadcastWithState(String actionName, int action, int state, String json) {
		Intent intent = new Intent();
		intent.setAction(actionName);
		intent.setPackage(getPackageName());
		intent.putExtra("what", action);
		intent.putExtra("json", json);
		intent.putExtra("state", state);
		sendBroadcast(intent);
	}

	/**
	 * Sends "what" and the raw "json" text unchanged; json is null when HttpClient.post returned
	 * null, and the extra then holds null.
	 */
	private void broadcastJson(String actionName, int action, String json) {
		Intent intent = new Intent();
		intent.setAction(actionName);
		intent.setPackage(getPackageName());
		intent.putExtra("what", action);
		intent.putExtra("json", json);
		sendBroadcast(intent);
	}

	/**
	 * Compresses each picture into send_image_<i>_temp.et in the same folder toTempImage uses and
	 * returns the new paths in input order. A null array is returned as null, and an empty array
	 * yields an empty one. If any compression throws, the whole original array is returned, so an
	 * upload never mixes temp and original files.
	 */
	private static String[] copyImagesToTemp(String[] oldPicPath) {
		if (oldPicPath == null) {
			return oldPicPath;
		}

		String[] newPicPath = null;
		try {
			newPicPath = new String[oldPicPath.length];
			for (int i = 0; i < oldPicPath.length; i++) {
				String dirPath = "";
				File path = Environment.getExternalStorageDirectory();
				if (path != null) {
					dirPath = path.getAbsolutePath() + "/belsatra/data/";
				}

				String name = "send_image_" + i + "_temp.et";
				String newImagePath = dirPath + name;
				newPicPath[i] = newImagePath;

				BitmapUtils.compressImage(oldPicPath[i], newImagePath);
			}
		} catch (Exception e) {
			return oldPicPath;
		}

		return newPicPath;
	}

	/**
	 * Reads R.string.size from the application instance on first use and keeps it in the static
	 * pageSize; later calls reuse the cached string.
	 */
	private static String getPageSize() {

		if (pageSize == null) {
			pageSize = MainApplication.getInstance().getString(R.string.size);
		}
		return pageSize;
	}

	/**
	 * Updates email, qq and msn with a form post that, unlike most requests here, carries no sid.
	 * Only non-empty values are sent, but on a true result the session setters receive all three
	 * raw extras, including null or empty ones.
	 */
	private void updateContact(Intent intent) {

		String email = intent.getStringExtra("email");
		String qq = intent.getStringExtra("qq");
		String msn = intent.getStringExtra("msn");

		long uid = UserSession.getInstance().getUid();
		String oldName = UserSession.getInstance().getUsername();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", oldName));
		params.add(new BasicNameValuePair("uid", uid + ""));

		UserEntity user = new UserEntity();
		if (!StringUtils.isEmpty(email)) {
			user.email = email;
			params.add(new BasicNameValuePair("email", email));
		}
		if (!StringUtils.isEmpty(qq)) {
			user.qq = qq;
			params.add(new BasicNameValuePair("qq", qq));
		}
		if (!StringUtils.isEmpty(msn)) {
			user.msn = msn;
			params.add(new BasicNameValuePair("msn", msn));
		}

		String json = HttpClient.post(params, AppConfig.API_URL + "ac=contact");
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				boolean result = jsonObject.getBoolean("result");
				if (result) {

					UserSession session = UserSession.getInstance();
					session.setQq(qq);
					session.setEmail(email);
					session.setMsn(msn);

				}
			} catch (Exception e) {
				LogUtils.e("Exception", e.toString());
			}
		}

		// SetContectActivity gets the reply under 2005, the same code the profile updates use,
		// whether or not the update succeeded.
		broadcastJson(SetContectActivity.class.getName(), 2005, json);
	}

	/**
	 * Same request shape as fetchClassMembers but with op "today"; the reply goes back under
	 * result code 3. It returns without a request if the receiver or the intent is null.
	 */
	private static void fetchTodayClass(Intent intent, ResultReceiver resultReceiver) {

		if (resultReceiver == null || intent == null) {
			return;
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		long uid = UserSession.getInstance().getUid();
		String cid = intent.getStringExtra("cid");
		params.add(new BasicNameValuePair("op", "today"));
		params.add(new BasicNameValuePair("cid", cid));
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));

		String response = HttpClient.post(params, AppConfig.API_URL + "ac=myclass");

		Bundle bundle = new Bundle();
		bundle.putString("Action_Get_My_Class", response);
		resultReceiver.send(3, bundle);
	}

	/**
	 * Lists the teacher's classes with op "teacher" and broadcasts the reply to EditClassActivity
	 * under code 2056.
	 */
	private void fetchTeacherClasses() {

		long uid = UserSession.getInstance().getUid();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("op", "teacher"));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=myclass");
		String cls = EditClassActivity.class.getName();
		// drop anything the server sends before the JSON object
		if (resp != null) {
			// For example, a reply "xx{...}" has index 2 and becomes "{...}". An index of 0, or -1
			// when there is no brace, leaves the reply unchanged.
			int index = resp.indexOf("{");
			if (index > 0) {
				resp = resp.substring(index, resp.length());
			}
		}
		broadcastJson(cls, 2056, resp);
		LogUtils.e("dev", resp);
	}

	private void sendForums(Intent intent) {

		String title = intent.getStringExtra("title");
		String thread = intent.getStringExtra("thread");
		// The nickname, not the login username, is sent as "username" in posts and replies.
		String username = UserSession.getInstance().getNickname();

		String ptt = intent.getStringExtra("ptt");
		String[] picPath = intent.getStringArrayExtra("paths");

		long uid = UserSession.getInstance().getUid();

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			StringBody type = new StringBody(getSessionId());
			reqEntity.addPart("sid", type);

			StringBody op = new StringBody("post", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("op", op);

			StringBody ac = new StringBody("SchoolThread", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("ac", ac);

			StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("uid", userid);

			StringBody subject = new StringBody(title, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("subject", subject);

			StringBody cont = new StringBody(thread, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("message", cont);

			StringBody usern = new StringBody(username, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("username", usern);

			// For example, three paths become the parts png0, png1 and png2, pointing at
			// send_image_0 to send_image_2; a null "paths" extra attaches no pictures.
			String[] newArray = copyImagesToTemp(picPath);
			if (newArray != null) {
				for (int i = 0; i < newArray.length; i++) {
					File file = new File(newArray[i]);
					FileBody fb = new FileBody(file, "image/png");
					reqEntity.addPart("png" + i, fb);
				}
			}
			if (!TextUtils.isEmpty(ptt)) {
				File file = new File(ptt);
				FileBody fb = new FileBody(file, "audio/*");
				reqEntity.addPart("amr0", fb);
			}
		} catch (Exception e) {
		}

		// If building any part throws, the exception is swallowed without a log, and the entity is
		// posted with whatever parts were added before the failure.
		String json = HttpClient.post(reqEntity, AppConfig.UPLOAD_URL);

		// ForumsSendActivity receives the reply under 2041, even when it is null.
		broadcastJson(ForumsSendActivity.class.getName(), 2041, json);
	}

	/**
	 * Fetches one page of class cid's threads with op "threads" and returns it through
	 * resultReceiver with result code 6. The "start" extra, defaulting to 0 where other lists
	 * default to 1, is sent as the page number. The "state" extra is returned unchanged in the
	 * bundle next to the reply.
	 */
	private void fetchClassThreads(Intent intent, ResultReceiver resultReceiver) {

		if (resultReceiver == null || intent == null) {
			return;
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		long uid = UserSession.getInstance().getUid();
		int start = intent.getIntExtra("start", 0);
		int state = intent.getIntExtra("state", 0);
		String cid = intent.getStringExtra("cid");

		params.add(new BasicNameValuePair("op", "threads"));
		params.add(new BasicNameValuePair("cid", cid));
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("page", start + ""));
		params.add(new BasicNameValuePair("size", getString(R.string.size)));

		String response = HttpClient.post(params, AppConfig.API_URL + "ac=myclass");

		Bundle bundle = new Bundle();
		bundle.putString("Action_Get_Class_Thread", response);
		bundle.putInt("Action_Get_Class_Thread_State", state);
		resultReceiver.send(6, bundle);
	}

	/**
	 * Lists the classes the user may join, with view "others", and sends them to SetClassActivity
	 * under 2052, the same code fetchMyClasses uses for its SetClassActivity reply.
	 */
	private void fetchAddClasses() {

		long uid = UserSession.getInstance().getUid();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("view", "others"));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=class");
		String cls = SetClassActivity.class.getName();
		broadcastJson(cls, 2052, resp);

	}

	/**
	 * Same multipart shape as sendForums, but with ac "ClassThread" and an extra cid part naming
	 * the class. The reply goes to ClassThreadSendActivity under 2058.
	 */
	private void sendClassThread(Intent intent) {

		String title = intent.getStringExtra("title");
		String thread = intent.getStringExtra("thread");
		String cid = intent.getStringExtra("cid");
		String username = UserSession.getInstance().getNickname();

		long uid = UserSession.getInstance().getUid();

		String ptt = intent.getStringExtra("ptt");
		String[] picPath = intent.getStringArrayExtra("paths");

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			StringBody type = new StringBody(getSessionId());
			reqEntity.addPart("sid", type);

			StringBody op = new StringBody("post", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("op", op);

			StringBody ac = new StringBody("ClassThread", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("ac", ac);

			StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("uid", userid);

			StringBody classid = new StringBody(cid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("cid", classid);

			StringBody subject = new StringBody(title, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("subject", subject);

			StringBody cont = new StringBody(thread, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("message", cont);

			StringBody usern = new StringBody(username, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("username", usern);

			String[] newArray = copyImagesToTemp(picPath);
			if (newArray != null) {
				for (int i = 0; i < newArray.length; i++) {
					File file = new File(newArray[i]);
					FileBody fb = new FileBody(file, "image/png");
					reqEntity.addPart("png" + i, fb);
				}
			}
			if (!TextUtils.isEmpty(ptt)) {
				File file = new File(ptt);
				FileBody fb = new FileBody(file, "audio/*");
				reqEntity.addPart("amr0", fb);
			}
		} catch (Exception e) {
		}

		String json = HttpClient.post(reqEntity, AppConfig.UPLOAD_URL);

		broadcastJson(ClassThreadSendActivity.class.getName(), 2058, json);
	}

	/**
	 * Asks the server to drop the push binding for the current uid. The reply is not broadcast;
	 * only the bound flag reflects it.
	 */
	private static void unbind() {

		long uid = UserSession.getInstance().getUid();

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));

		String json = HttpClient.post(params, AppConfig.API_URL + "ac=unbind");

		try {
			JSONObject jsonObject = new JSONObject(json);
			bound = !jsonObject.getBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a reply to homework tid as multipart, with ac "Homework" and op "comment". The pid
	 * part is added only when non-empty. One picture goes through toTempImage and becomes png0,
	 * and a non-empty ptt file becomes amr0. TaskDetailActivity receives the reply under 2051.
	 */
	private void sendTaskReply(Intent intent) {

		String reply = intent.getStringExtra("reply");
		String pid = intent.getStringExtra("pid");
		// tid is read as an int extra, defaulting to 0, and sent as its decimal text.
		int tid = intent.getIntExtra("tid", 0);
		String cid = intent.getStringExtra("cid");
		String ptt = intent.getStringExtra("ptt");
		String picPath = intent.getStringExtra("picPath");
		String username = UserSession.getInstance().getNickname();
		long uid = UserSession.getInstance().getUid();

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			StringBody type = new StringBody(getSessionId());
			reqEntity.addPart("sid", type);

			StringBody ac = new StringBody("Homework", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("ac", ac);

			StringBody op = new StringBody("comment", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("op", op);

			StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("uid", userid);

			StringBody sclassId = new StringBody(cid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("cid", sclassId);

			StringBody usern = new StringBody(username, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("username", usern);

			StringBody cont = new StringBody(reply, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("message", cont);

			StringBody stid = new StringBody("" + tid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("tid", stid);

			if (!StringUtils.isEmpty(pid)) {
				StringBody spid = new StringBody(pid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("pid", spid);
			}

			if (!TextUtils.isEmpty(picPath)) {
				picPath = toTempImage(picPath);
				File file = new File(picPath);
				FileBody fb = new FileBody(file, "image/png");
				reqEntity.addPart("png0", fb);
			}
			if (!TextUtils.isEmpty(ptt)) {
				File file = new File(ptt);
				FileBody fb = new FileBody(file, "audio/*");
				reqEntity.addPart("amr0", fb);
			}
		} catch (Exception e) {
		}

		String json = HttpClient.post(reqEntity, AppConfig.UPLOAD_URL);

		broadcastJson(TaskDetailActivity.class.getName(), 2051, json);
	}

	/**
	 * Posts new homework for class cid, with ac "Homework" and op "post". The "use_time" extra is
	 * sent as "time", and pictures and audio are attached the same way as in sendForums. The reply
	 * goes to TaskSendActivity under 2045.
	 */
	private void sendTask(Intent intent) {

		String title = intent.getStringExtra("title");
		String thread = intent.getStringExtra("thread");
		String cid = intent.getStringExtra("cid");
		String usetime = intent.getStringExtra("use_time");
		String username = UserSession.getInstance().getNickname();

		String[] picPath = intent.getStringArrayExtra("paths");
		String ptt = intent.getStringExtra("ptt");

		long uid = UserSession.getInstance().getUid();

		MultipartEntity reqEntity = new MultipartEntity();
		try {
			StringBody type = new StringBody(getSessionId());
			reqEntity.addPart("sid", type);

			StringBody ac = new StringBody("Homework", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("ac", ac);

			StringBody op = new StringBody("post", Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("op", op);

			StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("uid", userid);

			StringBody classid = new StringBody(cid, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("cid", classid);

			StringBody time = new StringBody(usetime, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("time", time);

			StringBody subject = new StringBody(title, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("subject", subject);

			StringBody cont = new StringBody(thread, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("message", cont);

			StringBody usern = new StringBody(username, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("username", usern);

			String[] newArray = copyImagesToTemp(picPath);
			if (newArray != null) {
				for (int i = 0; i < newArray.length; i++) {
					File file = new File(newArray[i]);
					FileBody fb = new FileBody(file, "image/png");
					reqEntity.addPart("png" + i, fb);
				}
			}
			if (!TextUtils.isEmpty(ptt)) {
				File file = new File(ptt);
				FileBody fb = new FileBody(file, "audio/*");
				reqEntity.addPart("amr0", fb);
			}

		} catch (Exception e) {
		}

		String json = HttpClient.post(reqEntity, AppConfig.UPLOAD_URL);
		broadcastJson(TaskSendActivity.class.getName(), 2045, json);
	}

	/**
	 * Asks for the current term of the current school year. The reply is counted under id 8
	 * before the broadcast.
	 */
	private void fetchClassTable(Intent intent) {

		long uid = UserSession.getInstance().getUid();
		String cls = intent.getStringExtra("cid");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("classid", cls));
		// A school year is named by the year it starts in September; its first term runs to
		// January, the second from February.
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH) + 1;
		params.add(new BasicNameValuePair("term", month >= 2 && month < 9 ? "2" : "1"));
		// For example: in March, month is 3, so term is "2" and the year sent is the current year
		// minus 1. In October, month is 10, so term is "1" and the year is the current one. In
		// January, month is 1, so term is "1" and the year is again the current year minus 1.
		params.add(new BasicNameValuePair("year", (now.get(Calendar.YEAR) - (month < 9 ? 1 : 0)) + ""));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=classtable");
		String name = ClassTableActivity.class.getName();

		RecordCounter.getInstance().updateCount(resp, 8, 0);

		broadcastJson(name, 2046, resp);
	}

	/**
	 * Lists the user's classes with view "teacher". The "type" extra only picks the receiver: 0,
	 * the default, goes to SetClassActivity, and any other value goes to ChooseClassActivity, both
	 * under 2052.
	 */
	private void fetchMyClasses(Intent intent) {

		long uid = UserSession.getInstance().getUid();

		int what = intent.getIntExtra("type", 0);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("view", "teacher"));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=class");
		if (what == 0) {
			String name = SetClassActivity.class.getName();
			broadcastJson(name, 2052, resp);
		} else {
			String name = ChooseClassActivity.class.getName();
			broadcastJson(name, 2052, resp);
		}
	}

	/**
	 * Joins class cid with op "join" and reports to EditClassActivity under 2053. removeClass
	 * below sends the same request with op "out" and reports under 2054.
	 */
	private void addClass(Intent intent) {

		long uid = UserSession.getInstance().getUid();
		String cls = intent.getStringExtra("cid");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("cid", cls));
		params.add(new BasicNameValuePair("op", "join"));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=class");
		String clsDelete = EditClassActivity.class.getName();
		broadcastJson(clsDelete, 2053, resp);
	}

	private void removeClass(Intent intent) {

		long uid = UserSession.getInstance().getUid();
		String cls = intent.getStringExtra("cid");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("cid", cls));
		params.add(new BasicNameValuePair("op", "out"));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=class");
		String clsDelete = EditClassActivity.class.getName();
		broadcastJson(clsDelete, 2054, resp);
	}

	/**
	 * Deletes homework thread tid and sends the reply to TaskListActivity under 2055. Unlike the
	 * other class requests, the class id comes from the session's stored class, not from the
	 * intent.
	 */
	private void deleteTask(Intent intent) {

		long uid = UserSession.getInstance().getUid();
		String cls = UserSession.getInstance().getClassId();
		String sTid = intent.getStringExtra("tid");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("tid", sTid));
		params.add(new BasicNameValuePair("cid", cls));
		params.add(new BasicNameValuePair("op", "deletethread"));

		String resp = HttpClient.post(params, AppConfig.API_URL + "ac=homework");
		String name = TaskListActivity.class.getName();
		broadcastJson(name, 2055, resp);
	}

	/**
	 * Registers this device for push by posting to AppConfig.UPLOAD_URL, with ac and op as form
	 * fields. It sends the clientId and channelId extras, the DEV_ID device type, and the
	 * session's user type and class id.
	 */
	private static void bindServer(Intent intent) {

		String clientId = intent.getStringExtra("clientId");
		String channelId = intent.getStringExtra("channelId");
		int deviceType = intent.getIntExtra("DEV_ID", 0);

		long uid = UserSession.getInstance().getUid();
		String cid = UserSession.getInstance().getClassId();

		// Class id "0" is sent when the session has none, and also for a guest whatever class the
		// session holds.
		if (StringUtils.isEmpty(cid)) {
			cid = "0";
		}
		
		if (AvatarLoader.isGuest()) {
			cid = "0";
		}
		int type = UserSession.getInstance().getUserType();
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", getSessionId()));
		params.add(new BasicNameValuePair("uid", uid + ""));
		params.add(new BasicNameValuePair("cid", cid + ""));
		params.add(new BasicNameValuePair("client_id", clientId));
		params.add(new BasicNameValuePair("channel_id", channelId));
		params.add(new BasicNameValuePair("device_type", deviceType + ""));
		params.add(new BasicNameValuePair("type", type + ""));
		params.add(new BasicNameValuePair("appcert", "0"));
		params.add(new BasicNameValuePair("ac", "PushService"));
		params.add(new BasicNameValuePair("op", "bind"));

		String res = HttpClient.post(params, AppConfig.UPLOAD_URL);

		LogUtils.e("push", "[  on bind2server  res=" + res + " ]");

		// If the reply lacks "result" or cannot be parsed (a null reply included), bound keeps its
		// earlier value, so the refresh below can still run because of an earlier successful bind.
		try {
			JSONObject jsonObject = new JSONObject(res);
			if (jsonObject.has("result")) {
				bound = jsonObject.getBoolean("result");
			}
		} catch (Exception e) {
			LogUtils.d("Exception", e.toString());
		}
		// ImageDownloader is refreshed whenever bound is true after the call.
		if (bound) {
			ImageDownloader.getInstance().refresh();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Dispatches on the intent action through a single if/else chain; an action that matches no
	 * branch does nothing. The "wx_receiver" extra is read for every intent, but only the three
	 * handlers that answer through a ResultReceiver use it.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		ResultReceiver resultReceiver = intent.getParcelableExtra("wx_receiver");
		String action = intent.getAction();
		// Login posts the username and password with ac "Login" and op "unique" to UPLOAD_URL. On
		// a true result the "message" string is parsed for uid and username, the user is saved
		// with flag true, and loadProfile runs synchronously. The full profile request therefore
		// finishes before LoginActivity receives the login reply.
		if ("Action_Login".equals(action)) {

			String userName = intent.getStringExtra("user_name");
			String password = intent.getStringExtra("password");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("ac", "Login"));
			params.add(new BasicNameValuePair("op", "unique"));
			params.add(new BasicNameValuePair("username", userName));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("sid", getSessionId()));

			String json = HttpClient.post(params, AppConfig.UPLOAD_URL);
			if (json != null) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean result = jsonObject.getBoolean("result");
					if (result) {
						String msg = jsonObject.getString("message");
						JSONObject profile = new JSONObject(msg);
						UserEntity user = new UserEntity();
						user.uid = profile.getInt("uid");
						user.username = profile.getString("username");
						AvatarLoader.saveUser(user, true);

						loadProfile(user.uid);
					}
				} catch (Exception e) {
					LogUtils.e("Exception", e.toString());
				}
			}

			// The login reply goes out under 2001 even when it failed or was null.
			broadcastJson(LoginActivity.class.getName(), 2001, json);

		} else if ("Action_Register".equals(action)) {

			// Register posts the username, password and mobile number. On a true result, the new
			// uid and the chosen username are written straight into UserSession; here the uid is
			// read from "message" as a nested object, not from a JSON string as in login. The
			// reply goes to RegisterActivity under 2003.
			String userName = intent.getStringExtra("user_name");
			String password = intent.getStringExtra("password");
			String tel = intent.getStringExtra("tel");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("username", userName));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("mobile", tel));
			params.add(new BasicNameValuePair("sid", getSessionId()));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=register");
			if (json != null) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean result = jsonObject.getBoolean("result");
					if (result) {
						UserSession session = UserSession.getInstance();
						session.setUid(jsonObject.getJSONObject("message").getInt("uid"));
						session.setUsername(userName);
					}
				} catch (Exception e) {
					LogUtils.e("Exception", e.toString());
				}
			}

			LogUtils.d("Register", json);

			broadcastJson(RegisterActivity.class.getName(), 2003, json);
		} else if ("Action_Account_Setting".equals(action)) {

			// A non-empty idnumber sends the whole update through the multipart updateProfile;
			// otherwise the fields are sent below as a plain form post.
			String idnum = intent.getStringExtra("idnumber");

			if (!StringUtils.isEmpty(idnum)) {
				updateProfile(intent);
			} else {
				String className = intent.getStringExtra("_class");
				String cid = intent.getStringExtra("cid");
				int userType = intent.getIntExtra("userType", -1);
				int year = intent.getIntExtra("year", 0);
				int month = intent.getIntExtra("month", 0);
				int day = intent.getIntExtra("day", 0);
				String realName = intent.getStringExtra("real_name");
				int sex = intent.getIntExtra("sex", 0);

				String start_year = intent.getStringExtra("start_year");
				String student_id = intent.getStringExtra("student_id");

				String province = intent.getStringExtra("sheng");
				String city = intent.getStringExtra("shi");
				String resideProvince = intent.getStringExtra("shengAddress");
				String resideCity = intent.getStringExtra("shiAddress");

				String blood = intent.getStringExtra("blood");
				String spaceNote = intent.getStringExtra("spacenote");

				long uid = UserSession.getInstance().getUid();
				String oldName = UserSession.getInstance().getUsername();

				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("username", oldName));
				params.add(new BasicNameValuePair("uid", uid + ""));

				// The object returned by AvatarLoader.getCurrentUser has its fields set before the
				// request is made, whether or not the server later accepts them; only a true
				// result saves it.
				UserEntity user = AvatarLoader.getCurrentUser();
				// classId and className are always overwritten from the extras, and cid is always
				// sent, even when those extras are null.
				user.classId = cid;
				params.add(new BasicNameValuePair("cid", cid));
				user.className = className;
				if (userType != -1) {
					user.userType = userType;
					if (userType == 0) {
						user.title = this.getString(R.string.user_type_student);
					} else if (userType == 1) {
						user.title = this.getString(R.string.user_type_teacher);
					} else if (userType == 2) {
						user.title = this.getString(R.string.user_type_parent);
					} else {
						user.title = this.getString(R.string.user_type_other);
					}
					params.add(new BasicNameValuePair("usertype", userType + ""));
				}
				if (!StringUtils.isEmpty(realName)) {
					user.realName = realName;
					params.add(new BasicNameValuePair("name", realName));
				}
				if (sex != 0) {
					user.sex = sex;
					params.add(new BasicNameValuePair("sex", sex + ""));
				}
				// start_year only changes the local entity; it is never sent to the server.
				if (!StringUtils.isEmpty(start_year)) {
					user.yearGrade = start_year;
				}
				if (!StringUtils.isEmpty(student_id)) {
					user.studentId = student_id;
					params.add(new BasicNameValuePair("studentid", student_id));
				}
				if (year != 0) {
					user.birthYear = year;
					params.add(new BasicNameValuePair("birthyear", year + ""));
				}
				if (month != 0) {
					user.birthMonth = month;
					params.add(new BasicNameValuePair("birthmonth", month + ""));
				}
				if (day != 0) {
					user.birthDay = day;
					params.add(new BasicNameValuePair("birthday", day + ""));
				}
				if (!StringUtils.isEmpty(province)) {
					user.birthProvince = province;
					params.add(new BasicNameValuePair("birthprovince", province));
				}
				if (!StringUtils.isEmpty(city)) {
					user.birthCity = city;
					params.add(new BasicNameValuePair("birthcity", city));
				}

				if (!StringUtils.isEmpty(resideProvince)) {
					user.resideProvince = resideProvince;
					params.add(new BasicNameValuePair("resideprovince", resideProvince));
				}
				if (!StringUtils.isEmpty(resideCity)) {
					user.resideCity = resideCity;
					params.add(new BasicNameValuePair("residecity", resideCity));
				}

				if (!StringUtils.isEmpty(blood)) {
					user.blood = blood;
					params.add(new BasicNameValuePair("blood", blood));
				}

				// spacenote is set and sent unconditionally, so a missing extra sends a null value
				// and sets the local note to null.
				user.spaceNote = spaceNote;
				params.add(new BasicNameValuePair("spacenote", spaceNote));

				params.add(new BasicNameValuePair("sid", getSessionId()));

				String json = HttpClient.post(params, AppConfig.API_URL + "ac=profile&op=update");
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						boolean result = jsonObject.getBoolean("result");
						if (result) {

							// After saving, the session's class name and id are copied from the
							// entity, so the session takes the class chosen in this request.
							AvatarLoader.saveUser(user, false);

							UserSession session = UserSession.getInstance();
							session.setClassName(user.className);
							session.setClassId(user.classId);
						}
					} catch (Exception e) {
						LogUtils.e("Exception", e.toString());
					}
				}

				broadcastJson(AccountSettingActivity.class.getName(), 2005, json);
				broadcastJson(AccountEditActivity.class.getName(), 2005, json);
			}
		} else if ("Action_Get_Classes".equals(action)) {
			// Classes for one start year, requested with view "list", go to SetClassActivity under
			// 2007. The branch below requests the list of start years with view "yeargrade" and
			// sends it to the same screen under 2008.
			String startYear = intent.getStringExtra("start_year");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("yeargrade", startYear));
			params.add(new BasicNameValuePair("view", "list"));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=class");

			broadcastJson(SetClassActivity.class.getName(), 2007, json);
		} else if ("Action_Get_Start_Year".equals(action)) {

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("view", "yeargrade"));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=class");

			broadcastJson(SetClassActivity.class.getName(), 2008, json);
		} else if ("Action_Get_School_News".equals(action)) {
			// School news: smid selects the news list, and NewsTypeMapper.getType(smid) supplies
			// both the RecordCounter id and the broadcast's "what" code. page and state default to
			// 1.
			int page = intent.getIntExtra("page", 1);
			int state = intent.getIntExtra("state", 1);
			String smid = intent.getStringExtra("smid");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("view", "news"));
			params.add(new BasicNameValuePair("smid", smid));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("size", getPageSize()));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=news");

			String name = NewsListActivity.class.getName();

			int newsType = NewsTypeMapper.getType(smid);
			RecordCounter.getInstance().updateCount(json, newsType, state);

			broadcastWithState(name, NewsTypeMapper.getType(smid), state, json);
		} else if ("Action_Get_School_News_Detil".equals(action)) {

			// News detail requests news newsId with the screen width from
			// SplashScreenActivity.contentWidth and sends the reply to NewsDetailActivity under
			// 2011.
			String newsId = intent.getStringExtra("newsId");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("newsid", newsId));
			params.add(new BasicNameValuePair("view", "news"));
			params.add(new BasicNameValuePair("width", "" + SplashScreenActivity.contentWidth));

			String resp = HttpClient.post(params, AppConfig.API_URL + "ac=news");
			String name = NewsDetailActivity.class.getName();

			// The detail reply is counted under id 1 with state 0, keyed by the news id parsed
			// with Integer.valueOf, so newsId has to be a decimal string.
			RecordCounter.getInstance().updateCountWithValue(resp, 1, 0,
					Integer.valueOf(newsId));

			broadcastJson(name, 2011, resp);

		} else if ("Action_Get_School_Activities".equals(action)) {

			// Event list: type 0 to 3 selects the server filter "all", "going", "over" or "mine"
			// and the counter ids 2, 15, 16 and 17. For example, type 1 sends "going" and counts
			// under 15. Any other type sends no filter and updates no counter, but the reply is
			// still broadcast under 2021.
			int page = intent.getIntExtra("page", 1);
			int state = intent.getIntExtra("state", 1);
			int type = intent.getIntExtra("type", 0);

			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("uid", uid + ""));
			if (type == 0) {
				params.add(new BasicNameValuePair("type", "all"));
			} else if (type == 1) {
				params.add(new BasicNameValuePair("type", "going"));
			} else if (type == 2) {
				params.add(new BasicNameValuePair("type", "over"));
			} else if (type == 3) {
				params.add(new BasicNameValuePair("type", "mine"));
			}

			String resp = HttpClient.post(params, AppConfig.API_URL + "ac=event");
			String name = EventListActivity.class.getName();

			if (type == 0) {
				RecordCounter.getInstance().updateCount(resp, 2, state);
			} else if (type == 1) {
				RecordCounter.getInstance().updateCount(resp, 15,
						state);
			} else if (type == 2) {
				RecordCounter.getInstance().updateCount(resp, 16,
						state);
			} else if (type == 3) {
				RecordCounter.getInstance().updateCount(resp, 17,
						state);
			}

			broadcastWithState(name, 2021, state, resp);

		} else if ("Action_Get_School_Activities_Detil".equals(action)) {
			// Event detail sends the event id and the uid. It counts the reply under 3, keyed by
			// the event id (which must parse as an int), and broadcasts it under 2023.
			String eventId = intent.getStringExtra("eventid");

			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("eid", eventId));
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("uid", "" + uid));

			String resp = HttpClient.post(params, AppConfig.API_URL + "ac=event");
			String name = EventDetailActivity.class.getName();

			RecordCounter.getInstance().updateCountWithValue(resp, 3,
					0, Integer.valueOf(eventId));

			broadcastJson(name, 2023, resp);

		} else if ("Action_Get_School_Activities_Member".equals(action)) {

			// Event sub-lists: the "type" extra is sent as view and selects the counter id and
			// code: "member" gives 9 and 2029, "pic" 10 and 2031, "comment" 11 and 2033. Any other
			// view is still requested, but nothing is counted or broadcast.
			String eventId = intent.getStringExtra("eventid");
			int page = intent.getIntExtra("page", 1);
			int state = intent.getIntExtra("state", 1);
			String type = intent.getStringExtra("type");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("eid", eventId));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("view", type));
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("width", "" + SplashScreenActivity.contentWidth));

			String resp = HttpClient.post(params, AppConfig.API_URL + "ac=event");
			String name = EventDetailActivity.class.getName();

			if ("member".equals(type)) {

				RecordCounter.getInstance().updateCountWithValue(resp,
						9, state, Integer.valueOf(eventId));

				broadcastWithState(name, 2029, state, resp);

			} else if ("pic".equals(type)) {

				RecordCounter.getInstance().updateCountWithValue(resp,
						10, state, Integer.valueOf(eventId));

				broadcastWithState(name, 2031, state, resp);

			} else if ("comment".equals(type)) {

				RecordCounter.getInstance().updateCountWithValue(resp,
						11, state, Integer.valueOf(eventId));

				broadcastWithState(name, 2033, state, resp);
			}
		} else if ("Action_Get_Task_List".equals(action)) {

			// Homework list: type defaults to 1. A non-null "subview" extra is added first, then
			// type 0 to 3 adds its own subview "today", "me", "post" or "history", so both pairs
			// are sent when both are present. Counter ids 6, 12, 13 and 14 and codes 2047 to 2050
			// follow type; any other type gets no counter and no broadcast.
			int page = intent.getIntExtra("page", 1);
			int state = intent.getIntExtra("state", 1);
			int type = intent.getIntExtra("type", 1);
			String subview = intent.getStringExtra("subview");

			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("ac", "Homework"));
			params.add(new BasicNameValuePair("op", "threads"));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("uid", "" + uid));
			String cid = intent.getStringExtra("cid");

			params.add(new BasicNameValuePair("cid", cid));
			if (subview != null) {
				params.add(new BasicNameValuePair("subview", subview));
			}

			if (type == 0) {
				params.add(new BasicNameValuePair("subview", "today"));
			} else if (type == 1) {
				params.add(new BasicNameValuePair("subview", "me"));
			} else if (type == 2) {
				params.add(new BasicNameValuePair("subview", "post"));
			} else if (type == 3) {
				params.add(new BasicNameValuePair("subview", "history"));
			}
			String resp = HttpClient.post(params, AppConfig.UPLOAD_URL);
			String name = TaskListActivity.class.getName();

			if (type == 0) {
				RecordCounter.getInstance().updateCount(resp, 6, state);

				broadcastWithState(name, 2047, state, resp);
			} else if (type == 1) {
				RecordCounter.getInstance().updateCount(resp, 12, state);

				broadcastWithState(name, 2048, state, resp);
			} else if (type == 2) {
				RecordCounter.getInstance().updateCount(resp, 13, state);

				broadcastWithState(name, 2049, state, resp);
			} else if (type == 3) {
				RecordCounter.getInstance().updateCount(resp, 14, state);

				broadcastWithState(name, 2050, state, resp);
			}
		} else if ("Action_Get_Task_Detail".equals(action)) {
			// Homework detail: taskId defaults to 1, and a missing or empty cid falls back to the
			// session's class id. The reply is counted under 7, keyed by taskId, and sent to
			// TaskDetailActivity under 2015 with the caller's state.
			int taskId = intent.getIntExtra("taskId", 1);
			int state = intent.getIntExtra("state", 1);
			int page = intent.getIntExtra("page", 1);

			long uid = UserSession.getInstance().getUid();
			String name = TaskDetailActivity.class.getName();

			String cid = intent.getStringExtra("cid");
			if (StringUtils.isEmpty(cid)) {
				cid = UserSession.getInstance().getClassId();
			}

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("tid", "" + taskId));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("ac", "Homework"));
			params.add(new BasicNameValuePair("op", "view"));
			params.add(new BasicNameValuePair("cid", cid));
			params.add(new BasicNameValuePair("uid", "" + uid));
			params.add(new BasicNameValuePair("width", "" + SplashScreenActivity.contentWidth));

			String resp = HttpClient.post(params, AppConfig.UPLOAD_URL);
			RecordCounter.getInstance().updateCountWithValue(resp, 7, state,
					taskId);

			broadcastWithState(name, 2015, state, resp);
		} else if ("Action_Get_Verify_Code".equals(action)) {
			// Requesting a code sends only the number to ac=CAPTCHA, and the next branch checks it
			// by sending the number and the code to the same endpoint. This reply goes to
			// PhoneActivity under 2017.
			String tel = intent.getStringExtra("tel");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("tel", tel));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=CAPTCHA");
			broadcastJson(PhoneActivity.class.getName(), 2017, json);

		} else if ("Action_Verify_Phone_Number".equals(action)) {

			String tel = intent.getStringExtra("tel");
			String code = intent.getStringExtra("code");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("tel", tel));
			params.add(new BasicNameValuePair("code", code));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=CAPTCHA");
			String name = PhoneActivity.class.getName();
			ResponseParser parser = ResponseParser.getInstance();

			// The number is stored as the session's mobile only when ResponseParser judges the
			// reply successful; the reply goes to PhoneActivity under 2019 either way.
			if (parser.parseResult(json)) {
				UserSession session = UserSession.getInstance();
				session.setMobile(tel);
			}

			broadcastJson(name, 2019, json);
		} else if ("Action_Set_Avatar".equals(action)) {
			// The avatar file is uploaded with the uid in the URL query instead of a form field,
			// and SetAvatarActivity receives the reply under 2025.
			String path = intent.getStringExtra("path");
			String api = AppConfig.API_URL + "ac=avatar&uid=" + UserSession.getInstance().getUid();
			String json = HttpClient.upload(new File(path), api);
			String name = SetAvatarActivity.class.getName();
			broadcastJson(name, 2025, json);
		} else if ("Action_Get_Avatar_Bitmap".equals(action)) {
			String name = MainActivity.class.getName();
			String url = intent.getStringExtra("url");
			// A null bitmap from BitmapProcessor.load reports 2028 to MainActivity. Otherwise the
			// bitmap is saved through SetAvatarActivity.saveAvatar before 2027 is sent.
			Bitmap bmp = BitmapProcessor.load(url);
			if (bmp == null) {
				broadcastWhat(name, 2028);
			} else {
				SetAvatarActivity.saveAvatar(bmp);
				broadcastWhat(name, 2027);
			}
		} else if ("Action_Get_Forums_List".equals(action)) {

			int page = intent.getIntExtra("page", 1);
			int state = intent.getIntExtra("state", 1);
			// Forum list: with no subview, the reply goes to ForumsListActivity and is counted
			// under 4. With a subview, it goes to MyForumsListActivity and is counted under 18 for
			// "me" and under 19 for any other value. Every case uses code 2035.
			String subview = intent.getStringExtra("subview");

			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("ac", "SchoolThread"));
			params.add(new BasicNameValuePair("op", "threads"));
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("uid", "" + uid));
			if (subview != null) {
				params.add(new BasicNameValuePair("subview", subview));
			}

			String resp = HttpClient.post(params, AppConfig.UPLOAD_URL);
			String name = ForumsListActivity.class.getName();
			if (subview != null) {
				name = MyForumsListActivity.class.getName();
			}

			if (subview == null) {
				RecordCounter.getInstance().updateCount(resp, 4, state);
			} else if ("me".equals(subview)) {
				RecordCounter.getInstance().updateCount(resp, 18, state);
			} else {
				RecordCounter.getInstance().updateCount(resp, 19, state);
			}

			broadcastWithState(name, 2035, state, resp);
		} else if ("Action_Get_Forums_Detail".equals(action)) {

			// School thread detail: forumsId defaults to 1. The reply is counted under 5, keyed by
			// forumsId, and sent to ForumsDetailActivity under 2039.
			int forumsId = intent.getIntExtra("forumsId", 1);
			int state = intent.getIntExtra("state", 1);
			int page = intent.getIntExtra("page", 1);

			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("tid", "" + forumsId));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("ac", "SchoolThread"));
			params.add(new BasicNameValuePair("op", "view"));
			params.add(new BasicNameValuePair("uid", "" + uid));
			params.add(new BasicNameValuePair("width", "" + SplashScreenActivity.contentWidth));

			String resp = HttpClient.post(params, AppConfig.UPLOAD_URL);
			String name = ForumsDetailActivity.class.getName();

			RecordCounter.getInstance().updateCountWithValue(resp, 5, state,
					forumsId);

			broadcastWithState(name, 2039, state, resp);
		} else if ("Action_Get_Class_Forums_Detail".equals(action)) {
			// Class thread detail sends the same fields with ac "ClassThread" plus the class cid.
			// It counts the reply under 20, keyed by forumsId, and sends it to
			// ClassThreadDetailActivity under 2057.
			int forumsId = intent.getIntExtra("forumsId", 1);
			int state = intent.getIntExtra("state", 1);
			int page = intent.getIntExtra("page", 1);

			String cid = intent.getStringExtra("cid");

			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("sid", getSessionId()));
			params.add(new BasicNameValuePair("tid", "" + forumsId));
			params.add(new BasicNameValuePair("page", "" + page));
			params.add(new BasicNameValuePair("size", getPageSize()));
			params.add(new BasicNameValuePair("ac", "ClassThread"));
			params.add(new BasicNameValuePair("op", "view"));
			params.add(new BasicNameValuePair("uid", "" + uid));
			params.add(new BasicNameValuePair("cid", cid));
			params.add(new BasicNameValuePair("width", "" + SplashScreenActivity.contentWidth));

			String resp = HttpClient.post(params, AppConfig.UPLOAD_URL);
			String name = ClassThreadDetailActivity.class.getName();

			RecordCounter.getInstance().updateCountWithValue(resp, 20,
					state, forumsId);

			broadcastWithState(name, 2057, state, resp);
		} else if ("Action_Send_Forums".equals(action)) {
			sendForums(intent);
		} else if ("Action_Send_Class_Thread".equals(action)) {
			sendClassThread(intent);
		} else if ("Action_Send_Reply".equals(action)) {
			// School thread reply: the same multipart parts as sendTaskReply, but with ac
			// "SchoolThread"; the reply goes to ForumsDetailActivity under 2042.
			String innerReply = intent.getStringExtra("reply");
			String pid = intent.getStringExtra("pid");
			int tid = intent.getIntExtra("tid", 0);
			String cid = intent.getStringExtra("cid");
			String ptt = intent.getStringExtra("ptt");
			String picPath = intent.getStringExtra("picPath");
			String username = UserSession.getInstance().getNickname();
			long uid = UserSession.getInstance().getUid();

			MultipartEntity reqEntity = new MultipartEntity();
			try {
				StringBody type = new StringBody(getSessionId());
				reqEntity.addPart("sid", type);

				StringBody ac = new StringBody("SchoolThread", Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("ac", ac);

				StringBody op = new StringBody("comment", Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("op", op);

				StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("uid", userid);

				StringBody sclassId = new StringBody(cid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("cid", sclassId);

				StringBody usern = new StringBody(username, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("username", usern);

				StringBody cont = new StringBody(innerReply, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("message", cont);

				StringBody stid = new StringBody("" + tid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("tid", stid);

				if (!StringUtils.isEmpty(pid)) {
					StringBody spid = new StringBody(pid, Charset.forName(HTTP.UTF_8));
					reqEntity.addPart("pid", spid);
				}

				if (!TextUtils.isEmpty(picPath)) {
					picPath = toTempImage(picPath);
					File file = new File(picPath);
					FileBody fb = new FileBody(file, "image/png");
					reqEntity.addPart("png0", fb);
				}
				if (!TextUtils.isEmpty(ptt)) {
					File file = new File(ptt);
					FileBody fb = new FileBody(file, "audio/*");
					reqEntity.addPart("amr0", fb);
				}
			} catch (Exception e) {
			}

			String json = HttpClient.post(reqEntity, AppConfig.UPLOAD_URL);
			broadcastJson(ForumsDetailActivity.class.getName(), 2042, json);
		} else if ("Action_Send_Class_Reply".equals(action)) {
			// Class thread reply, with ac "ClassThread". Unlike the school reply, it attaches the
			// audio file only if the file exists. It also uses code 2042 and differs from the
			// school reply only by its action, ClassThreadDetailActivity.
			String reply = intent.getStringExtra("reply");
			String pid = intent.getStringExtra("pid");
			String cid = intent.getStringExtra("cid");
			String ptt = intent.getStringExtra("ptt");
			String picPath = intent.getStringExtra("picPath");

			int tid = intent.getIntExtra("tid", 0);

			String username = UserSession.getInstance().getNickname();
			long uid = UserSession.getInstance().getUid();

			MultipartEntity reqEntity = new MultipartEntity();
			try {
				StringBody type = new StringBody(getSessionId());
				reqEntity.addPart("sid", type);

				StringBody ac = new StringBody("ClassThread", Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("ac", ac);

				StringBody op = new StringBody("comment", Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("op", op);

				StringBody userid = new StringBody("" + uid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("uid", userid);

				StringBody sclassId = new StringBody(cid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("cid", sclassId);

				StringBody usern = new StringBody(username, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("username", usern);

				StringBody cont = new StringBody(reply, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("message", cont);

				StringBody stid = new StringBody("" + tid, Charset.forName(HTTP.UTF_8));
				reqEntity.addPart("tid", stid);

				if (!StringUtils.isEmpty(pid)) {
					StringBody spid = new StringBody(pid, Charset.forName(HTTP.UTF_8));
					reqEntity.addPart("pid", spid);
				}

				if (!TextUtils.isEmpty(picPath)) {
					picPath = toTempImage(picPath);
					File file = new File(picPath);
					FileBody fb = new FileBody(file, "image/png");
					reqEntity.addPart("png0", fb);
				}
				if (!TextUtils.isEmpty(ptt)) {
					File file = new File(ptt);
					if (file.exists()) {
						FileBody fb = new FileBody(file, "audio/*");
						reqEntity.addPart("amr0", fb);
					}
				}
			} catch (Exception e) {
			}

			String json = HttpClient.post(reqEntity, AppConfig.UPLOAD_URL);
			broadcastJson(ClassThreadDetailActivity.class.getName(), 2042, json);
		} else if ("Action_Send_Task_Reply".equals(action)) {
			sendTaskReply(intent);
		} else if ("Action_ResetPassword".equals(action)) {
			// Password change sends the old password as "password" and the new one as
			// "newpasswd1", with uid and username but no sid. The reply goes to
			// ResetPasswordActivity under 2037.
			long uid = UserSession.getInstance().getUid();
			String username = UserSession.getInstance().getUsername();
			String oldPwd = intent.getStringExtra("old_password");
			String newPwd = intent.getStringExtra("new_password");

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("password", oldPwd));
			params.add(new BasicNameValuePair("newpasswd1", newPwd));
			params.add(new BasicNameValuePair("uid", uid + ""));
			params.add(new BasicNameValuePair("username", username));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=password");

			broadcastJson(ResetPasswordActivity.class.getName(), 2037, json);

		} else if ("Action_Join_Event".equals(action)) {
			// Event membership: type 0 sends op "quit" and any other value sends "join", with the
			// nickname as username, to ac=cp_event. EventDetailActivity receives the reply under
			// 2043.
			String eid = intent.getStringExtra("eid");
			int type = intent.getIntExtra("type", 0);
			String nickname = UserSession.getInstance().getNickname();
			long uid = UserSession.getInstance().getUid();

			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			if (type == 0) {
				params.add(new BasicNameValuePair("op", "quit"));
			} else {
				params.add(new BasicNameValuePair("op", "join"));
			}
			params.add(new BasicNameValuePair("uid", uid + ""));
			params.add(new BasicNameValuePair("username", nickname));
			params.add(new BasicNameValuePair("id", eid));

			String json = HttpClient.post(params, AppConfig.API_URL + "ac=cp_event");

			broadcastJson(EventDetailActivity.class.getName(), 2043, json);

		} else if ("Action_Send_Task".equals(action)) {
			sendTask(intent);
		} else if ("Action_Get_Class_Table".equals(action)) {
			fetchClassTable(intent);
		} else if ("Action_Set_Contect".equals(action)) {
			updateContact(intent);
		} else if ("Action_Get_My_Classes".equals(action)) {
			fetchMyClasses(intent);
		} else if ("Action_Get_Teacher_Classes".equals(action)) {
			fetchTeacherClasses();
		} else if ("Action_Get_My_Class_Member".equals(action)) {
			fetchClassMembers(intent, resultReceiver);
		} else if ("Action_Get_ADD_Classes".equals(action)) {
			fetchAddClasses();
		} else if ("Action_ADD_Classes".equals(action)) {
			addClass(intent);
		} else if ("Action_DEL_Classes".equals(action)) {
			removeClass(intent);
		} else if ("Action_Del_Task".equals(action)) {
			deleteTask(intent);
		} else if ("Action_Get_Account".equals(action)) {
			// Reloads the profile of the session's uid; this action broadcasts nothing.
			loadProfile(UserSession.getInstance().getUid());
		} else if ("Action_bing2Server".equals(action)) {
			bindServer(intent);
		} else if ("Action_unbing2Server".equals(action)) {
			unbind();
		} else if ("Action_Get_My_Class".equals(action)) {

			// Action_Get_My_Class runs the "today" query, while member lists come through
			// Action_Get_My_Class_Member.
			fetchTodayClass(intent, resultReceiver);
		} else if ("Action_Get_Class_Thread".equals(action)) {

			fetchClassThreads(intent, resultReceiver);

		} else if ("Action_Get_My_Classes".equals(action)) {

		}
	}
}

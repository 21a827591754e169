/*
 * Holds process-wide state for the app. The Application instance keeps itself in a static
 * reference so other code can reach it through getInstance. It keeps the signed-in user, the
 * selected timeline, cached timeline and message lists, and queued broadcast intents in fields.
 * Values that must outlive the process, such as the timeline id, family id and counterpart uid, go
 * to the default SharedPreferences through getPreferences. That method is called with the static
 * mContext set in onCreate, so those methods need onCreate to have run. Static helpers build
 * download URLs from attachment ids, convert bitmaps, and scale pixel sizes against a 1.5 density
 * baseline.
 */
package com.jalritec.temp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalritec.data.DiaryView;
import com.jalritec.data.FamilyView;
import com.jalritec.data.TimelineView;
import com.jalritec.data.UserView;
import com.jalritec.http.LanbaooApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

/**
 * Besides being the application object, it implements Thread.UncaughtExceptionHandler through
 * uncaughtException below.
 */
public final class MyApp extends Application implements
		Thread.UncaughtExceptionHandler {

	/**
	 * The running application, set in onCreate.
	 */
	private static MyApp myApp;
	/**
	 * Application context published in onCreate. The preference helpers, the attention-count
	 * methods and setLanguage dereference it, so they throw a NullPointerException if called
	 * before onCreate.
	 */
	public static Context mContext;
	// baby shape
	public static final String shape_babyoo_diary = "diary-babypoo-shape";
	// baby color
	public static final String color_babyoo_diary = "diary-babypoo-color";
	// diet dishes
	public static final String dishes_diet_diary = "diary-diet-dishes";
	// diet main
	public static final String main_diet_diary = "diary-diet-main";
	// diet fruit
	public static final String fruit_diet_diary = "diary-diet-fruit";
	// diet snack
	public static final String snack_diet_diary = "diary-diet-snack";
	// diet others
	public static final String others_diet_diary = "diary-diet-others";
	// BMI weight
	public static final String weight_bmi_diary = "diary-bmi-weight";
	// BMI height
	public static final String height_bmi_diary = "diary-bmi-height";
	// diary title
	public static final String title_text_diary = "diary-text-title";
	// diary picture
	public static final String picture_text_diary = "diary-text-picture";
	// diary content
	public static final String content_text_diary = "diary-text-content";
	// user id
	public static final String id_user = "id";
	// diary data
	public static final String diaryAttr = "diaryAttributeViews";

	/**
	 * Used both as the name of a separate private preferences file and as the prefix of the
	 * per-user key inside it; see getMyAttentionBabyCount.
	 */
	private final String mMyAttentionBabyCountKey = "MyAttentionBaby";

	public static final String Imgurl = "http://www.xbsb.com.cn/site1/xbsb/res/1/20100825/76831282674166046.jpg";

	public static final String[] Picurl = {
			"http://www.m1905.com/uploadfile/2008/0908/0731314418798.jpg",
			"http://eimgn.jiatx.com/news/2011_01/05/jiatx/1294223679027_000.jpg" };

	/**
	 * Base for attachment downloads. The Create*Url helpers append the attachment id and, for
	 * images, a size suffix.
	 */
	public static final String DOWNurl = "http://www.babycare.example/commons/attachment/download/";

	/**
	 * Base for user avatar downloads, used only by the CreateUserAttachmentUrl overloads.
	 */
	public static final String DOWNuserurl = "http://ucenter.familyhub.example/gravatar/";

	public static final String SETTING = "preference";

	public static final String PIC_PATH = "picturesofts.cfg";

	public static final String MEETMAMA = "http://www.babycare.example";

	public static String CODE;

	public static final String APPID = "YOUR_APP_ID";

	public static long SELECTED = 0;

	/**
	 * Platform API level, parsed from its string form once, when the class loads.
	 */
	public static final int version = Integer.valueOf(Build.VERSION.SDK).intValue();

	public static final int USER = 1;

	public static final int TIMELINE = 2;

	/**
	 * FILL_PARENT and MATCH_PARENT hold the same platform value, -1, so FP and MP are
	 * interchangeable.
	 */
	public static final int FP = LinearLayout.LayoutParams.FILL_PARENT;

	public static final int MP = LinearLayout.LayoutParams.MATCH_PARENT;

	public static final int WP = LinearLayout.LayoutParams.WRAP_CONTENT;

	/**
	 * 12 May 2008, 14:28: java.util.Date offsets the year from 1900 and counts months from zero.
	 */
	public static Date logindate = new Date(2008 - 1900, 5 - 1, 12, 14, 28, 0);

	public static boolean DEBUG = false;

	public static boolean condition = false;

	public static boolean condition_0 = false;

	public static JSONObject TLobject = null;

	public static JSONObject CHobject = null;

	public static JSONObject INobject = null;

	public static final String TLtitle = "title";

	public static final String TLid = "tid";

	public static final String TLname = "name";

	public static final String TLuserId = "uid";

	public static final String TLcategory = "categoryId";

	public static final String TLdescription = "description";

	public static final String TLdiaryViews = "diaryViews";

	public static final String TLcreatedDate = "createdDate";

	public static final String TLmodifiedBy = "modifiedBy";

	public static final String TLmodifiedDate = "modifiedDate";

	public static final String TLattachmentId = "TLattachmentId";

	public static final String TLlocal = "local";

	public static final String TLpublicDiary = "publicDiary";

	public static final String TLcommentLevel = "commentLevel";

	/**
	 * Same string as TLuserId. It is also the preference key read by getUserId_2.
	 */
	public static final String ID_USER = "uid";

	public static final String ID_FAMILY = "fid";

	/**
	 * Same string as TLid. It is also the preference key under which setTID stores the selected
	 * timeline id.
	 */
	public static final String ID_TIMELINE = "tid";

	public static final String ID_DIARY = "did";

	public static final String ID_POST = "pid";

	public static final String ID_PAGENO = "pageNo";

	public static final String ID_PAGESIZE = "pageSize";

	public static final String TLdevice = "deviceId";

	public static final String TLdiaryDate = "diaryDate";

	public static int THREE = 160;

	public static final int COUNT = 25;

	/**
	 * A single shared mutable instance: any caller that changes its margins or weight changes it
	 * for every other view using it.
	 */
	public static LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public static final String UMENG_APP_OPEN = "APP Open";

	public static final String UMENG_APP_CLOSE = "APP Close";

	public static final String UMENG_Login = "Log in";

	public static final String UMENG_Logout = "Log Out";

	public static Long ATTACHMENTID = 23l;

	public static int DEVICE_ID = 2;

	/**
	 * Names the area a cached item belongs to; the current choice is held in the static cacheSite.
	 */
	public enum CACHESITE {
		diryViews, Photo, msg, detail, dynamicsView, other
	}

	public static CACHESITE cacheSite;

	public static LanbaooApi api;

	public static String EMAIL = "";

	public static String NAME = "";

	public String status;

	public Context context;

	private BasicHttpParams param;

	private ThreadSafeClientConnManager ccm;

	private ArrayList<Send> sends;

	private UserView userView;

	private VerifyView verifyView;

	public SharedPreferences preferences;

	/**
	 * In-memory timeline cache. setTimelineViews also writes it as JSON under the tjson preference
	 * key, but the getters in this class return only this list.
	 */
	private List<TimelineView> timelineViews;

	private List<BabyMessageView> babyMessageViews;

	private List<BabyBasicInfo> babyViews;

	private List<FamilyView> familyViews;

	private List<Bitmap> bitmaps;

	private List<Intent> intents;

	private boolean scrolling;

	private boolean freshable = false;

	private int road;

	// location
	public static int MLeft = 200;

	public static int MTop = 400;

	/**
	 * Selected timeline id. 0 means not loaded yet, and getTID then reads the stored value from
	 * preferences.
	 */
	public long TID;

	private long photoId;

	private long platformId;

	/**
	 * For name "pageNo" it returns "?pageNo=", ready for a value to be appended.
	 */
	private static String buildParams(String name) {
		return "?" + name + "=";
	}

	private DiaryView diaryView;

	public static String TAG = "jamendo";

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private boolean deleted = false;

	public List<Intent> getIntents() {
		return intents;
	}

	public void setIntents(List<Intent> intents) {
		this.intents = intents;
	}

	/**
	 * Creates the list lazily because setIntents may have replaced it with null.
	 */
	public void putIntent(Intent intent) {
		if (intents == null)
			intents = new ArrayList<Intent>();
		intents.add(intent);
	}

	/**
	 * Broadcasts queued intents in insertion order through the given context, then empties the
	 * queue so each is sent once. A null queue sends nothing.
	 */
	public void sendDelayIntent(Context context) {
		if (intents != null) {
			int size = intents.size();
			for (int i = 0; i < size; i++) {
				context.sendBroadcast(intents.get(i));
				Log.d("MyApp", "sendBroadCast");
			}
			intents.clear();
		}
	}

	/**
	 * Any call, even setDeleted(false), also sets freshable to true.
	 */
	public void setDeleted(boolean deleted) {
		this.freshable = true;
		this.deleted = deleted;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setFreshable(boolean freshable) {
		this.freshable = freshable;
	}

	public boolean isFreshable() {
		return freshable;
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public void setSends(ArrayList<Send> sends) {
		this.sends = sends;
	}

	public ArrayList<Send> getSends() {
		return sends;
	}

	/**
	 * Fetches the default preferences for the given context on every call and stores them in the
	 * public field. Callers in this class pass the static mContext.
	 */
	public SharedPreferences getPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setFamilyViews(List<FamilyView> familyViews) {
		this.familyViews = familyViews;
	}

	public List<FamilyView> getFamilyViews() {
		return familyViews;
	}

	/**
	 * After this, getUserView builds a fresh placeholder with id 0, so isOffline reports true.
	 */
	public void clearUserView() {
		userView = null;
	}

	public void commitUserView() {
		setUserView(userView);
	}

	/**
	 * Null is ignored, so clearing the user goes through clearUserView instead.
	 */
	public void setUserView(UserView userView) {
		if (userView != null)
			this.userView = userView;
	}

	/**
	 * Counterpart uid stored under familyToUid_cupple; 0 when nothing is stored.
	 */
	public long getToUid() {
		return getPreferences(mContext).getLong("familyToUid_cupple", 0);
	}

	public long getFamilyId() {
		return getPreferences(mContext).getLong("familyId_cupple", 0);
	}

	public void setFamilyId(long familyId) {
		getPreferences(mContext).edit().putLong("familyId_cupple", familyId).commit();
	}

	public void setToUid(long toUid) {
		getPreferences(mContext).edit().putLong("familyToUid_cupple", toUid).commit();
	}

	/**
	 * True only when both the family id and the counterpart uid are nonzero. resetFamiyId sets
	 * both to 0, making this false.
	 */
	public boolean isInfamily() {
		return getFamilyId() != 0 && getToUid() != 0;
	}

	/**
	 * Reads the user id stored under the uid preference key, separate from the in-memory
	 * getUserView id; 0 when absent.
	 */
	public long getUserId_2() {
		return getPreferences(mContext).getLong(ID_USER, 0);
	}

	public void setVerifyView(VerifyView verifyView) {
		this.verifyView = verifyView;
	}

	private String access_token_code;

	private String accsess_token_local;

	public void setAccess_token_code(String access_token_code) {
		this.access_token_code = access_token_code;
	}

	public void setAccsess_token_local(String accsess_token_local) {
		this.accsess_token_local = accsess_token_local;
	}

	public String getAccess_token_code() {
		return access_token_code;
	}

	public String getAccsess_token_local() {
		return accsess_token_local;
	}

	/**
	 * The local starts as null, so this always returns getUserView() and reads no preference
	 * value.
	 */
	public UserView getUserViewFromPreference() {
		UserView userView = null;
		if (userView == null)
			userView = getUserView();
		return userView;
	}

	/**
	 * Never returns null. With no user set, it creates and keeps a placeholder with id 0, which
	 * isOffline treats as signed out.
	 */
	public UserView getUserView() {
		if (userView == null) {
			userView = new UserView();
			userView.setId(0l);
		}
		return userView;
	}

	/**
	 * Created lazily on first access, so callers always receive an instance.
	 */
	public VerifyView getVerifyView() {
		if (verifyView == null) {
			verifyView = new VerifyView();
		}
		return verifyView;
	}

	/**
	 * The intent queue is created before super.onCreate. The id-0 placeholder user matches what
	 * getUserView would build. Static helpers that use mContext work only after this runs.
	 */
	@Override
	public void onCreate() {
		intents = new ArrayList<Intent>();
		super.onCreate();
		mContext = getApplicationContext();
		// Replaces any unattached instance that getInstance may have created earlier.
		myApp = this;
		if (userView == null) {
			userView = new UserView();
			userView.setId(0l);
		}
	}

	/**
	 * Null or empty input gives the default locale. A five-character tag with '_' at index 2 is
	 * split into language and country, so "zh_CN" gives language zh and country CN. Any other
	 * string becomes a language-only locale. The result is applied to the app's resources.
	 */
	public static void setLanguage(String lang) {
		Locale locale;
		if (lang == null || lang.equals(""))
			locale = Locale.getDefault();
		else if (lang.length() == 5 && lang.charAt(2) == '_')
			locale = new Locale(lang.substring(0, 2), lang.substring(3));
		else
			locale = new Locale(lang);
		Configuration config = new Configuration();
		config.locale = locale;
		mContext.getResources().updateConfiguration(config,

		mContext.getResources().getDisplayMetrics());
	}

	/**
	 * For attachment "abc" it returns DOWNurl + "abc/300x300". A null id yields the four-letter
	 * string "null", not a null reference.
	 */
	public static String CreateAttachmentUrl(String attachment) {
		if (attachment != null)
			return MyApp.DOWNurl + attachment + "/300x300";
		return "null";
	}

	/**
	 * Puts a fixed marker string before the plain download URL. Null gives "null", as in the other
	 * builders.
	 */
	public static String CreateQvoidUrl(String attachment) {
		if (attachment != null)
			return "263\u2640" + DOWNurl + attachment;
		return "null";
	}

	/**
	 * With size 120 the suffix is "/120x120", so the one-argument form equals passing size 300.
	 */
	public static String CreateAttachmentUrl(String attachment, int size) {
		if (attachment != null)
			return MyApp.DOWNurl + attachment + "/" + size + "x" + size;
		return "null";
	}

	/**
	 * Same scheme as CreateAttachmentUrl, but against the avatar base DOWNuserurl.
	 */
	public static String CreateUserAttachmentUrl(String attachment) {
		if (attachment != null)
			return MyApp.DOWNuserurl + attachment + "/300x300";
		return "null";
	}

	public static String CreateUserAttachmentUrl(String attachment, int size) {
		if (attachment != null)
			return MyApp.DOWNuserurl + attachment + "/" + size + "x" + size;
		return "null";
	}

	/**
	 * Adds no size suffix, so the attachment is requested as stored.
	 */
	public static String CreateSoundAttachmentUrl(String attach) {
		if (attach != null)
			return DOWNurl + attach;
		return "null";
	}

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public void addPhotoId() {
		this.photoId++;
	}

	/**
	 * Builds a new ObjectMapper on every call. Serialization errors propagate to the caller as the
	 * declared exceptions.
	 */
	public static String getJson(Object object) throws JsonGenerationException, JsonMappingException, IOException {
		ObjectMapper objectMapper = new ObjectMapper();
		String json = objectMapper.writeValueAsString(object);
		return json;
	}

	/**
	 * Encodes as JPEG at quality 100, so any alpha channel is lost. Closing a
	 * ByteArrayOutputStream has no effect, so toByteArray still returns the bytes after close.
	 */
	public static byte[] getBitmapByte(Bitmap bitmap) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
		}
		return out.toByteArray();
	}

	/**
	 * Null input gives null. decodeByteArray also returns null when the bytes are not a decodable
	 * image.
	 */
	public static Bitmap getBitmapFromByte(byte[] data) {
		if (data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} else {
			return null;
		}
	}

	/**
	 * Renders the drawable at its intrinsic size. It uses ARGB_8888 unless the drawable reports
	 * itself opaque, in which case RGB_565 uses half the memory per pixel. A drawable with no
	 * intrinsic size reports -1, and createBitmap then throws.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		int width = drawable.getIntrinsicWidth();

		int height = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap.createBitmap(

		width, height,

		drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

		: Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw; otherwise the drawable paints into whatever bounds it
		// had before.
		drawable.setBounds(0, 0, width, height);

		drawable.draw(canvas);

		return bitmap;

	}

	/**
	 * Keeps the text after the last '/', so ".../a/b.jpg" gives "b.jpg". A URL without '/' is
	 * returned whole, and one ending in '/' gives an empty name, because "".split("/") yields one
	 * empty element.
	 */
	public static String convertUrlToFileName(String url) {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		String[] parts = fileName.split("/");
		if (parts != null & parts.length != 0)
			fileName = parts[parts.length - 1];
		else
			fileName = "android";
		return fileName;
	}

	/**
	 * Returns the in-memory list from getTimelineViews; no preference value is read.
	 */
	public List<TimelineView> getTimelineViewsFromPreferences() {
		List<TimelineView> timelineViews = null;
		if (timelineViews == null || timelineViews.size() == 0)
			timelineViews = getTimelineViews();
		return timelineViews;
	}

	/**
	 * Creates an empty list lazily, so the result is never null.
	 */
	public List<TimelineView> getTimelineViews() {
		if (timelineViews == null)
			timelineViews = new ArrayList<TimelineView>();
		return timelineViews;
	}

	public List<BabyMessageView> getBabyMessageView() {
		if (babyMessageViews == null)
			babyMessageViews = new ArrayList<BabyMessageView>();
		return babyMessageViews;
	}

	/**
	 * Stores the birthday of the matching cached timeline first. If that timeline is not cached or
	 * has no birthdate, the exception is swallowed and only the id is saved.
	 */
	public void setTID(long TID) {
		this.TID = TID;
		try {
			getPreferences(mContext).edit().putLong("babyBirthday", getTimeline(TID).getBirthdate().getTime()).commit();
		} catch (Exception e) {
		}
		getPreferences(mContext).edit().putLong(ID_TIMELINE, TID).commit();
	}

	public long getTIDFromPreferences() {
		return getPreferences(mContext).getLong(ID_TIMELINE, 0);
	}

	/**
	 * A 0 field falls back to the stored id, so a restarted process restores the selection. It
	 * stays 0 when nothing was stored.
	 */
	public long getTID() {
		if (TID == 0) {
			TID = getPreferences(mContext).getLong(ID_TIMELINE, 0);
		}
		return TID;
	}

	/**
	 * A null or empty list stores an empty string under tjson, clearing the previous value. A
	 * serialization failure leaves the old JSON in place but still replaces the in-memory list.
	 */
	public void setTimelineViews(List<TimelineView> timelineViews) {
		String json = null;
		if (timelineViews != null && timelineViews.size() != 0)
			try {
				json = getJson(timelineViews);
				getPreferences(mContext).edit().putString("tjson", json).commit();
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		else
			getPreferences(mContext).edit().putString("tjson", "").commit();
		this.timelineViews = timelineViews;
	}

	/**
	 * Unlike setTimelineViews, a null or empty list leaves the stored mjson untouched, while the
	 * in-memory list is still replaced.
	 */
	public void setBabyMessageView(List<BabyMessageView> bviews) {
		String json = null;
		if (bviews != null && bviews.size() != 0) {
			try {
				json = getJson(bviews);
				getPreferences(mContext).edit().putString("mjson", json).commit();
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		babyMessageViews = bviews;
	}

	/**
	 * Linear search of the cached list by id. Returns null when the cache is null or nothing
	 * matches.
	 */
	public TimelineView getTimeline(long tid) {
		if (timelineViews != null) {
			int timelineViewssize = timelineViews.size();
			for (int i = 0; i < timelineViewssize; i++) {
				if (timelineViews.get(i).getId().equals(tid)) {
					return timelineViews.get(i);
				}
			}
			return null;
		} else
			return null;
	}

	/**
	 * Searches only the timelines owned by the current user, as filtered by getTimelineViewsAuth.
	 */
	public TimelineView getTimelineAuth(long tid) {
		List<TimelineView> list = getTimelineViewsAuth();
		if (list != null) {
			int timelineViewssize = list.size();
			for (int i = 0; i < timelineViewssize; i++) {
				if (list.get(i).getId().equals(tid)) {
					return list.get(i);
				}
			}
			return null;
		} else
			return null;
	}

	/**
	 * Returns the text "0" when the cache is null or no timeline matches.
	 */
	public String getTimelineAttachmentId(long tid) {
		if (timelineViews != null) {
			int timelineViewssize = timelineViews.size();
			for (int i = 0; i < timelineViewssize; i++) {
				if (timelineViews.get(i).getId().equals(tid)) {
					return timelineViews.get(i).getAttachmentId().toString();
				}
			}
			return "0";
		} else
			return "0";
	}

	/**
	 * Uses the TID field directly, without getTID's preference fallback, so it finds nothing while
	 * TID is still 0.
	 */
	public TimelineView getCurrentTimeline() {
		if (timelineViews != null) {
			int timelineViewssize = timelineViews.size();
			for (int i = 0; i < timelineViewssize; i++) {
				if (timelineViews.get(i).getId().equals(TID)) {
					return timelineViews.get(i);
				}
			}
			return null;
		} else
			return null;
	}

	public String getTimelineAttachmentId() {
		return getTimelineAttachmentId(TID);
	}

	public long getPlatformId() {
		return platformId;
	}

	public void setPlatformId(long platformId) {
		this.platformId = platformId;
	}

	public int getRoad() {
		return road;
	}

	public void setRoad(int road) {
		this.road = road;
	}

	/**
	 * Android creates the Application through this public no-argument constructor.
	 */
	public MyApp() {

	}

	/**
	 * The running application; before onCreate, an instance made with the plain constructor.
	 */
	public static MyApp getInstance() {
		// An instance created here is not attached to a context. Methods such as getVersion, which
		// need the package manager, cannot work on it.
		if (myApp == null) {
			myApp = new MyApp();
		}
		return myApp;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	/**
	 * Builds a new list of the cached timelines whose user id equals the current user's id.
	 * Returns null when nothing is cached and an empty list when none match.
	 */
	public List<TimelineView> getTimelineViewsAuth() {
		List<TimelineView> temp;
		if (timelineViews == null)
			temp = null;
		else {
			temp = new ArrayList<TimelineView>();
			for (int i = 0; i < timelineViews.size(); i++) {
				if (timelineViews.get(i).getUserId().equals(getUserView().getId())) {
					temp.add(timelineViews.get(i));
				}
			}
		}

		return temp;
	}

	public boolean isTimelineAuth(long tid) {
		return getTimelineAuth(tid) != null;
	}

	public boolean isTimeline(long tid) {
		return getTimeline(tid) != null;
	}

	public void destroy() {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		android.os.Process.killProcess(android.os.Process.myPid());
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex);
	}

	/**
	 * Treats px as measured at density 1.5 and converts it to this screen: at density 3.0, 100
	 * gives 200; at 1.0, 100 gives 66 after truncation. The density comes through the context
	 * field, which only setContext assigns.
	 */
	public int getScale(int px) {
		float density = this.getContext().getResources().getDisplayMetrics().density;
		return (int) (px * density / 1.5f);
	}

	/**
	 * Inverse of getScale: at density 3.0, 200 gives 100.
	 */
	public int getScalePx(int dip) {
		float density = this.getContext().getResources().getDisplayMetrics().density;
		return (int) (dip * 1.5f / density);
	}

	/**
	 * Same conversion, but the density comes from the view's context, so no setContext call is
	 * needed.
	 */
	public static int getScale(int px, View view) {
		float density = view.getContext().getResources().getDisplayMetrics().density;
		return (int) (px * density / 1.5f);
	}

	public static int getScalePx(int dip, View view) {
		float density = view.getContext().getResources().getDisplayMetrics().density;
		return (int) (dip * 1.5f / density);
	}

	public void setCurrentDiaryViews(DiaryView diaryView) {
		this.diaryView = diaryView;
	}

	public DiaryView getCurrentDiaryView() {
		return diaryView;
	}

	/**
	 * True while the current user is the id-0 placeholder.
	 */
	public boolean isOffline() {
		return getUserView().getId() == 0l;
	}

	/**
	 * 关注宝宝数量
	 */
	public int getMyAttentionBabyCount() {
		// Counts are stored per user under the key prefix followed by the user id, so user 42 uses
		// MyAttentionBaby42. Returns 0 when absent.
		SharedPreferences settingpre = mContext.getSharedPreferences(mMyAttentionBabyCountKey, Context.MODE_PRIVATE);
		return settingpre.getInt(mMyAttentionBabyCountKey + getUserView().getId(), 0);
	}

	/**
	 * Adds mount to the current user's stored count; a negative mount subtracts.
	 */
	public void addMyAttentionBabyCount(int mount) {
		int count = getMyAttentionBabyCount();
		SharedPreferences settingpre = mContext.getSharedPreferences(mMyAttentionBabyCountKey, Context.MODE_PRIVATE);
		settingpre.edit().putInt(mMyAttentionBabyCountKey + getUserView().getId(), count + mount).commit();
	}

	public void putMyAttentionBabyCount(int count) {
		SharedPreferences settingpre = mContext.getSharedPreferences(mMyAttentionBabyCountKey, Context.MODE_PRIVATE);
		settingpre.edit().putInt(mMyAttentionBabyCountKey + getUserView().getId(), count).commit();
	}

	public void setBabyBasicInfos(List<BabyBasicInfo> list) {
		this.babyViews = list;
	}

	public List<BabyBasicInfo> getBabyBasicInfos() {
		return babyViews;
	}

	public void clearBabyBasicInfos() {
		babyViews = null;
	}

	/**
	 * Falls back to "0.0.0" only when the package lookup throws.
	 */
	public String getVersion() {
		String version = "0.0.0";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 将家园id，和TOUID设置为0
	 */
	public void resetFamiyId() {
		// After both are cleared, isInfamily returns false.
		setFamilyId(0);
		setToUid(0);
	}
}

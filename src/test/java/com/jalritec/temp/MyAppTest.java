/*
 * Robolectric tests for how MyApp keeps app state and for its static helpers. The state covered is
 * the current timeline id, the baby birthday, the timeline list, the family and user ids and a
 * per-user attention count. The helpers build URLs, set the locale, convert bitmaps and scale
 * sizes to screen density. setUp takes the running application and that context's default
 * preferences, so values written through app can be read back from prefs. Robolectric gives each
 * test a new application and empty preferences. Some checks build a fresh MyApp to show that a
 * value is not held only by the instance that set it.
 */
package com.jalritec.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalritec.data.TimelineView;
import com.jalritec.data.UserView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	private MyApp app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The cast only succeeds if the application under test is a MyApp; otherwise it throws
		// ClassCastException.
		app = (MyApp) RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * Sets only the fields the tests read. A null birthdate or attachment gives a timeline without
	 * one.
	 */
	private static TimelineView timeline(long id, long owner, Date birth, Long attachment) {
		TimelineView t = new TimelineView();
		t.setId(id);
		t.setUserId(owner);
		t.setBirthdate(birth);
		t.setAttachmentId(attachment);
		return t;
	}

	/**
	 * Only the id is set, because ownership and the per-user count key are both matched on it.
	 */
	private static UserView user(long id) {
		UserView u = new UserView();
		u.setId(id);
		return u;
	}

	@Test
	public void tidBirthdayAndTimelinesAreKeptInPreferences() throws Exception {
		// A fixed millisecond instant, so the stored long can be compared exactly.
		Date birth = new Date(1600000000000L);
		app.setTimelineViews(Arrays.asList(timeline(7, 42, birth, 99L), timeline(8, 1, null, null)));
		// Selecting timeline 7 is expected to copy its birthdate into babyBirthday as
		// milliseconds.
		app.setTID(7);
		assertEquals(birth.getTime(), prefs.getLong("babyBirthday", 0));
		assertEquals(7, new MyApp().getTID());
		// Where PhotoPathConfig reads the tid: the running application.
		assertSame(app, MyApp.getInstance());
		// The list is expected under tjson as JSON in list order. Jackson must be able to read it
		// back as TimelineView objects with the birthdate intact.
		List<TimelineView> stored = new ObjectMapper().readValue(prefs.getString("tjson", null),
				new TypeReference<List<TimelineView>>() {});
		assertEquals(Long.valueOf(7), stored.get(0).getId());
		assertEquals(birth, stored.get(0).getBirthdate());
		assertEquals(Long.valueOf(8), stored.get(1).getId());

		// Without a birthdate, or with an unknown tid, the old birthday stays but the tid is saved.
		app.setTID(8);
		assertEquals(birth.getTime(), prefs.getLong("babyBirthday", 0));
		app.setTID(123);
		assertEquals(birth.getTime(), prefs.getLong("babyBirthday", 0));
		assertEquals(123, app.getTIDFromPreferences());

		// Documented: the in-memory list is returned, "tjson" is never read back.
		assertTrue(new MyApp().getTimelineViewsFromPreferences().isEmpty());
		// Both an empty list and null are expected to leave tjson as an empty string. If the key
		// were removed, getString would return its null default instead.
		app.setTimelineViews(new ArrayList<TimelineView>());
		assertEquals("", prefs.getString("tjson", null));
		app.setTimelineViews(null);
		assertEquals("", prefs.getString("tjson", null));
	}

	@Test
	public void timelineLookupsAndOwnership() {
		// Before any list is set, the owned-timeline list is null and an unknown id yields the
		// string "0".
		assertNull(app.getTimelineViewsAuth());
		assertEquals("0", app.getTimelineAttachmentId(7));
		app.setTimelineViews(Arrays.asList(timeline(7, 42, null, 99L), timeline(8, 1, null, null)));
		app.setUserView(user(42));
		// With user 42 set, only timeline 7 (owner 42) counts as owned. isTimeline only checks
		// that the id is in the list, whatever its owner.
		assertEquals(1, app.getTimelineViewsAuth().size());
		assertTrue(app.isTimelineAuth(7));
		assertFalse(app.isTimelineAuth(8));
		assertTrue(app.isTimeline(8));
		assertFalse(app.isTimeline(9));
		// Attachment ids come back as strings, and an id absent from the list gives "0".
		assertEquals("99", app.getTimelineAttachmentId(7));
		assertEquals("0", app.getTimelineAttachmentId(9));
		assertThrows(NullPointerException.class, () -> app.getTimelineAttachmentId(8));
		// getCurrentTimeline is expected to pick the list entry whose id equals the public TID
		// field.
		app.TID = 8;
		assertEquals(Long.valueOf(8), app.getCurrentTimeline().getId());
	}

	@Test
	public void familyNeedsBothIds() {
		// isInfamily needs both a family id and a target user id; either one alone is not enough.
		assertFalse(app.isInfamily());
		app.setFamilyId(5);
		assertFalse(app.isInfamily());
		app.setToUid(9);
		assertTrue(app.isInfamily());
		assertEquals(5, new MyApp().getFamilyId());
		assertEquals(9, new MyApp().getToUid());
		// resetFamiyId is expected to clear both ids to zero, not just the family id.
		app.resetFamiyId();
		assertFalse(app.isInfamily());
		assertEquals(0, app.getFamilyId());
		assertEquals(0, app.getToUid());
	}

	@Test
	public void attentionCountIsKeptPerUser() {
		// With no user set the app counts as offline, and the count belongs to that offline user.
		assertTrue(app.isOffline());
		app.putMyAttentionBabyCount(3);
		app.addMyAttentionBabyCount(2);
		assertEquals(5, app.getMyAttentionBabyCount());

		// Setting user 42 switches to that user's own count, which starts at zero. Adding 4 then
		// -1 gives 3, stored in the MyAttentionBaby file under MyAttentionBaby42.
		app.setUserView(user(42));
		assertFalse(app.isOffline());
		assertEquals(0, app.getMyAttentionBabyCount());
		app.addMyAttentionBabyCount(4);
		app.addMyAttentionBabyCount(-1);
		assertEquals(3, app.getMyAttentionBabyCount());
		assertEquals(3, app.getSharedPreferences("MyAttentionBaby", 0).getInt("MyAttentionBaby42", -1));

		// A null user is ignored; only clearUserView goes back to the offline user.
		app.setUserView(null);
		assertEquals(3, app.getMyAttentionBabyCount());
		// Back to the offline user, whose earlier 3 + 2 = 5 was kept apart from user 42's count.
		app.clearUserView();
		assertTrue(app.isOffline());
		assertEquals(5, app.getMyAttentionBabyCount());
	}

	@Test
	public void urlBuilders() {
		// Image URLs append the id and a square size, 300 by default. Sound and video URLs append
		// the id alone.
		String down = "http://www.babycare.example/commons/attachment/download/";
		String user = "http://ucenter.familyhub.example/gravatar/";
		assertEquals(down + "42/300x300", MyApp.CreateAttachmentUrl("42"));
		assertEquals(down + "42/120x120", MyApp.CreateAttachmentUrl("42", 120));
		assertEquals(user + "5/300x300", MyApp.CreateUserAttachmentUrl("5"));
		assertEquals(user + "5/64x64", MyApp.CreateUserAttachmentUrl("5", 64));
		assertEquals(down + "s1", MyApp.CreateSoundAttachmentUrl("s1"));
		// The video URL is expected to carry this prefix verbatim before the download URL.
		assertEquals("263\u2640" + down + "v1", MyApp.CreateQvoidUrl("v1"));
		// Every builder is expected to return the four-character string "null" for a null id, not
		// a null reference.
		for (String url : new String[] { MyApp.CreateAttachmentUrl(null), MyApp.CreateAttachmentUrl(null, 1),
				MyApp.CreateUserAttachmentUrl(null), MyApp.CreateUserAttachmentUrl(null, 1),
				MyApp.CreateSoundAttachmentUrl(null), MyApp.CreateQvoidUrl(null) })
			assertEquals("null", url);
		// The file name is the text after the last slash. It is empty for a trailing slash and the
		// whole string when there is no slash.
		assertEquals("b.jpg", MyApp.convertUrlToFileName("http://h/a/b.jpg"));
		assertEquals("", MyApp.convertUrlToFileName("http://h/a/"));
		assertEquals("plain", MyApp.convertUrlToFileName("plain"));
	}

	@Test
	public void setLanguageParsesLocaleCodes() {
		// An underscore splits language and country. A hyphenated code is expected to stay one
		// language, which Locale lower-cases. An empty code falls back to the default locale.
		MyApp.setLanguage("zh_CN");
		assertEquals(new Locale("zh", "CN"), app.getResources().getConfiguration().locale);
		MyApp.setLanguage("en");
		assertEquals(new Locale("en"), app.getResources().getConfiguration().locale);
		MyApp.setLanguage("zh-TW");
		assertEquals("zh-tw", app.getResources().getConfiguration().locale.getLanguage());
		MyApp.setLanguage("");
		assertEquals(Locale.getDefault(), app.getResources().getConfiguration().locale);
	}

	@Test
	public void bitmapHelpers() {
		// A JPEG round trip keeps the 6 by 4 size, and null bytes give null rather than an
		// exception.
		Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		byte[] jpeg = MyApp.getBitmapByte(bitmap);
		Bitmap back = MyApp.getBitmapFromByte(jpeg);
		assertEquals(6, back.getWidth());
		assertEquals(4, back.getHeight());
		assertNull(MyApp.getBitmapFromByte(null));

		// The bitmap takes the drawable's intrinsic 5 by 3 size. An opaque colour is expected to
		// give RGB_565 and a translucent one ARGB_8888.
		GradientDrawable shape = new GradientDrawable();
		shape.setSize(5, 3);
		shape.setColor(0xFF112233);
		Bitmap drawn = MyApp.drawableToBitmap(shape);
		assertEquals(5, drawn.getWidth());
		assertEquals(3, drawn.getHeight());
		assertSame(Bitmap.Config.RGB_565, drawn.getConfig());
		shape.setColor(0x80112233);
		assertSame(Bitmap.Config.ARGB_8888, MyApp.drawableToBitmap(shape).getConfig());
		// Documented: no intrinsic size makes createBitmap throw.
		assertThrows(IllegalArgumentException.class, () -> MyApp.drawableToBitmap(new ColorDrawable(0xFF00FF00)));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void scaleHelpersUseOneAndAHalfAsBaseline() {
		// xxhdpi density is 3.0, so against a 1.5 baseline 100 becomes 100 * 3 / 1.5 = 200, and
		// 200 px scales back to 100. 1 px gives 0.5, which truncates to 0.
		app.setContext(app);
		assertEquals(200, app.getScale(100));
		assertEquals(100, app.getScalePx(200));
		assertEquals(0, app.getScalePx(1));
		View view = new View(app);
		assertEquals(200, MyApp.getScale(100, view));
		assertEquals(100, MyApp.getScalePx(200, view));
	}

	@Test
	public void versionComesFromManifest() {
		assertEquals("1.0", app.getVersion());
	}
}

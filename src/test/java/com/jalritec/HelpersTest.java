/*
 * Checks app helpers under Robolectric. It covers age labels, comment-time labels and entity
 * decoding in LanbaooAdapter, age arithmetic in DateDifferent, reflective JSON filling in
 * JSONPARAS, and network checks in NetWork. It also covers small parsers and joiners in the temp
 * package, four easing interpolators, and screen scaling, threading and state lists in
 * LanbaooHelper. Dates are built at local noon so day counts do not shift with the time zone.
 * DateDifferent's static clock is pinned by reflection and put back after each test.
 */
package com.jalritec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.jalritec.adapter.LanbaooAdapter;
import com.jalritec.annimation.BackInterpolator;
import com.jalritec.annimation.BounceInterpolator;
import com.jalritec.annimation.EasingType.Type;
import com.jalritec.annimation.ElasticInterpolator;
import com.jalritec.annimation.ExpoInterpolator;
import com.jalritec.data.AlbumView;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;
import com.jalritec.temp.MyApp;
import com.jalritec.temp.PhotoPathConfig;
import com.jalritec.temp.PooView;
import com.jalritec.temp.Send;
import com.jalritec.temp.VaccineeView;
import com.jalritec.xutils.DateDifferent;
import com.jalritec.xutils.JSONPARAS;
import com.jalritec.xutils.NetWork;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Milliseconds in a day, an hour and a minute, used to build offsets from now.
	 */
	private static final long DAY = 86400000L, HOUR = 3600000L, MIN = 60000L;

	private static Date local(int y, int m, int d) {
		// Takes a 1-based month and passes Calendar its 0-based month. Noon keeps a shift of a few
		// hours from moving the date into another day.
		return new GregorianCalendar(y, m - 1, d, 12, 0).getTime();
	}

	/**
	 * Writes a private static field of DateDifferent by reflection; the null target works only
	 * because the field is static.
	 */
	private static void dateDifferent(String field, Object value) throws Exception {
		Field f = DateDifferent.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	@After
	public void localClock() throws Exception {
		// Puts DateDifferent back on the local clock after every test, so a pinned time cannot
		// leak into the next test.
		dateDifferent("mIsLocalTime", true);
	}

	// ---- LanbaooAdapter ----

	@Test
	public void babyAgeBorrowsDaysFromPreviousMonthAndMonthsFromYear() {
		// Day borrow: 10 Mar 2021 - 25 Jan 2020, February 2021 has 28 days.
		assertEquals("1岁1个月13天", LanbaooAdapter.getBabyYMD(local(2021, 3, 10), local(2020, 1, 25), false));
		// With YMDOnly true the days part is dropped. Full trace: years 2021 - 2020 = 1, months 3
		// - 1 = 2, days 10 - 25 = -15; adding February's 28 gives 13 days, with one month
		// borrowed.
		assertEquals("1岁1个月", LanbaooAdapter.getBabyYMD(local(2021, 3, 10), local(2020, 1, 25), true));
		// Year borrow only.
		assertEquals("0岁3个月5天", LanbaooAdapter.getBabyYMD(local(2021, 2, 10), local(2020, 11, 5), false));
		// Both: January has 31 days, months -9 -> 3, one year fewer.
		assertEquals("1岁3个月21天", LanbaooAdapter.getBabyYMD(local(2021, 2, 10), local(2019, 10, 20), false));
		// Born on the 31st: February has no 31st, so the days count from its end.
		assertEquals("0岁2个月1天", LanbaooAdapter.getBabyYMD(local(2021, 3, 1), local(2020, 12, 31), false));
	}

	@Test
	public void babyAgeOnAndBeforeBirth() {
		Date birth = local(2021, 6, 1);
		// Less than a day before birth still counts as the birth day.
		assertEquals("宝贝出生了~", LanbaooAdapter.getBabyYMD(new Date(birth.getTime() - 5 * HOUR), birth, true));
		// 2.6 days before birth is rounded to 3.
		assertEquals("出生前3天", LanbaooAdapter.getBabyYMD(new Date(birth.getTime() - 62 * HOUR - 24 * MIN), birth, false));
	}

	@Test
	public void commentTimeGapPicksLargestUnitAndRounds() {
		LanbaooAdapter a = new LanbaooAdapter();
		// Now is read once here, and each call reads its own later clock. Past gaps therefore grow
		// by a few ms and future gaps shrink, which is why the future cases add 300 ms.
		long now = System.currentTimeMillis();
		assertEquals("30秒前", a.getCommentTimeGap(new Date(now - 30000)));
		assertEquals("5分钟前", a.getCommentTimeGap(new Date(now - 5 * MIN - 10000)));
		// 100 minutes is 1.67 hours and gives 2; 36 hours is 1.5 days and gives 2. The labels
		// expect rounding to nearest, not truncation.
		assertEquals("2小时前", a.getCommentTimeGap(new Date(now - 100 * MIN)));
		assertEquals("2天前", a.getCommentTimeGap(new Date(now - 36 * HOUR)));
		Date old = new Date(now - 8 * DAY);
		// From eight days back the label is the full timestamp in the default zone instead of a
		// count.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(old), a.getCommentTimeGap(old));
		// The future, with the same units.
		assertEquals("20秒后", a.getCommentTimeGap(new Date(now + 20000 + 300)));
		assertEquals("7分钟后", a.getCommentTimeGap(new Date(now + 7 * MIN + 300)));
		assertEquals("2小时后", a.getCommentTimeGap(new Date(now + 100 * MIN)));
		assertEquals("3天后", a.getCommentTimeGap(new Date(now + 3 * DAY + 2 * HOUR)));
		Date far = new Date(now + 10 * DAY);
		// Ten days ahead gives a prefix and a date-only pattern, while 3 days 2 hours still counts
		// in days.
		assertEquals("在未来 " + new SimpleDateFormat("yyyy-MM-dd").format(far), a.getCommentTimeGap(far));
	}

	@Test
	public void entityDecodingDecodesAmpersandFirst() {
		LanbaooAdapter a = new LanbaooAdapter();
		// Each entity maps to its character: &lt; and &gt; become angle brackets, &quot; a double
		// quote, &nbsp; a space, &acute; an apostrophe, and <br> a newline.
		assertEquals("<b> \"x\" a b's\nend",
				a.HtmlFliterReverse("&lt;b&gt; &quot;x&quot; a&nbsp;b&acute;s<br>end"));
		// Documented: &amp; first, so a double-escaped &amp;lt; ends as <.
		assertEquals("<&>", a.HtmlFliterReverse("&amp;lt;&amp;&amp;gt;"));
	}

	// ---- DateDifferent ----

	@Test
	public void computeHowOldBorrowsWithPreviousMonthLengthAndSwapsFuture() throws Exception {
		// Pin "now" to 3 May 2021 noon (GMT+8 wall clock) through the non-local clock.
		Calendar gmt8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		// clear() zeroes every field, so seconds and milliseconds are not carried over from the
		// current time.
		gmt8.clear();
		gmt8.set(2021, Calendar.MAY, 3, 12, 0, 0);
		dateDifferent("mIsLocalTime", false);
		// The test relies on this pair, the pinned instant and the elapsed-realtime mark it was
		// set at, so that computeHowOld sees 3 May 2021 noon GMT+8 as now.
		dateDifferent("mSince", SystemClock.elapsedRealtime());
		dateDifferent("mWhen", gmt8.getTimeInMillis());

		// 3 May vs 20 April gives -17 + 30 (April's length) = 13 days.
		assertArrayEquals(new int[] { 1, 0, 0, 13 }, DateDifferent.computeHowOld(local(2021, 4, 20)));
		// Month borrow: May - August = -3 -> 9 months, one year fewer.
		assertArrayEquals(new int[] { 1, 1, 9, 2 }, DateDifferent.computeHowOld(local(2019, 8, 1)));
		// A future date is swapped and flagged with 0.
		assertArrayEquals(new int[] { 0, 1, 1, 7 }, DateDifferent.computeHowOld(local(2022, 6, 10)));
		// Arrays read as flag, years, months, days. For 1 Aug 2019: 2 years and 5 - 8 = -3 months,
		// so 9 months and 1 year, with 3 - 1 = 2 days. The future 10 Jun 2022 gives 1, 1, 7 with
		// flag 0. A null date counts as now: flag 1 and zero age.
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, DateDifferent.computeHowOld((Date) null));
	}

	// ---- JSONPARAS ----

	public static class Bean {
		/**
		 * Each field covers one kind of target: boxed and primitive numbers, boolean, String, a
		 * Date from a string and from a number, a list of values, a list of beans, nested lists,
		 * arrays and a nested bean.
		 */
		Long id;
		int count;
		double ratio;
		Double share;
		boolean on;
		String name;
		Date day;
		Date stamp;
		List<Long> ids;
		/**
		 * Starts as the shared empty list, so the test can tell whether an empty JSON array
		 * replaced it.
		 */
		List<Long> none = Collections.emptyList();
		List<Bean> kids;
		List<List<Integer>> grid;
		int[] nums;
		String[] tags;
		Bean child;
		int untouched = 5;
	}

	@Test
	public void jsonParasFillsEachFieldType() throws Exception {
		long stamp = 1620000000000L;
		// org.json accepts unquoted keys and single quotes. unknown has no field and must be
		// ignored, and the integer 2 must widen into both double fields.
		JSONObject jo = new JSONObject("{id:7,count:3,ratio:2,share:2,on:true,name:'n',day:'2021-05-03',stamp:" + stamp
				+ ",ids:[1,2],none:[],kids:[{name:'a'},5,{id:9}],grid:[[1,2],[3]],nums:[4,5],tags:['x','y'],"
				+ "child:{count:8,child:{name:'deep'}},untouched:null,unknown:1}");
		Bean b = JSONPARAS.getView(Bean.class, jo);

		assertEquals(Long.valueOf(7), b.id);
		assertEquals(3, b.count);
		assertEquals(2.0, b.ratio, 0);
		assertEquals(Double.valueOf(2), b.share);
		assertTrue(b.on);
		assertEquals("n", b.name);
		// A yyyy-MM-dd string is expected at local midnight, unlike the numeric stamp below.
		assertEquals(new GregorianCalendar(2021, Calendar.MAY, 3).getTime(), b.day);
		// A number is read as GMT+8 wall clock.
		SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		gmt8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// The stored Date, printed in the local zone, must show the wall time that the stamp has
		// in GMT+8.
		assertEquals(gmt8.format(new Date(stamp)), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(b.stamp));
		assertEquals(Arrays.asList(1L, 2L), b.ids);
		// An empty array gives null, which leaves the field's default.
		assertSame(Collections.emptyList(), b.none);
		// The non-object element is skipped.
		assertEquals(2, b.kids.size());
		assertEquals("a", b.kids.get(0).name);
		assertEquals(Long.valueOf(9), b.kids.get(1).id);
		// The nested lists come back holding Integer, the declared element type.
		assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)), b.grid);
		assertArrayEquals(new int[] { 4, 5 }, b.nums);
		assertArrayEquals(new String[] { "x", "y" }, b.tags);
		assertEquals(8, b.child.count);
		assertEquals("deep", b.child.child.name);
		// JSON null leaves the initializer value 5 in place.
		assertEquals(5, b.untouched);

		// An empty array gives null, not an empty list.
		assertNull(JSONPARAS.getViews(String.class, new JSONArray()));
		// Documented: a primitive class fails the cast.
		assertThrows(ClassCastException.class, () -> JSONPARAS.getViews(int.class, new JSONArray("[1]")));
	}

	// ---- NetWork ----

	@Test
	public void networkStateComesFromActiveNetwork() {
		Context c = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each case replaces the active network through the shadow, so NetWork is expected to read
		// only the active one.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(NetWork.isNetworkConnected(c));
		assertTrue(NetWork.isNetworkWifi(c));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(NetWork.isNetworkConnected(c));
		assertFalse(NetWork.isNetworkWifi(c));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.BLOCKED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		// A disconnected network counts as not connected even though its type is Wi-Fi.
		assertFalse(NetWork.isNetworkConnected(c));
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, both checks give false rather than throwing.
		assertFalse(NetWork.isNetworkConnected(c));
		assertFalse(NetWork.isNetworkWifi(c));
	}

	// ---- temp ----

	@Test
	public void pooViewParsesDecodedPairs() {
		// poo_color 2 reads back as 1 and poo_shape 1 as 0, both shifted down by one. &amp; is
		// decoded, an empty value stays empty, and sleep:10:30 keeps only 10, the part before the
		// second colon.
		PooView p = PooView.getPooView("poo_color:2;poo_shape:1;diet:rice&amp;egg;water:;sleep:10:30");
		assertEquals(1, p.getPoo_color());
		assertEquals(0, p.getPoo_shape());
		assertEquals("rice&egg", p.getDiet());
		assertEquals("", p.getWater());
		assertEquals("10", p.getSleep());
		// Zero is shifted to -1 and clamped back to 0.
		assertEquals(0, PooView.getPooView("poo_color:0;poo_shape:0").getPoo_color());
		// With both values at 3 and no diet pair, diet stays null.
		assertNull(PooView.getPooView("poo_color:3;poo_shape:3").getDiet());
		// Without a poo_color pair, parsing is expected to fail with NumberFormatException.
		assertThrows(NumberFormatException.class, () -> PooView.getPooView("poo_shape:1;diet:x"));
	}

	@Test
	public void vaccineeViewParsesPairsLastWins() {
		// times appears twice, and the later 3 wins.
		VaccineeView v = VaccineeView.getVaccineeView("name:卡介苗;memo:左臂;times:1;protect:2;times:3");
		assertEquals("卡介苗", v.getName());
		assertEquals("左臂", v.getMemo());
		assertEquals(3, v.getTimes());
		assertEquals(2, v.getProtect());
		// A pair with no colon fails with an index error, and a missing protect pair with a number
		// format error.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> VaccineeView.getVaccineeView("name;times:1;protect:1"));
		assertThrows(NumberFormatException.class, () -> VaccineeView.getVaccineeView("name:x;times:1"));
	}

	@Test
	public void sendListsToStringJoinsJson() {
		Send a = new Send(), b = new Send();
		a.setJson("{\"a\":1}");
		b.setJson("{\"b\":2}");
		// Each item's JSON is joined by commas inside brackets, with no comma after the last; an
		// empty list gives just the brackets.
		assertEquals("[{\"a\":1},{\"b\":2}]", Send.listsToString(Arrays.asList(a, b)));
		assertEquals("[{\"a\":1}]", Send.listsToString(Collections.singletonList(a)));
		assertEquals("[]", Send.listsToString(new ArrayList<Send>()));
		// A null list is expected to throw instead of giving an empty array.
		assertThrows(NullPointerException.class, () -> Send.listsToString(null));
	}

	@Test
	public void photoPathConfigJoinsPathsAndTakesRangeAndTid() {
		PhotoPathConfig config = new PhotoPathConfig(new String[] { "a.jpg", "b c.jpg" });
		// Paths are joined with commas, and spaces inside a path are removed, so b c.jpg becomes
		// bc.jpg.
		assertEquals("a.jpg,bc.jpg", config.diaryPictures);

		// tid is read from the MyApp singleton when the range is taken, so it must be set first.
		MyApp.getInstance().setTID(31);
		List<AlbumView> photos = new ArrayList<AlbumView>();
		for (long t : new long[] { 3000, 2000, 1000 }) {
			AlbumView v = new AlbumView();
			v.setPhotoDate(new Date(t));
			photos.add(v);
		}
		config.notifyDataChanged(photos);
		// The list runs newest first: the first element's time becomes timePoint_first and the
		// last element's time becomes timePoint_last.
		assertEquals(3000, config.timePoint_first);
		assertEquals(1000, config.timePoint_last);
		assertEquals(31, config.tid);
		// An empty or null list keeps the range.
		config.notifyDataChanged(new ArrayList<AlbumView>());
		config.notifyDataChanged(null);
		assertEquals(3000, config.timePoint_first);
		assertEquals(1000, config.timePoint_last);
	}

	// ---- annimation ----

	@Test
	public void backInterpolatorOvershoots() {
		BackInterpolator in = new BackInterpolator(Type.IN, 0), out = new BackInterpolator(Type.OUT, 0),
				inout = new BackInterpolator(Type.INOUT, 0);
		assertEquals(0f, in.getInterpolation(0), 1e-6);
		assertEquals(1f, in.getInterpolation(1), 1e-6);
		// An overshoot of 0 means 1.70158.
		assertEquals(-0.0876975f, in.getInterpolation(0.5f), 1e-6);
		assertEquals(new BackInterpolator(Type.IN, 1.70158f).getInterpolation(0.5f), in.getInterpolation(0.5f), 0);
		assertEquals(0f, out.getInterpolation(0), 1e-6);
		// Out mirrors in: 1 - (-0.0876975) = 1.0876975.
		assertEquals(1.0876975f, out.getInterpolation(0.5f), 1e-6);
		assertEquals(-0.0996818f, inout.getInterpolation(0.25f), 1e-6);
		assertEquals(0.5f, inout.getInterpolation(0.5f), 1e-6);
		assertEquals(1f, inout.getInterpolation(1), 1e-6);
		// With s = 2: 0.25 × (3 × 0.5 - 2) = -0.125.
		assertEquals(-0.125f, new BackInterpolator(Type.IN, 2f).getInterpolation(0.5f), 1e-6);
		// A null type gives 0 for any input.
		assertEquals(0f, new BackInterpolator(null, 0).getInterpolation(0.7f), 0);
	}

	@Test
	public void bounceInterpolatorFollowsFourParabolas() {
		BounceInterpolator out = new BounceInterpolator(Type.OUT);
		assertEquals(0f, out.getInterpolation(0), 1e-6);
		// Below 1/2.75 the curve is 7.5625 × t²: 0.2 gives 0.3025.
		assertEquals(0.3025f, out.getInterpolation(0.2f), 1e-6);
		// 0.5 lies in the second arc: 7.5625 × (0.5 - 1.5/2.75)² + 0.75 = 0.015625 + 0.75 =
		// 0.765625.
		assertEquals(0.765625f, out.getInterpolation(0.5f), 1e-6);
		assertEquals(0.94f, out.getInterpolation(0.8f), 1e-5);
		assertEquals(0.98453125f, out.getInterpolation(0.95f), 1e-5);
		assertEquals(1f, out.getInterpolation(1), 1e-6);
		// In mirrors out: 1 - 0.765625 = 0.234375.
		assertEquals(0.234375f, new BounceInterpolator(Type.IN).getInterpolation(0.5f), 1e-6);
		BounceInterpolator inout = new BounceInterpolator(Type.INOUT);
		// In-and-out halves the in curve at double time: 0.234375 / 2 = 0.1171875; at 0.75 it is
		// 0.5 + 0.765625 / 2 = 0.8828125.
		assertEquals(0.1171875f, inout.getInterpolation(0.25f), 1e-6);
		assertEquals(0.8828125f, inout.getInterpolation(0.75f), 1e-6);
		assertEquals(0f, new BounceInterpolator(null).getInterpolation(0.5f), 0);
	}

	@Test
	public void elasticInterpolatorDefaultsAndEnds() {
		ElasticInterpolator in = new ElasticInterpolator(Type.IN, 0, 0), out = new ElasticInterpolator(Type.OUT, 0, 0),
				inout = new ElasticInterpolator(Type.INOUT, 0, 0);
		for (ElasticInterpolator e : new ElasticInterpolator[] { in, out, inout }) {
			assertEquals(0f, e.getInterpolation(0), 0);
			assertEquals(1f, e.getInterpolation(1), 0);
			// Past 1 the value is held at exactly 1.
			assertEquals(1f, e.getInterpolation(1.2f), 0);
		}
		// Period 0 means 0.3 (0.45 for in-and-out), amplitude below 1 means 1; the sine sees time - 1.
		assertEquals(-0.03125f, in.getInterpolation(0.6f), 1e-6);
		assertEquals(1.015625f, out.getInterpolation(0.5f), 1e-6);
		assertEquals(0.875f, out.getInterpolation(0.3f), 1e-6);
		assertEquals(0.0119694f, inout.getInterpolation(0.25f), 1e-6);
		assertEquals(0.9880306f, inout.getInterpolation(0.75f), 1e-6);
		// Amplitude above 1 uses the asin phase.
		assertEquals(0.0625f, new ElasticInterpolator(Type.IN, 2, 0.4f).getInterpolation(0.6f), 1e-6);
		assertEquals(1.0541266f, new ElasticInterpolator(Type.OUT, 2, 0.4f).getInterpolation(0.5f), 1e-6);
	}

	@Test
	public void expoInterpolatorIsExactAtTheEnds() {
		ExpoInterpolator in = new ExpoInterpolator(Type.IN), out = new ExpoInterpolator(Type.OUT),
				inout = new ExpoInterpolator(Type.INOUT);
		assertEquals(0f, in.getInterpolation(0), 0);
		// 2^(10 × (0.5 - 1)) = 2^-5 = 0.03125; out gives 1 - 2^-5 = 0.96875.
		assertEquals(0.03125f, in.getInterpolation(0.5f), 1e-7);
		// The ends are exact with zero tolerance even though 2^-10 is not 0, so 0 and 1 must be
		// handled apart from the formula.
		assertEquals(1f, in.getInterpolation(1), 0);
		assertEquals(0.96875f, out.getInterpolation(0.5f), 1e-7);
		assertEquals(1f, out.getInterpolation(1), 0);
		assertEquals(1f, out.getInterpolation(1.5f), 0);
		assertEquals(0f, inout.getInterpolation(0), 0);
		// Half of 2^(10 × (2 × 0.25 - 1)) is 0.5 × 2^-5 = 0.015625.
		assertEquals(0.015625f, inout.getInterpolation(0.25f), 1e-7);
		assertEquals(0.984375f, inout.getInterpolation(0.75f), 1e-7);
		assertEquals(1f, inout.getInterpolation(1), 0);
	}

	// ---- LanbaooHelper ----

	@Test
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
	public void helperScalesAgainstTheTvDesign() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LanbaooHelper.initAppInfo(activity);
		assertEquals(1280, LanbaooHelper.screenWidth);
		assertEquals(720, LanbaooHelper.screenHeight);
		assertEquals(LanbaooHelper.SCREEN_ORIENTATION_HORIZONTAL, LanbaooHelper.screenOrientation);
		assertEquals(2f / 3f, LanbaooHelper.scaleFactor, 1e-6);
		// At mdpi density 1: px2dip(30) = 30 × 2/3 = 20 and px2sp(60) = 60 × 2/3 = 40.
		assertEquals(20, LanbaooHelper.px2dip(30));
		assertEquals(20, LanbaooHelper.dip2px(30));
		assertEquals(40, LanbaooHelper.px2sp(60));
		assertEquals(40, LanbaooHelper.sp2px(60));

		// Zero densities fall back to 1.5 and are written back.
		LanbaooHelper.density = 0;
		LanbaooHelper.scaledDensity = 0;
		LanbaooHelper.scaleFactor = 0.5f;
		// The results fit px × scaleFactor ÷ density: 30 × 0.5 ÷ 1.5 = 10 and 120 × 0.5 ÷ 1.5 =
		// 40.
		assertEquals(10, LanbaooHelper.px2dip(30));
		assertEquals(1.5f, LanbaooHelper.density, 0);
		assertEquals(40, LanbaooHelper.px2sp(120));
		assertEquals(1.5f, LanbaooHelper.scaledDensity, 0);
		LanbaooHelper.density = 2;
		// dip2px fits dp × scaleFactor × density: 10 × 0.5 × 2 = 10.
		assertEquals(10, LanbaooHelper.dip2px(10));
		LanbaooHelper.scaleFactor = 0;
		// A zero scale factor makes every size 0.
		assertEquals(0, LanbaooHelper.px2dip(300));
	}

	@Test
	public void helperRunnablesAndToast() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LanbaooHelper.initAppInfo(activity);
		final List<String> ran = new ArrayList<String>();
		// On the main thread the runnable runs at once; from a worker thread it is posted and runs
		// only when the main looper is idled.
		LanbaooHelper.LanbaooRunnable(() -> ran.add("main"));
		assertEquals(Arrays.asList("main"), ran);
		Thread t = new Thread(() -> LanbaooHelper.LanbaooRunnable(() -> ran.add("worker")));
		t.start();
		t.join();
		assertEquals(1, ran.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("main", "worker"), ran);
		// The delayed form runs only after 500 ms of looper time.
		LanbaooHelper.LanbaooRunnable(() -> ran.add("later"), 500);
		assertEquals(2, ran.size());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals("later", ran.get(2));

		LanbaooHelper.LanbaooToast("已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helperStateListsPutDefaultLast() {
		int red = Color.parseColor("#FF0000"), white = Color.parseColor("#FFFFFF");
		ColorStateList colors = LanbaooHelper.LanbaooColorList("#FF0000", "#FFFFFF");
		// Pressed, focused and selected each pick the first colour; any other state gets the
		// second.
		assertEquals(red, colors.getColorForState(new int[] { android.R.attr.state_pressed }, 0));
		assertEquals(red, colors.getColorForState(new int[] { android.R.attr.state_focused }, 0));
		assertEquals(red, colors.getColorForState(new int[] { android.R.attr.state_selected }, 0));
		assertEquals(white, colors.getColorForState(new int[] { android.R.attr.state_enabled }, 0));
		// Color.parseColor throws IllegalArgumentException for a string it cannot read.
		assertThrows(IllegalArgumentException.class, () -> LanbaooHelper.LanbaooColorList("blue-ish", "#FFFFFF"));

		StateListDrawable res = LanbaooHelper.LanbaooDrawableList(RuntimeEnvironment.getApplication(),
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv);
		// A StateListDrawable takes the first matching entry, so the stateless default, index 3,
		// must come last or it would hide the others.
		assertEquals(4, res.getStateCount());
		assertEquals(0, res.findStateDrawableIndex(new int[] { android.R.attr.state_pressed, android.R.attr.state_focused }));
		assertEquals(1, res.findStateDrawableIndex(new int[] { android.R.attr.state_selected }));
		assertEquals(2, res.findStateDrawableIndex(new int[] { android.R.attr.state_pressed }));
		assertEquals(3, res.findStateDrawableIndex(new int[] {}));

		ColorDrawable change = new ColorDrawable(red), normal = new ColorDrawable(white);
		StateListDrawable shapes = LanbaooHelper.LanbaooShapeDrawableList(change, normal);
		shapes.setState(new int[] { android.R.attr.state_selected });
		// getCurrent returns the very drawables that were passed in, not copies.
		assertSame(change, shapes.getCurrent());
		shapes.setState(new int[] { android.R.attr.state_enabled });
		assertSame(normal, shapes.getCurrent());
	}
}

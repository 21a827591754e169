/*
 * Robolectric tests for the app's custom widgets: dialogs and their listener callbacks, list
 * items, album strips, the three menu layouts, timed message and hint dialogs, a self-expanding
 * GridView and a baby option row. Dialogs are shown from a FragmentActivity. The main looper is
 * then idled so that commits, clicks and posted dismissals run before the latest dialog is taken
 * from ShadowDialog. Expected strings are the app's Chinese resources as they resolve under the
 * default test configuration. Timed dialogs are checked by advancing looper time rather than
 * waiting.
 */
package com.jalritec.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalritec.LanbaooView.LanbaooAlbumItem;
import com.jalritec.LanbaooView.LanbaooMonthAlbumItem;
import com.jalritec.LanbaooView.MenuItem;
import com.jalritec.LanbaooView.TopItem;
import com.jalritec.adapter.AdapterTop;
import com.jalritec.demo.LanbaooBase;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

import com.lidroid.xutils.BitmapUtils;

import it.sephiroth.android.library.widget.HListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/**
	 * Runs the tasks queued on the main looper, so that fragment commits, click results and posted
	 * dismissals take effect before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A created, started and resumed activity that hosts dialogs and supplies a themed context.
	 */
	private static FragmentActivity activity() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/** Menu entries built the way the screens build them. */
	private static List<Map<String, Object>> menuData(FragmentActivity a, int... texts) {
		// Each entry keys a background drawable list under Bg, a string resource id under text and
		// a top icon list under drawableTop. There is one entry per id, kept in order.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int text : texts) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("Bg", LanbaooHelper.LanbaooDrawableList(a, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
			m.put("text", text);
			m.put("drawableTop", LanbaooHelper.LanbaooDrawableList(a, R.drawable.menu_refresh2_tv, R.drawable.menu_refresh_tv));
			data.add(m);
		}
		return data;
	}

	/**
	 * The first child of the window's content frame, which is the view the dialog set as its
	 * content.
	 */
	private static View content(Dialog d) {
		return ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Records the order of button callbacks and which dialog sent the last one, so tests can check
	 * both the sequence and the sender.
	 */
	private static class Recorder implements LanbaooDialog.LanbaooDialogListener {
		final List<String> calls = new ArrayList<String>();
		DialogFragment last;

		public void onPositiveButtonClicked(DialogFragment dialog) {
			calls.add("ok");
			last = dialog;
		}

		public void onNegativeButtonClicked(DialogFragment dialog) {
			calls.add("cancel");
			last = dialog;
		}
	}

	/**
	 * Shows the fragment, lets the commit run, then returns the dialog it created. The cast
	 * expects an AlertDialog.
	 */
	private static AlertDialog show(FragmentActivity a, LanbaooDialog d) {
		d.show(a.getSupportFragmentManager(), "dialog");
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void dialogButtonsReachTheListener() {
		FragmentActivity a = activity();
		Recorder listener = new Recorder();
		// The title comes from a resource, the message is a literal and the listener is passed in
		// directly. The positive button must report this same fragment and close the dialog.
		LanbaooDialog dialog = LanbaooDialog.newDialog(R.string.baby_exit, "确定退出吗？", listener);
		AlertDialog shown = show(a, dialog);
		assertEquals("退出", shadowOf(shown).getTitle().toString());
		assertEquals("确定退出吗？", message(shown));
		assertEquals("确定", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertSame(dialog, listener.last);
		assertFalse(shown.isShowing());

		// The single-resource form is expected to use the string as the message. The same Recorder
		// collects both calls in click order.
		shown = show(a, LanbaooDialog.newDialog(R.string.refresh, listener));
		assertEquals("刷新", message(shown));
		shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[ok, cancel]", listener.calls.toString());
	}

	/**
	 * An activity that is itself a listener, used to see where a dialog rebuilt after recreation
	 * sends its clicks.
	 */
	public static class Host extends FragmentActivity implements LanbaooDialog.LanbaooDialogListener {
		final List<String> calls = new ArrayList<String>();

		public void onPositiveButtonClicked(DialogFragment dialog) {
			calls.add("ok");
		}

		public void onNegativeButtonClicked(DialogFragment dialog) {
			calls.add("cancel");
		}
	}

	@Test
	public void dialogKeepsItsOwnModeAndListenerAcrossRecreation() {
		ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
		// A second dialog is created after early but never shown. Its listener must stay
		// untouched, which shows each dialog keeps its own mode and listener rather than the most
		// recently created ones.
		Recorder first = new Recorder(), second = new Recorder();
		LanbaooDialog early = LanbaooDialog.newDialog(R.string.refresh, first);
		LanbaooDialog.newDialog("文字", second);
		AlertDialog shown = show(host.get(), early);
		assertEquals("刷新", message(shown));
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertSame(early, first.last);
		assertTrue(second.calls.isEmpty());

		// Rebuilt by the fragment manager after a restore, it reports to its host.
		show(host.get(), LanbaooDialog.newDialog(R.string.baby_album, R.string.baby_log, first));
		// Recreation destroys the activity and restores its fragments, so the visible dialog is a
		// new instance. It must still show the album title and the log message.
		host.recreate();
		idle();
		shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("相册", shadowOf(shown).getTitle().toString());
		assertEquals("日志", message(shown));
		shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[cancel]", host.get().calls.toString());
	}

	@Test
	public void topItemShowsEachTextInItsSlot() {
		// Each of the five slot keys maps to its own name, so text placed in the wrong view would
		// fail the check.
		Map<String, Object> texts = new HashMap<String, Object>();
		for (String key : new String[] { "mLLeftText", "mLeftText", "mMainText", "mRightText", "mRRightText" })
			texts.put(key, key);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		data.add(texts);
		// With no view to reuse, the adapter is expected to build a new TopItem for position 0.
		TopItem item = (TopItem) new AdapterTop(activity(), data).getView(0, null, null);
		assertEquals("mLLeftText", item.getmLLeftText().getText().toString());
		assertEquals("mLeftText", item.getmLeftText().getText().toString());
		assertEquals("mMainText", item.getmMainText().getText().toString());
		assertEquals("mRightText", item.getmRightText().getText().toString());
		assertEquals("mRRightText", item.getmRRightText().getText().toString());
	}

	@Test
	public void albumRowsShowOneCellPerId() {
		FragmentActivity a = activity();
		// Only child counts and sizes are checked; any image loads BitmapUtils starts are not
		// waited for.
		BitmapUtils images = new BitmapUtils(a);
		String[] ids = { "1", "2" };
		LanbaooAlbumItem strip = new LanbaooAlbumItem(a);
		strip.setImageResouce(images, ids);
		// The single image view, then a row per id.
		assertEquals(3, strip.getChildCount());
		// A null id array is expected to hide the whole strip.
		strip.setImageResouce(images, (String[]) null);
		assertEquals(View.GONE, strip.getVisibility());

		// The second argument is expected to set each cell's width; for example the cell at index
		// 1 is 200 wide.
		LanbaooMonthAlbumItem row = new LanbaooMonthAlbumItem(a, 200);
		row.setImageResouce(images, ids);
		assertEquals(2, row.getChildCount());
		assertEquals(200, row.getChildAt(1).getLayoutParams().width);
	}

	@Test
	public void menuGridModeShowsOneItemPerEntry() {
		FragmentActivity a = activity();
		// The data-only constructor gives grid mode: a four-column stretching GridView at full
		// window width, with one MenuItem per entry in data order.
		LanbaooMenu menu = new LanbaooMenu(a, menuData(a, R.string.baby_album, R.string.baby_log, R.string.baby_exit));
		menu.show();
		idle();
		assertSame(menu.menuGrid, content(menu));
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, menu.getWindow().getAttributes().width);
		assertEquals(4, menu.menuGrid.getNumColumns());
		assertEquals(GridView.STRETCH_COLUMN_WIDTH, menu.menuGrid.getStretchMode());
		assertEquals(3, menu.menuGrid.getChildCount());
		assertEquals("日志", ((MenuItem) menu.menuGrid.getChildAt(1)).getmTextView().getText().toString());
	}

	@Test
	public void menuListModeShowsTheCallersList() {
		FragmentActivity a = activity();
		// Passing a list view gives list mode: that view becomes the content and no grid is
		// created.
		HListView list = new HListView(a);
		LanbaooMenu menu = new LanbaooMenu(a, menuData(a, R.string.baby_album, R.string.baby_exit), list);
		menu.show();
		idle();
		assertSame(list, content(menu));
		assertNull(menu.menuGrid);
		assertEquals(2, list.getChildCount());
		assertEquals("退出", ((MenuItem) list.getChildAt(1)).getmTextView().getText().toString());
	}

	@Test
	public void menuBarModeSelectsAndClosesLikeTheScreens() {
		FragmentActivity a = activity();
		// Passing a LanbaooMenuBar makes the bar itself the dialog content, on a #0099FF
		// background.
		final LanbaooMenuBar bar = new LanbaooMenuBar(a, menuData(a, R.string.refresh, R.string.baby_choose, R.string.baby_exit));
		final LanbaooMenu menu = new LanbaooMenu(a, bar);
		final List<Integer> changes = new ArrayList<Integer>();
		// Mirrors the screens: choosing the third entry closes the menu.
		bar.setOnItemChangedListener(new LanbaooMenuBar.OnItemChangedListener() {
			public void onItemChanged(int index) {
				changes.add(index);
				if (index == 2)
					menu.dismiss();
			}
		});
		menu.show();
		idle();
		assertSame(bar, content(menu));
		assertEquals(Color.parseColor("#0099FF"), ((ColorDrawable) bar.getBackground()).getColor());
		assertEquals(3, bar.getChildCount());
		assertEquals("选择宝贝", ((TextView) bar.getChildAt(1)).getText().toString());
		// -1 means no item has been selected yet.
		assertEquals(-1, bar.getSelectedState());

		// Selection is exclusive: clicking item 0 clears item 1, and getSelectedState reports the
		// index last clicked.
		bar.getChildAt(1).performClick();
		assertTrue(bar.getChildAt(1).isSelected());
		bar.getChildAt(0).performClick();
		assertFalse(bar.getChildAt(1).isSelected());
		assertTrue(bar.getChildAt(0).isSelected());
		assertEquals(0, bar.getSelectedState());
		// Losing focus clears the selected look.
		bar.getChildAt(0).getOnFocusChangeListener().onFocusChange(bar.getChildAt(0), false);
		assertFalse(bar.getChildAt(0).isSelected());
		assertTrue(menu.isShowing());
		// Clicks 1, 0 and 2 reach the listener in order. The focus change above is not reported as
		// a change.
		bar.getChildAt(2).performClick();
		idle();
		assertEquals("[1, 0, 2]", changes.toString());
		assertFalse(menu.isShowing());

		// Index 4 with only three items is rejected with this exact message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> bar.setSelectedState(4));
		assertEquals("the value of default bar item can not bigger than string array's length", e.getMessage());
		bar.setNormalState(-1);
		LanbaooMenuBar noListener = new LanbaooMenuBar(a, menuData(a, R.string.refresh));
		assertThrows(NullPointerException.class, () -> noListener.setSelectedState(0));
	}

	@Test
	public void hintsAndMessageShowTheirTextForAWhile() {
		// Launched as an activity so that its show helpers have a window to attach dialogs to.
		LanbaooBase base = Robolectric.buildActivity(LanbaooBase.class).setup().get();
		// The duration 3 is read as seconds: the dialog still shows at 2.9 s of looper time and is
		// gone at exactly 3 s.
		base.showMsg("网络不给力", 3);
		Dialog msg = ShadowDialog.getLatestDialog();
		assertTrue(msg instanceof LanbaooMsg);
		TextView text = (TextView) content(msg);
		assertEquals("网络不给力", text.getText().toString());
		assertEquals(Gravity.CENTER, text.getGravity());
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, msg.getWindow().getAttributes().width);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertTrue(msg.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(msg.isShowing());

		// The hint and the last-page hint differ only in gravity, centred versus bottom with
		// horizontal centring. Both close within 2 s of looper time.
		base.showLanbaooToast("已刷新");
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof LanbaooHint);
		assertEquals("已刷新", ((TextView) content(hint)).getText().toString());
		assertEquals(Gravity.CENTER, ((TextView) content(hint)).getGravity());

		base.showLanbaooToastLast("最后一页");
		Dialog last = ShadowDialog.getLatestDialog();
		assertTrue(last instanceof LanbaooHintLast);
		assertEquals("最后一页", ((TextView) content(last)).getText().toString());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((TextView) content(last)).getGravity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(hint.isShowing());
		assertFalse(last.isShowing());
	}

	@Test
	public void gridViewWrapsToItsFullContentHeight() {
		FragmentActivity a = activity();
		// Eight 100 px cells in four columns make two rows, so the full content height is 200.
		BaseAdapter rows = new BaseAdapter() {
			public int getCount() {
				return 8;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View v = new View(a);
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
				return v;
			}
		};
		int width = View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY);
		// An AT_MOST 150 limit caps the stock GridView at 150, while LanbaooGridView is expected
		// to report the full 200 anyway.
		int height = View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.AT_MOST);
		GridView[] grids = { new LanbaooGridView(a), new GridView(a) };
		for (GridView g : grids) {
			g.setNumColumns(4);
			g.setLayoutParams(new ViewGroup.LayoutParams(640, ViewGroup.LayoutParams.WRAP_CONTENT));
			g.setAdapter(rows);
			g.measure(width, height);
		}
		assertEquals(200, grids[0].getMeasuredHeight());
		assertEquals(150, grids[1].getMeasuredHeight());
		assertEquals(640, grids[0].getMeasuredWidth());

		// An exact height is kept.
		grids[0].setLayoutParams(new ViewGroup.LayoutParams(640, 150));
		grids[0].measure(width, View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
		assertEquals(150, grids[0].getMeasuredHeight());
	}

	@Test
	public void optionBabyItemPutsTheNameRightOfTheImage() {
		OptionBabyItem item = new OptionBabyItem(activity());
		item.getName().setText("宝宝");
		item.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		// In a 400 by 80 box the 50 by 50 image sits at the left edge with top (80 - 50) / 2 = 15.
		// The name starts at x = 50, right after it.
		item.layout(0, 0, 400, 80);
		assertEquals(0, item.getVactor().getLeft());
		assertEquals(50, item.getVactor().getWidth());
		assertEquals(50, item.getVactor().getHeight());
		assertEquals(50, item.getName().getLeft());
		// Centred vertically.
		assertEquals(15, item.getVactor().getTop());
	}
}

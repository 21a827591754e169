/*
 * Tests ImageStorageManagement's disk cache and two image-loading AsyncTasks under Robolectric,
 * pointing the static DATABASE_PATH at a temporary folder and building an ImageCacheManager over
 * an empty map for each test. setUp remembers the previous static path and memory map, and
 * tearDown puts them back, because the tests overwrite these shared statics, in some cases with
 * null. The tasks receive file URIs of PNGs written on the fly and run synchronously, after which
 * the test reads the bitmap set as the view's background.
 */
package com.jalritec.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jalritec.data.ImageStorageManagement;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageTasksTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Hold the static path and memory map in force before each test, so tearDown can restore them
	 * for later tests.
	 */
	private String oldPath;
	private Map<String, SoftReference<Bitmap>> oldCache;
	private ImageCacheManager memory;
	private ImageStorageManagement store;

	@Before
	public void setUp() {
		oldPath = ImageStorageManagement.DATABASE_PATH;
		oldCache = ImageCacheManager.getImageCache();
		ImageStorageManagement.DATABASE_PATH = new File(tmp.getRoot(), "image_cache_my").getPath();
		memory = new ImageCacheManager(new HashMap<String, SoftReference<Bitmap>>());
		store = new ImageStorageManagement();
	}

	@After
	public void tearDown() {
		ImageStorageManagement.DATABASE_PATH = oldPath;
		ImageCacheManager.setImageCache(oldCache);
	}

	private static Bitmap bitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Writes a w×h PNG into a new temporary file and returns its file: URI, which the tasks
	 * receive as their URL.
	 */
	private String imageUrl(int w, int h) throws Exception {
		File f = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bitmap(w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.toURI().toString();
	}

	/**
	 * True when a file exists in DATABASE_PATH whose name is the filtered URL plus .png.
	 */
	private static boolean saved(String url) {
		return new File(ImageStorageManagement.DATABASE_PATH, ImageStorageManagement.StringFilter(url) + ".png").isFile();
	}

	private static Bitmap background(ImageView view) {
		return view.getBackground() == null ? null : ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	/**
	 * Executing on Runnable::run does the background work on the calling thread; idling the main
	 * looper then delivers the result to onPostExecute before the test checks the view.
	 */
	private static void run(android.os.AsyncTask<String, Void, Bitmap> task, String url) {
		task.executeOnExecutor(Runnable::run, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storageKeepsTheFirstBitmapAndPrefersMemory() throws Exception {
		String url = "http://h.example/a/b.jpg?x=1";
		store.savebitmap(url, bitmap(4, 3));
		assertTrue(new File(ImageStorageManagement.DATABASE_PATH, "httphexampleabjpgx1.png").isFile());
		// A second save of the same URL, now 8×8, is expected to leave the 4×3 file, so the disk
		// load below still reads 4×3.
		store.savebitmap(url, bitmap(8, 8));
		Bitmap fromDisk = store.loadBitmap(url);
		assertEquals(4, fromDisk.getWidth());
		assertEquals(3, fromDisk.getHeight());

		Bitmap inMemory = bitmap(2, 2);
		// Once the URL is in the memory map, loadBitmap returns that very object instead of
		// reading the file.
		memory.putBitmapToMemory(url, inMemory);
		assertSame(inMemory, store.loadBitmap(url));
		assertSame(inMemory, ImageCacheManager.getBitmapFromMemory(url));

		assertNull(store.loadBitmap("http://h.example/missing.jpg"));
		store.savebitmap("http://h.example/none.jpg", null);
		// Exactly one file exists: the null bitmap wrote nothing and loading the missing URL
		// created none.
		assertEquals(1, new File(ImageStorageManagement.DATABASE_PATH).list().length);

		// A folder that cannot be created or listed gives null.
		ImageStorageManagement.DATABASE_PATH = tmp.newFile("plain").getPath() + "/x";
		assertNull(store.loadBitmap("http://h.example/c.jpg"));
		// Without a memory map the lookup throws.
		ImageCacheManager.setImageCache(null);
		assertThrows(NullPointerException.class, () -> store.loadBitmap(url));
	}

	@Test
	public void stringFilterDropsSpecialCharacters() {
		assertEquals("httpwwwaexamplepic_1-2jpgk1", ImageStorageManagement.StringFilter("http://www.a.example/pic_1-2.jpg?k=1"));
		// The expected result keeps the Chinese characters but drops the spaces and the full-width
		// brackets and punctuation around them.
		assertEquals("宝宝照片", ImageStorageManagement.StringFilter(" 宝宝（照片）！【】， "));
	}

	@Test
	public void mainPhotoTaskCropsCachesAndSaves() throws Exception {
		String url = imageUrl(300, 600);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// A 300×600 source into a 400×400 target is expected to become a 300×300 square, while the
		// memory map keeps the uncropped 600-high bitmap and a file is saved under the URL's name.
		run(new LoadImageTaskForMainPhoto(view, 400, 400, store), url);
		assertEquals(300, background(view).getWidth());
		assertEquals(300, background(view).getHeight());
		assertEquals(600, ImageCacheManager.getBitmapFromMemory(url).getHeight());
		assertTrue(saved(url));

		// A tall target needs no crop of this source.
		ImageView tall = new ImageView(RuntimeEnvironment.getApplication());
		run(new LoadImageTaskForMainPhoto(tall, 800, 400, store), url);
		assertEquals(300, background(tall).getWidth());
		assertEquals(600, background(tall).getHeight());

		// Documented: without a memory map the bitmap is still shown but not saved.
		ImageCacheManager.setImageCache(null);
		String other = imageUrl(200, 100);
		ImageView wide = new ImageView(RuntimeEnvironment.getApplication());
		// A 200×100 source into a 100×100 target is expected to give a 100×100 background.
		run(new LoadImageTaskForMainPhoto(wide, 100, 100, store), other);
		assertEquals(100, background(wide).getWidth());
		assertEquals(100, background(wide).getHeight());
		assertFalse(saved(other));

		ImageView failed = new ImageView(RuntimeEnvironment.getApplication());
		// A string that is no URL leaves the view with no background at all.
		run(new LoadImageTaskForMainPhoto(failed, 100, 100, store), "no such url");
		assertNull(failed.getBackground());
	}

	@Test
	public void parentsTaskCropsToASquareAndFadesIn() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// A 100×200 source is expected to become a 100×100 square; the 50 given to the task does
		// not shrink it to 50 pixels.
		run(new LoadImageTaskForChooseBabyParents(view, 50), imageUrl(100, 200));
		assertEquals(100, background(view).getWidth());
		assertEquals(100, background(view).getHeight());
		// setAlpha(0) is ImageView's int overload: the image alpha, not the view's.
		assertEquals(0, view.getImageAlpha());
		AlphaAnimation fade = (AlphaAnimation) view.getAnimation();
		assertEquals(800, fade.getDuration());
		assertTrue(fade.getFillAfter());

		ImageView wide = new ImageView(RuntimeEnvironment.getApplication());
		run(new LoadImageTaskForChooseBabyParents(wide, 50), imageUrl(200, 100));
		// A 200×100 source likewise comes out 100×100, so the square is found for wide sources as
		// well as tall ones.
		assertEquals(100, background(wide).getWidth());
		assertEquals(100, background(wide).getHeight());
		// Nothing is cached or saved by this task.
		assertFalse(new File(ImageStorageManagement.DATABASE_PATH).exists());

		ImageView failed = new ImageView(RuntimeEnvironment.getApplication());
		run(new LoadImageTaskForChooseBabyParents(failed, 50), "no such url");
		assertNull(failed.getBackground());
		// After a failed load the image alpha keeps its default of 255, so the fade setup happens
		// only when a bitmap arrives.
		assertEquals(255, failed.getImageAlpha());
	}
}

/*
 * Robolectric tests that drive CustomAnalogClockActivity through its tabs, grid cells and Apply
 * button. They then check what Apply saves in the "customclock" preferences and how
 * CustomAnalogClockService draws those picks. Each test starts from a screen freshly launched in
 * launch. Helpers tap cells, apply a fixed pick of colour 6 and face 3, and render the wallpaper
 * engine into a bitmap. Tests that run with native graphics read real pixels back, so drawn
 * colours can be matched against the resources.
 */
package zallatec.analoggclockwallppaper.smartclock.digitalclocklockscreen.CustomAnalogClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.ItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import zallatec.analoggclockwallppaper.smartclock.digitalclocklockscreen.R;

@RunWith(RobolectricTestRunner.class)
public class CustomAnalogClockTest {
    private CustomAnalogClockActivity activity;
    private Intent launcher;

    @Before
    public void launch() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        launcher = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The screen is built from the package's launcher intent, so the tests also show that the
        // launcher opens this activity. setup takes it through create, start and resume and makes
        // it visible.
        activity = Robolectric.buildActivity(CustomAnalogClockActivity.class, launcher).setup().get();
    }

    // Taps the grid cell at position and returns it.
    private ImageView tapCell(int position) {
        // Runs pending main-thread work so the grid has laid out its cells before one is fetched;
        // right after a tab switch it may have none yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The child index equals the adapter position only while the grid is unscrolled, so the
        // positions used here stay among the first cells shown.
        View cell = activity.gridView.getChildAt(position);
        // The tap goes through the grid's item-click path, so the screen's OnItemClickListener
        // runs as it would on a real tap.
        activity.gridView.performItemClick(cell, position, activity.gridView.getItemIdAtPosition(position));
        return (ImageView) cell;
    }

    private static void assertShows(int drawable, ImageView view) {
        // Compares the resource id the shown drawable was made from, not its pixels, so this check
        // needs no native graphics.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private void applyColour6AndFace3() {
        activity.backgroundColorButton.performClick();
        // Positions count from 0: cell 5 is the sixth colour, color6, and cell 2 of the clock tab
        // is animclock3.
        tapCell(5);
        activity.clockButton.performClick();
        tapCell(2);
        activity.applyButton.performClick();
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences("customclock", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherOpensScreenWithPreviewTabsApplyAndBack() {
        assertEquals(CustomAnalogClockActivity.class.getName(), launcher.getComponent().getClassName());
        for (View view : new View[] {activity.backgroundImageView, activity.clockImageView, activity.gridView,
                activity.wallpaperButton, activity.clockButton, activity.backgroundColorButton, activity.applyButton}) {
            assertTrue(view.isShown());
        }
        assertTrue(backControl().isShown());
    }

    @Test
    public void backgroundTabListsImagesAndTapPicksOne() {
        activity.backgroundColorButton.performClick();
        // Opening the colour tab first shows that returning to the image tab resets condition to 0
        // and the pick to the first image.
        activity.wallpaperButton.performClick();
        assertEquals(0, activity.condition);
        assertEquals(24, activity.gridView.getAdapter().getCount());
        assertEquals("animbg1", activity.backgroundName);
        assertShows(R.drawable.animbg1, activity.backgroundImageView);

        // Cell 4 holds animbg6, and the tap must update both the saved name and the preview.
        assertShows(R.drawable.animbg6, tapCell(4));
        assertEquals("animbg6", activity.backgroundName);
        assertShows(R.drawable.animbg6, activity.backgroundImageView);
        // The preview must show the background that Apply saves by name.
        for (ItemModel item : activity.itemList) {
            // The service resolves the saved name with getIdentifier, so each name must be the
            // entry name of its own image for the wallpaper to match the preview.
            assertEquals(item.getName(), activity.getResources().getResourceEntryName(item.getImage()));
        }
    }

    @Test
    public void clockTabListsFacesAndTapPicksOne() {
        activity.clockButton.performClick();
        assertEquals(23, activity.gridView.getAdapter().getCount());
        assertEquals("animclock1", activity.clockName);
        assertShows(R.drawable.animclock1, activity.clockImageView);

        assertShows(R.drawable.animclock3, tapCell(2));
        assertEquals("animclock3", activity.clockName);
        assertShows(R.drawable.animclock3, activity.clockImageView);
    }

    @Test
    public void colourTabListsColoursAndTapPicksOne() {
        activity.backgroundColorButton.performClick();
        assertEquals(1, activity.condition);
        assertEquals(54, activity.gridView.getAdapter().getCount());
        assertEquals("color1", activity.backgroundName);
        assertEquals(activity.getColor(R.color.color1), ((ColorDrawable) activity.backgroundImageView.getDrawable()).getColor());

        assertEquals(activity.getColor(R.color.color6), ((ColorDrawable) tapCell(5).getDrawable()).getColor());
        assertEquals("color6", activity.backgroundName);
        // selectedColor holds the resource id, not the resolved colour value checked on the lines
        // around it.
        assertEquals(R.color.color6, activity.selectedColor);
        assertEquals(activity.getColor(R.color.color6), ((ColorDrawable) activity.backgroundImageView.getDrawable()).getColor());
    }

    @Test
    public void applySavesPicksAndOpensWallpaperChooser() {
        // No tab writes this key; it is seeded so the check below shows that Apply drops keys it
        // does not set.
        preferences().edit().putString("datetimecolor", "old").commit();
        applyColour6AndFace3();

        SharedPreferences saved = preferences();
        assertEquals("animclock3", saved.getString("clock", null));
        assertEquals("color6", saved.getString("background", null));
        assertEquals(1, saved.getInt("condition", -1));
        assertFalse(saved.contains("datetimecolor"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // This is the system live-wallpaper picker, pointed at this app's service through the
        // component extra.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(activity, CustomAnalogClockService.class),
                chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void applyBeforeAnyTabRemovesEarlierPicks() {
        // These earlier picks use other names. Applying with no tab opened must remove them, and
        // the service then falls back to its defaults.
        preferences().edit().putString("clock", "mclock2").putString("background", "mbg2").commit();
        activity.applyButton.performClick();
        assertFalse(preferences().contains("clock"));
        assertFalse(preferences().contains("background"));
        assertEquals(0, preferences().getInt("condition", -1));
    }

    @Test
    public void backClosesScreen() {
        backControl().performClick();
        assertTrue(activity.isFinishing());
    }

    private View backControl() {
        ArrayList<View> found = new ArrayList<>();
        // The back control is found by its label text rather than by an id, and the first view
        // carrying the back string is taken.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.back), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    // The wallpaper as the system would start it, drawn into a 300 x 600 bitmap: the face has a
    // radius of 100 around (150, 300).
    private Bitmap drawWallpaper() {
        CustomAnalogClockService service = Robolectric.setupService(CustomAnalogClockService.class);
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        ((CustomAnalogClockService.ClockEngine) service.onCreateEngine()).draw(new Canvas(bitmap));
        return bitmap;
    }

    // Beyond the tips of the hands, which reach 0.8 of the radius, the face shows its own colour.
    private static int faceColor(Bitmap wallpaper) {
        // (150, 210) is 90 px above the centre. That is past the 80 px a hand can reach, even
        // pointing straight up with its round cap, yet inside the face's 100 px radius.
        return wallpaper.getPixel(150, 210);
    }

    private int imageColor(int drawable) {
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), drawable);
        // The image's centre pixel stands for its colour, and the checks compare it with one
        // sampled wallpaper pixel.
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperDrawsColourAndFaceAppliedOnScreen() {
        applyColour6AndFace3();

        // Checks the manifest entry the system needs in order to offer the wallpaper: a service
        // for the wallpaper interface, guarded by the bind permission and carrying the wallpaper
        // meta-data.
        List<ResolveInfo> wallpapers = activity.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(CustomAnalogClockService.class.getName(), wallpapers.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_WALLPAPER", wallpapers.get(0).serviceInfo.permission);
        assertTrue(wallpapers.get(0).serviceInfo.metaData.containsKey(WallpaperService.SERVICE_META_DATA));

        Bitmap wallpaper = drawWallpaper();
        // (2, 2) lies well outside the face, which starts at x 50 and y 200, so it shows the
        // background.
        assertEquals(activity.getColor(R.color.color6), wallpaper.getPixel(2, 2));
        assertEquals(imageColor(R.drawable.animclock3), faceColor(wallpaper));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperDrawsImageBackground() {
        activity.wallpaperButton.performClick();
        // Cell 2 of the image tab is animbg3.
        tapCell(2);
        activity.applyButton.performClick();
        assertEquals(imageColor(R.drawable.animbg3), drawWallpaper().getPixel(2, 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperFallsBackToFirstPicksWhenNoTabWasOpened() {
        // Applying with no tab opened leaves no clock or background key, so the engine draws its
        // defaults, animbg1 and animclock1.
        activity.applyButton.performClick();
        Bitmap wallpaper = drawWallpaper();
        assertEquals(imageColor(R.drawable.animbg1), wallpaper.getPixel(2, 2));
        assertEquals(imageColor(R.drawable.animclock1), faceColor(wallpaper));
    }

    @Test
    public void wallpaperRedrawsEverySecondOnlyWhileVisible() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        CustomAnalogClockService.ClockEngine engine = (CustomAnalogClockService.ClockEngine)
                Robolectric.setupService(CustomAnalogClockService.class).onCreateEngine();
        // Draws a frame at once and queues the next one a second later.
        engine.onVisibilityChanged(true);
        looper.idleFor(Duration.ofSeconds(3));
        // After three seconds of chained frames, the next one is still due one second ahead, so
        // the chain keeps running while the wallpaper is visible.
        assertEquals(SystemClock.uptimeMillis() + 1000, looper.getNextScheduledTaskTime().toMillis());
        engine.onVisibilityChanged(false);
        // Duration.ZERO means nothing is queued, so hiding the wallpaper cancelled the pending
        // frame.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }
}

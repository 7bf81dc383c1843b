/*
 * Lets the user build a custom analog clock wallpaper by picking a clock face and a background,
 * which is either an image or a plain color, from one shared grid, and previews both in two
 * stacked image views. onCreate binds the views and attaches one listener per button. Each
 * category button replaces itemList, shows a default item, installs a new adapter and installs an
 * item-click handler that reads from that same list. The apply button writes the current
 * clockName, backgroundName and condition to the "customclock" preferences and opens the system
 * live wallpaper chooser for CustomAnalogClockService.
 */
package zallatec.analoggclockwallppaper.smartclock.digitalclocklockscreen.CustomAnalogClock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mhmtk.twowaygrid.TwoWayGridView;

import adapter.ItemGridAdapter;
import base.BaseActivity;
import zallatec.analoggclockwallppaper.smartclock.digitalclocklockscreen.R;
import model.ItemModel;
import util.ItemListUtils;

import java.util.ArrayList;

public class CustomAnalogClockActivity extends BaseActivity {
    /**
     * Name string of the chosen background, either a drawable name such as "animbg1" or a color
     * name such as "color1"; apply saves it under "background". It stays null until the wallpaper
     * or color button is tapped.
     */
    public String backgroundName;
    /**
     * Preview views for the background and the clock face, plus the image used as the apply
     * button.
     */
    public ImageView backgroundImageView, clockImageView, applyButton;
    /**
     * Name string of the chosen clock drawable, saved under "clock". It stays null until the clock
     * button is tapped, so applying before that stores null.
     */
    public String clockName;
    /**
     * 1 when the background is a color and 0 when it is an image. Only the color and wallpaper
     * buttons set it, so picking a clock keeps whichever kind was chosen last. It starts at 0 as
     * an int field.
     */
    public int condition;
    /**
     * Items the grid is showing right now. Each category button swaps in a new list, and the
     * item-click handlers index into this field by position, so the list and the adapter must
     * always be replaced together or taps would resolve against the wrong list.
     */
    public ArrayList<ItemModel> itemList;
    public RelativeLayout backgroundColorButton;
    public RelativeLayout wallpaperButton;
    public RelativeLayout clockButton;
    public TwoWayGridView gridView;
    /**
     * Resource id of the last color chosen. Apply does not save it; only backgroundName and
     * condition reach the preferences.
     */
    public int selectedColor;


    /**
     * Handles the apply button. It reads whatever the three selection fields hold at tap time and
     * does not check whether a clock or background was ever picked.
     */
    class ApplyButtonClickListener implements View.OnClickListener {

        // Saves the chosen clock and background, then opens the live wallpaper chooser for the service.
        public void onClick(View view) {
            // The file name and keys must match what the wallpaper service reads.
            SharedPreferences.Editor edit = CustomAnalogClockActivity.this.getSharedPreferences("customclock", Context.MODE_PRIVATE).edit();
            edit.putString("clock", CustomAnalogClockActivity.this.clockName);
            edit.putString("background", CustomAnalogClockActivity.this.backgroundName);
            // Tells the wallpaper side whether "background" names a color (1) or an image (0).
            edit.putInt("condition", CustomAnalogClockActivity.this.condition);
            // Passing null to putString removes the key on Android, so any earlier date and time
            // color is cleared on every apply.
            edit.putString("datetimecolor", null);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the wallpaper chooser started just below can already read the new
            // values in this process.
            edit.apply();
            // The standard live wallpaper change action. The component extra below points the
            // chooser straight at this app's service instead of the general wallpaper list.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(CustomAnalogClockActivity.this
                    , CustomAnalogClockService.class));
            CustomAnalogClockActivity.this.startActivity(intent);
        }
    }

    /**
     * Switches the grid to solid background colors and marks the background as a color.
     */
    class BackgroundColorButtonClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Set before the list is built, so the flag is already 1 even if the user applies
            // without tapping a color.
            CustomAnalogClockActivity.this.condition = 1;
            CustomAnalogClockActivity.this.itemList = new ArrayList<>();
            // Each entry pairs a color resource id with a name. Apply saves the name, not the id,
            // so each name has to stay in step with its resource.
            ItemListUtils.addItem(R.color.color1, "color1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color2, "color2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color3, "color3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color4, "color4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color5, "color5", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color6, "color6", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color7, "color7", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color8, "color8", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color9, "color9", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color10, "color10", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color11, "color11", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color12, "color12", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color13, "color13", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color14, "color14", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color15, "color15", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color16, "color16", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color17, "color17", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color18, "color18", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color19, "color19", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color20, "color20", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color21, "color21", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color22, "color22", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color23, "color23", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color24, "color24", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color25, "color25", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color26, "color26", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color27, "color27", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color28, "color28", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color29, "color29", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color30, "color30", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color31, "color31", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color32, "color32", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color33, "color33", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color34, "color34", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color35, "color35", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color36, "color36", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color37, "color37", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color38, "color38", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color39, "color39", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color40, "color40", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color41, "color41", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color42, "color42", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color43, "color43", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color44, "color44", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color45, "color45", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color46, "color46", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color47, "color47", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color48, "color48", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color49, "color49", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color50, "color50", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color51, "color51", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color52, "color52", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color53, "color53", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.color.color54, "color54", CustomAnalogClockActivity.this.itemList);
            // Shows the first color at once and records it as the selection, so the preview,
            // selectedColor and backgroundName agree before any tap.
            CustomAnalogClockActivity.this.backgroundImageView.setImageResource(R.color.color1);
            CustomAnalogClockActivity.this.selectedColor = R.color.color1;
            CustomAnalogClockActivity.this.backgroundName = "color1";
            // The middle argument differs by category: 2 here, 3 for clocks and 8 for images. It
            // is passed to the adapter unchanged.
            ItemGridAdapter adapter = new ItemGridAdapter(CustomAnalogClockActivity.this.itemList, 2, CustomAnalogClockActivity.this);
            CustomAnalogClockActivity.this.gridView.setAdapter(adapter);
            // Replaces the handler left by the previous category, so a tap always resolves against
            // the list built just above.
            CustomAnalogClockActivity.this.gridView.setOnItemClickListener(new com.mhmtk.twowaygrid.TwoWayAdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(com.mhmtk.twowaygrid.TwoWayAdapterView<?> gridView, View view, int position, long id) {
                    // Example: tapping position 0 sets backgroundName to "color1" and
                    // selectedColor to R.color.color1, and paints the preview with that color.
                    CustomAnalogClockActivity.this.backgroundName = CustomAnalogClockActivity.this.itemList.get(position).getName();
                    CustomAnalogClockActivity.this.selectedColor = CustomAnalogClockActivity.this.itemList.get(position).getImage();
                    CustomAnalogClockActivity.this.backgroundImageView.setImageResource(CustomAnalogClockActivity.this.selectedColor);
                }
            });
        }
    }

    /**
     * Switches the grid to clock faces. It leaves condition and the background selection as they
     * are.
     */
    class ClockButtonClickListener implements View.OnClickListener {

        public void onClick(View view) {
            CustomAnalogClockActivity.this.itemList = new ArrayList<>();
            // Apply saves the name string, so each name must match the drawable it is paired with.
            ItemListUtils.addItem(R.drawable.animclock1, "animclock1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock2, "animclock2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock3, "animclock3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock4, "animclock4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock5, "animclock5", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock6, "animclock6", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock7, "animclock7", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animclock8, "animclock8", CustomAnalogClockActivity.this.itemList);

            ItemListUtils.addItem(R.drawable.anim7clock, "anim7clock", CustomAnalogClockActivity.this.itemList);

            ItemListUtils.addItem(R.drawable.loveclock1, "loveclock1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.loveclock2, "loveclock2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.loveclock3, "loveclock3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.loveclock4, "loveclock4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.loveclock5, "loveclock5", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.loveclock8, "loveclock8", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.loveclock10, "loveclock10", CustomAnalogClockActivity.this.itemList);


            ItemListUtils.addItem(R.drawable.modernclock1, "modernclock1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mclock2, "mclock2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mclock3, "mclock3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mclock4, "mclock4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mclock6, "mclock6", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mclock8, "mclock8", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mclock9, "mclock9", CustomAnalogClockActivity.this.itemList);

            // Defaults the preview and clockName to the first clock, so applying right after this
            // button saves "animclock1".
            CustomAnalogClockActivity.this.clockImageView.setImageResource(R.drawable.animclock1);
            CustomAnalogClockActivity.this.clockName = "animclock1";
            // Same adapter constructor as the other categories, with 3 as its middle argument.
            ItemGridAdapter adapter = new ItemGridAdapter(CustomAnalogClockActivity.this.itemList, 3, CustomAnalogClockActivity.this);
            CustomAnalogClockActivity.this.gridView.setAdapter(adapter);
            CustomAnalogClockActivity.this.gridView.setOnItemClickListener(new com.mhmtk.twowaygrid.TwoWayAdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(com.mhmtk.twowaygrid.TwoWayAdapterView<?> gridView, View view, int position, long id) {
                    // Only the clock name and the clock preview change here. Example: tapping
                    // position 8 picks "anim7clock", the ninth entry added above.
                    CustomAnalogClockActivity.this.clockName = CustomAnalogClockActivity.this.itemList.get(position).getName();
                    CustomAnalogClockActivity.this.clockImageView.setImageResource(CustomAnalogClockActivity.this.itemList.get(position).getImage());
                }
            });
        }
    }


    /**
     * Switches the grid to background images and marks the background as an image.
     */
    class WallpaperButtonClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Resets the flag from 1 so a previously chosen color is no longer treated as the
            // background kind.
            CustomAnalogClockActivity.this.condition = 0;
            CustomAnalogClockActivity.this.itemList = new ArrayList<>();
            // The names saved by apply are taken as written here, so each string must match its
            // paired drawable exactly.
            ItemListUtils.addItem(R.drawable.animbg1, "animbg1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg2, "animbg2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg3, "animbg3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg4, "animbg4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg6, "animbg6", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg7, "animbg7", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg8, "animbg8", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.animbg9, "animbg9", CustomAnalogClockActivity.this.itemList);

            ItemListUtils.addItem(R.drawable.anim7bg, "anim7bg", CustomAnalogClockActivity.this.itemList);

            ItemListUtils.addItem(R.drawable.modernbg1, "modernbg1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mbg2, "mbg2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.modrenbg3, "modrenbg3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mbg4, "mbg4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mbg6, "mbg6", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mbg7, "mbg7", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mbg8, "mbg8", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.mbg9, "mbg9", CustomAnalogClockActivity.this.itemList);

            ItemListUtils.addItem(R.drawable.lovebg1, "lovebg1", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.love8bg, "love8bg", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.love7bg, "love7bg", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.lovebg2, "lovebg2", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.lovebg3, "lovebg3", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.lovebg4, "lovebg4", CustomAnalogClockActivity.this.itemList);
            ItemListUtils.addItem(R.drawable.lovebg5, "lovebg5", CustomAnalogClockActivity.this.itemList);
            // Defaults the preview and backgroundName to the first image, replacing any color that
            // was chosen before.
            CustomAnalogClockActivity.this.backgroundImageView.setImageResource(R.drawable.animbg1);
            CustomAnalogClockActivity.this.backgroundName = "animbg1";
            // Same adapter constructor as the other categories, with 8 as its middle argument.
            ItemGridAdapter adapter = new ItemGridAdapter(CustomAnalogClockActivity.this.itemList, 8, CustomAnalogClockActivity.this);
            CustomAnalogClockActivity.this.gridView.setAdapter(adapter);
            CustomAnalogClockActivity.this.gridView.setOnItemClickListener(new com.mhmtk.twowaygrid.TwoWayAdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(com.mhmtk.twowaygrid.TwoWayAdapterView<?> gridView, View view, int position, long id) {
                    // selectedColor is not touched here, so it keeps the last color even though
                    // the background is now an image.
                    CustomAnalogClockActivity.this.backgroundName = CustomAnalogClockActivity.this.itemList.get(position).getName();
                    CustomAnalogClockActivity.this.backgroundImageView.setImageResource(CustomAnalogClockActivity.this.itemList.get(position).getImage());
                }
            });
        }
    }

    /**
     * Public, void and taking a View, which is the signature a layout onClick attribute needs. It
     * just runs the normal back handling.
     */
    public void goback(View view) {
        onBackPressed();
    }


    /**
     * Binds the views and wires the four buttons. The grid has no adapter until a category button
     * is tapped.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the findViewById calls below, which return views from this layout.
        setContentView(R.layout.activity_custom_analog_clock);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.backgroundImageView = findViewById(R.id.imgv_background);
        this.clockImageView = findViewById(R.id.imgv_clock);
        this.gridView = findViewById(R.id.view);
        this.wallpaperButton = findViewById(R.id.btn_wallpaper);
        this.clockButton = findViewById(R.id.btn_clock);
        this.backgroundColorButton = findViewById(R.id.btn_backgroundColor);
        this.applyButton = findViewById(R.id.apply);
        // Starts empty. Every category listener replaces it, so nothing reads this instance before
        // a button has been tapped.
        this.itemList = new ArrayList<>();
        // Each listener is an inner class, so all of them read and write this activity's fields
        // directly.
        this.wallpaperButton.setOnClickListener(new WallpaperButtonClickListener());
        this.clockButton.setOnClickListener(new ClockButtonClickListener());
        this.backgroundColorButton.setOnClickListener(new BackgroundColorButtonClickListener());
        this.applyButton.setOnClickListener(new ApplyButtonClickListener());
    }

    /**
     * Returns the activity itself as the Context that BaseActivity asks for.
     */
    @Override
    public Context asContext() {
        return this;
    }

}

/*
 * Runs a live wallpaper in which the system gets a ClockEngine from onCreateEngine, and each
 * engine redraws its surface about once a second while it is visible. Every frame reads the saved
 * picks again from the "customclock" preferences, so a later Apply shows on the next frame without
 * restarting the engine. The redraw chain runs through drawRunner on a main-thread handler.
 * Becoming visible starts the chain, and hiding or losing the surface cuts it.
 */
package zallatec.analoggclockwallppaper.smartclock.digitalclocklockscreen.CustomAnalogClock;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

/**
 * Live wallpaper that shows the clock composed on CustomAnalogClockActivity: the background and
 * clock face saved in the "customclock" preferences, with hands for the current time.
 */
public class CustomAnalogClockService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call gets its own engine, with its own handler, paint and visible flag.
        return new ClockEngine();
    }

    class ClockEngine extends Engine {
        /**
         * Frames are posted to the main looper, so the removeCallbacks calls in the lifecycle
         * methods reach the same queue the frames wait in.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * All three hands share this paint, and drawHand sets its colour and width before every
         * line so nothing carries over from one hand to the next.
         */
        private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        /**
         * drawFrame reads this flag to decide whether to queue another frame, so false ends the
         * chain after the frame in progress.
         */
        private boolean visible;

        ClockEngine() {
            // Round caps make each hand stick out past its length by half its stroke width.
            handPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                // Drops the queued frame so nothing is drawn while the wallpaper is hidden.
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Both the flag and the queue are cleared here: the flag alone would leave a queued
            // frame to run, and clearing the queue alone would let that frame's drawFrame post
            // again.
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        // Draws once now and, while visible, again a second later.
        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface cannot be drawn on; that frame is skipped,
            // but the next one is still queued below.
            if (canvas != null) {
                try {
                    draw(canvas);
                } finally {
                    // The unlock sits in finally so the canvas is posted and the surface released
                    // even if draw throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing first keeps at most one frame queued. If visibility turns on twice, each
            // call draws at once, and without this line each would start its own one-second chain.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                handler.postDelayed(drawRunner, 1000);
            }
        }

        /**
         * Draws the saved background over the whole canvas, the saved clock face centred on it and
         * the hands for the current time. A key that Apply removed falls back to the screen's
         * first picks.
         */
        void draw(Canvas canvas) {
            SharedPreferences preferences = getSharedPreferences("customclock", MODE_PRIVATE);
            String clock = preferences.getString("clock", "animclock1");
            String background = preferences.getString("background", "animbg1");
            Resources resources = getResources();
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // condition 1 means background names a colour, 0 a drawable.
            if (preferences.getInt("condition", 0) == 1) {
                canvas.drawColor(resources.getColor(resources.getIdentifier(background, "color", getPackageName()), null));
            } else {
                Drawable image = getDrawable(resources.getIdentifier(background, "drawable", getPackageName()));
                image.setBounds(0, 0, width, height);
                image.draw(canvas);
            }
            int centerX = width / 2;
            int centerY = height / 2;
            // The radius is a third of the shorter side: on a 300 x 600 canvas the face spans 200
            // x 200 around (150, 300), with background showing all round it.
            int radius = Math.min(width, height) / 3;
            Drawable face = getDrawable(resources.getIdentifier(clock, "drawable", getPackageName()));
            face.setBounds(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            face.draw(canvas);

            Calendar now = Calendar.getInstance();
            float seconds = now.get(Calendar.SECOND);
            float minutes = now.get(Calendar.MINUTE) + seconds / 60;
            // Calendar.HOUR runs from 0 to 11, and the fractional minutes move the hour hand
            // between marks. At 3:30:00, hours is 3.5, which puts the hour hand at 105 degrees and
            // the minute hand at 180.
            float hours = now.get(Calendar.HOUR) + minutes / 60;
            // Hands are 0.5, 0.7 and 0.8 of the radius long; with radius 100 the hour hand is 50
            // long and about 8.3 wide.
            drawHand(canvas, centerX, centerY, hours * 30, radius * 0.5f, radius / 12f, Color.DKGRAY);
            drawHand(canvas, centerX, centerY, minutes * 6, radius * 0.7f, radius / 16f, Color.DKGRAY);
            drawHand(canvas, centerX, centerY, seconds * 6, radius * 0.8f, radius / 40f, Color.RED);
        }

        // Draws one hand from the centre, degrees clockwise from twelve o'clock.
        private void drawHand(Canvas canvas, float centerX, float centerY, float degrees, float length, float strokeWidth, int color) {
            double angle = Math.toRadians(degrees);
            handPaint.setColor(color);
            handPaint.setStrokeWidth(strokeWidth);
            // x uses sine and y subtracts cosine because screen y grows downward. So 0 degrees
            // points straight up and 90 points right: a 50-long hand at 90 degrees ends at
            // (centerX + 50, centerY).
            canvas.drawLine(centerX, centerY, centerX + (float) (length * Math.sin(angle)), centerY - (float) (length * Math.cos(angle)), handPaint);
        }
    }
}

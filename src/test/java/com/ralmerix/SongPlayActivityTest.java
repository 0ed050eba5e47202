/*
 * Drives SongPlayActivity under Robolectric with a fake media stack: every MediaPlayer source
 * reports DURATION milliseconds and prepares at once, and asset descriptors are compared by their
 * offset. Each test builds and resumes a fresh activity, then checks its private songPlayer and
 * effectPlayer fields, button drawables, toasts, started intents and audio focus calls through
 * Robolectric shadows. The main looper's clock moves only when a test calls idle, so position
 * updates, completion and posted work happen only when a test lets time pass.
 */
package com.ralmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.waynell.library.DropAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongPlayActivityTest {
    private static final int DURATION = 375086;

    private Application application;
    private ActivityController<SongPlayActivity> controller;
    private SongPlayActivity activity;

    @Before
    public void setUp() {
        // Asset descriptors are told apart by their offset inside the resource package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // The 0 is the preparation delay, so prepare completes without waiting on the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        application = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start, resume and visible, so the song is
        // already playing when each test begins.
        controller = Robolectric.buildActivity(SongPlayActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launchShowsEnglishNamesAndPlaysSong() {
        final WheelPicker wheel = activity.findViewById(R.id.wheelPicker);
        // With nothing stored yet, the wheel holds the English list.
        assertEquals(108, wheel.getData().size());
        assertEquals("Anjaneyaya", wheel.getData().get(0));
        assertTrue(song().isPlaying());
        assertEquals(R.drawable.pause, icon(R.id.btnPlay));
    }

    @Test
    public void tickerSelectsTheNameForThePosition() {
        final WheelPicker wheel = activity.findViewById(R.id.wheelPicker);
        final TextView count = activity.findViewById(R.id.textViewCount);
        // idle(100) lets time pass so the activity's periodic update can run; 12000 ms falls on
        // the second name, shown as 2/108.
        song().seekTo(12000);
        idle(100);
        assertEquals(1, wheel.getSelectedItemPosition());
        assertEquals("2/108", count.getText().toString());
        // 370000 ms, near the 375086 ms end, lands on the last index.
        song().seekTo(370000);
        idle(100);
        assertEquals(107, wheel.getSelectedItemPosition());
        assertEquals("108/108", count.getText().toString());
    }

    @Test
    public void playButtonPausesAndResumesAtTheSamePosition() {
        // The song plays for 5 s first, so the saved position is not just 0.
        idle(5000);
        activity.findViewById(R.id.btnPlay).performClick();
        assertFalse(song().isPlaying());
        assertEquals(R.drawable.play, icon(R.id.btnPlay));
        final int position = song().getCurrentPosition();
        // A second passes while paused, so resuming at the same position shows that the pause held
        // it.
        idle(1000);
        activity.findViewById(R.id.btnPlay).performClick();
        assertTrue(song().isPlaying());
        assertEquals(position, song().getCurrentPosition());
        assertEquals(R.drawable.pause, icon(R.id.btnPlay));
    }

    @Test
    public void repeatReplaysAtCompletionOnlyWhileOn() {
        activity.findViewById(R.id.btnRepeat).performClick();
        assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_repeat_focused, icon(R.id.btnRepeat));
        // The click also counts one use under the key "text" in the user_actions file, which is
        // the file PlaybackHelper.onUserAction writes to.
        assertEquals(1, application.getSharedPreferences("user_actions", Context.MODE_PRIVATE).getInt("text", 0));
        idleToEnd();
        assertTrue(song().isPlaying());
        // A position under a second means the song went back to its start instead of stopping.
        assertTrue(song().getCurrentPosition() < 1000);
        assertEquals(R.drawable.pause, icon(R.id.btnPlay));

        activity.findViewById(R.id.btnRepeat).performClick();
        assertEquals("Repeat is OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_repeat, icon(R.id.btnRepeat));
        idleToEnd();
        assertFalse(song().isPlaying());
        assertEquals(R.drawable.play, icon(R.id.btnPlay));
    }

    @Test
    public void seekBarDragSeeksToItsPercentage() {
        final SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // SeekBar has no getter for its listener, so the framework's private field is read in
        // order to call the drag callbacks a user's touch would.
        final SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(seekBar, "mOnSeekBarChangeListener");
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        listener.onStopTrackingTouch(seekBar);
        // Runs the work the callbacks posted, without moving the clock.
        idle(0);
        // DURATION / 2 is 187543, the same value as progressToTimer(50, 375086).
        assertEquals(DURATION / 2, song().getCurrentPosition());
    }

    @Test
    public void focusGainResumesOnlyASongThatFocusLossPaused() {
        final AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        // The activity asked for focus when it started; the listener is taken from that request so
        // the test can fake focus changes.
        final AudioManager.OnAudioFocusChangeListener listener = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(song().isPlaying());
        assertEquals(R.drawable.play, icon(R.id.btnPlay));
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(song().isPlaying());

        // A pause the user chose must survive a later focus gain.
        activity.findViewById(R.id.btnPlay).performClick();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(song().isPlaying());
    }

    @Test
    public void bellAndConchPlayTheirSoundsOverTheSong() throws Exception {
        tap(R.string.bell);
        // The field is read again after each tap because each sound gets its own player.
        final MediaPlayer bell = ReflectionHelpers.getField(activity, "effectPlayer");
        assertTrue(bell.isPlaying());
        assertEquals(asset("soundbell.mp3"), shadowOf(bell).getDataSource());
        tap(R.string.conch);
        final MediaPlayer conch = ReflectionHelpers.getField(activity, "effectPlayer");
        assertTrue(conch.isPlaying());
        assertEquals(asset("soundshankh.mp3"), shadowOf(conch).getDataSource());
        // Starting the conch released the bell's player, while the song keeps playing underneath.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());
        assertTrue(song().isPlaying());
    }

    @Test
    public void flowersButtonTogglesTheDrops() {
        final DropAnimationView flowers = activity.findViewById(R.id.drop_animation_view);
        tap(R.string.flowers);
        assertTrue(flowers.isAnimating());
        tap(R.string.flowers);
        assertFalse(flowers.isAnimating());
    }

    @Test
    public void backReleasesThePlayerAndGivesUpFocus() {
        final MediaPlayer player = song();
        // Back must finish the activity and release the song at once, leaving songPlayer null.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(song());
        // After the rest of the lifecycle runs, the last focus listener to be abandoned is the
        // activity itself.
        controller.pause().stop().destroy();
        assertSame(activity, shadowOf((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void languageButtonsSwitchTheNames() {
        final WheelPicker wheel = activity.findViewById(R.id.wheelPicker);
        final List<?> english = wheel.getData();
        activity.findViewById(R.id.btntext1).performClick();
        assertSame("the language already shown is not reloaded", english, wheel.getData());
        activity.findViewById(R.id.btntext2).performClick();
        assertEquals("mr", LocaleHelper.getLanguage(activity));
        // Switching to mr stores the choice and reloads the names from the Marathi resources, both
        // in getSongNames and in the wheel.
        assertEquals("आंजनेयाय", activity.getSongNames()[0]);
        assertEquals("आंजनेयाय", wheel.getData().get(0));
        activity.findViewById(R.id.btntext1).performClick();
        assertEquals("en", LocaleHelper.getLanguage(activity));
        assertEquals("Anjaneyaya", wheel.getData().get(0));
    }

    @Test
    public void allNamesScreenListsTheStoredLanguage() {
        activity.findViewById(R.id.btntext2).performClick();
        tap(R.string.all_names);
        // Robolectric records a start instead of launching it, so the recorded intent is used to
        // build the screen; that screen still reads mr, which is kept in preferences.
        final ListView list = Robolectric.buildActivity(AllNamesActivity.class, nextActivity(AllNamesActivity.class)).setup().get().findViewById(R.id.listNames);
        assertEquals(108, list.getAdapter().getCount());
        assertEquals("आंजनेयाय", list.getAdapter().getItem(0));
    }

    @Test
    public void contactItemShowsTheAddress() {
        chooseMenuItem(R.id.item_contact);
        final ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, nextActivity(ContactActivity.class)).setup().get();
        assertEquals("contact@example.com", ((TextView)contact.findViewById(R.id.textEmail)).getText().toString());
    }

    @Test
    public void feedbackAndRateStartTheirIntents() {
        chooseMenuItem(R.id.item_feedback);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // This is the same address the contact screen shows.
        assertEquals("mailto:contact@example.com", intent.getDataString());
        assertEquals("108 Names Feedback", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Checks for the flag that a launch from a non-activity context requires.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        chooseMenuItem(R.id.item_rate);
        // No handler check is on yet, so the market: link is simply recorded as started.
        assertEquals("market://details?id=com.ralmerix", shadowOf(application).getNextStartedActivity().getDataString());

        // Without a store app only the browser handles the page.
        shadowOf(application).checkActivities(true);
        // With checkActivities on, a start that no activity resolves throws
        // ActivityNotFoundException; only https VIEW intents resolve, to this made-up browser, so
        // rateApp falls back to the web page.
        final ComponentName browser = new ComponentName("org.example.browser", "Browser");
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
        chooseMenuItem(R.id.item_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.ralmerix", shadowOf(application).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreShareAndUpdateItems() {
        chooseMenuItem(R.id.item_more);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", shadowOf(application).getNextStartedActivity().getDataString());
        chooseMenuItem(R.id.item_share);
        final Intent chooser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralmerix"));
        chooseMenuItem(R.id.item_update);
        // The update check posts its toast, so posted work must run before the toast is read.
        idle(0);
        // 1.0 is the installed versionName.
        assertEquals("Version 1.0 is the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lampCirclesThroughItsOwnPlace() {
        final Animation animation = activity.findViewById(R.id.imageDiya).getAnimation();
        assertTrue(animation instanceof DiyaRotateAnimation);
        assertFalse(animation.hasEnded());
        assertEquals(8000, animation.getDuration());
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
        // These two points put the radius at 120 px: a quarter turn moves right and up by one
        // radius, and half a turn lands two radii to the right at the starting height.
        assertTranslation((DiyaRotateAnimation)animation, 0.25f, 120, -120);
        assertTranslation((DiyaRotateAnimation)animation, 0.5f, 240, 0);
    }

    /**
     * Calls the protected applyTransformation directly, which works because the test is in the
     * same package, and reads the translation out of the 3x3 matrix.
     */
    private void assertTranslation(final DiyaRotateAnimation animation, final float time, final float x, final float y) {
        final Transformation transformation = new Transformation();
        animation.applyTransformation(time, transformation);
        final float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        assertEquals(x, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(y, values[Matrix.MTRANS_Y], 0.01f);
    }

    private MediaPlayer song() {
        // Reads the private field on every call, so it follows whatever player the activity holds
        // now, and gives null after release.
        return ReflectionHelpers.getField(activity, "songPlayer");
    }

    private int icon(final int buttonId) {
        // Robolectric's drawable shadow records which resource a drawable was loaded from, which
        // tells the play, pause and repeat icons apart.
        return shadowOf(((ImageButton)activity.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
    }

    private void idle(final long millis) {
        // Advances the fake clock and runs every main-looper task that falls due within it; 0 runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the song play on until just past its end. */
    private void idleToEnd() {
        // Measured from the current position, so it works wherever the song is; with the song at 0
        // it idles 375186 ms.
        idle(DURATION - song().getCurrentPosition() + 100);
    }

    private DataSource asset(final String name) throws Exception {
        try (AssetFileDescriptor fd = application.getAssets().openFd(name)) {
            // Built the way a player given this asset's descriptor, offset and length records its
            // source, so equality rests on the offset transform set in setUp.
            return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
    }

    /** Taps the button that shows the given text. */
    private void tap(final int textId) {
        final ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows that text; with several matches, only the first is tapped.
        found.get(0).performClick();
    }

    private Intent nextActivity(final Class<?> expected) {
        final Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the overflow menu and taps the item as a user would in its list. */
    private void chooseMenuItem(final int itemId) {
        activity.findViewById(R.id.btnMenu).performClick();
        // Lets the popup menu show before its list is read.
        idle(0);
        final ListView list = (ListView)shadowOf(application).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); ++i) {
            if (((MenuItem)list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // Fails the test when the menu has no item with that id.
        throw new AssertionError("no menu item " + itemId);
    }
}

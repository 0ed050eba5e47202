/*
 * Plays a song bundled in the app's assets and keeps a wheel of names and an "n/108" counter in
 * step with the playback position. onCreate wires the views, requests audio focus and starts
 * playback at once. playSong loads the asset into songPlayer and posts progressUpdater, a Runnable
 * on the activity's handler that reads the position every 100 ms, picks a name by fixed
 * millisecond windows and posts itself again. Focus changes, the play and repeat buttons, the seek
 * bar and song completion all act on the same songPlayer and on the flags songStarted,
 * pausedByFocus and repeatEnabled. Short effect sounds, a falling-flower view, the diyaView
 * animation, a language switch and an overflow menu share the screen, and onBackPressed and
 * onDestroy both stop the ticker before releasing the players.
 */
package com.ralmerix;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.aigestudio.wheelpicker.WheelPicker;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.update.checker.core.UpdateChecker;
import com.waynell.library.DropAnimationView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own listener for audio focus, song completion, the seek bar and the wheel.
 * onCreate and loadNames register this instance for each, so all four callbacks read and write the
 * fields below.
 */
public class SongPlayActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, WheelPicker.OnItemSelectedListener {
    /**
     * Starts true in the constructor and is cleared on the first tap of the play button.
     */
    boolean firstClick;
    /**
     * Built in onCreate around diyaView and started there through startDiyaAnimation.
     */
    Animation diyaAnimation;
    /**
     * Starts at 1. onCompletion replays the song only while this is below 1, and raises it after
     * that replay.
     */
    private int replayCount;
    /**
     * The single player for the main song. It is created once in onCreate and reused through reset
     * in playSong. It is set to null after release so the two release paths never release it
     * twice.
     */
    private MediaPlayer songPlayer;
    /**
     * Player for the bell and shankh effects. A new one is built on each tap after the previous
     * one is stopped and released, so at most one effect plays at a time.
     */
    private MediaPlayer effectPlayer;
    private AudioManager audioManager;
    private ImageButton repeatButton, playButton;
    private TextView countView;
    private String songFile;
    /**
     * Shared by playSong and both effect handlers. Each of them opens an asset, passes its
     * descriptor, offset and length to setDataSource and closes it at once, so no asset stays open
     * between calls.
     */
    private AssetFileDescriptor assetFd;
    /**
     * Built in onCreate from the application context. The menu, the repeat button and the seek bar
     * call it.
     */
    private PlaybackHelper actionHelper;
    private ImageView diyaView;
    // flowers
    private boolean flowersShown;
    /**
     * Started and stopped by onClickFlower. flowersShown records which of the two it did last.
     */
    DropAnimationView flowerView;
    private WheelPicker wheelPicker;

    /**
     * Resources for the chosen language. onCreate and loadNames must set it before getSongNames
     * reads from it.
     */
    private Resources resources;
    // audio playback
    boolean songStarted;
    /**
     * Set only when focus loss paused the song. It is cleared again when focus returns and
     * playback resumes, or when the user pauses the song.
     */
    boolean pausedByFocus;
    /**
     * Toggled by the repeat button. While true, onCompletion loads and plays the song again from
     * the start.
     */
    private boolean repeatEnabled;
    // schedules the position updates
    private final Handler handler = new Handler();

    /**
     * Sets the starting state: nothing started, no repeat, no flowers, not paused by focus, and a
     * replay count of 1.
     */
    public SongPlayActivity() {
        this.firstClick = true;
        this.replayCount = 1;
        this.songStarted = false;
        this.pausedByFocus = false;
        this.repeatEnabled = false;
        this.flowersShown = false;
    }

    /**
     * Builds a popup menu from R.menu.menu, anchored to the tapped view. Each handled item returns
     * true to consume the click.
     */
    private void showOverflowMenu(final View anchor) {
        final PopupMenu overflowMenu = new PopupMenu(this, anchor);
        overflowMenu.getMenuInflater().inflate(R.menu.menu, overflowMenu.getMenu());
        overflowMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(final MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Unknown item ids return false so the click is not consumed.
                    default: {
                        return false;
                    }
                    case R.id.item_contact: {
                        SongPlayActivity.this.startActivity(new Intent(SongPlayActivity.this, ContactActivity.class));
                        // The contact screen opens first, and the action is then reported to
                        // actionHelper with the tag "text".
                        SongPlayActivity.this.actionHelper.onUserAction("text");
                        return true;
                    }
                    case R.id.item_feedback: {
                        SongPlayActivity.this.actionHelper.sendFeedback();
                        return true;
                    }
                    case R.id.item_more: {
                        // Opens the store's developer page in whatever app handles ACTION_VIEW for
                        // that URI.
                        SongPlayActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                        return true;
                    }
                    case R.id.item_rate: {
                        SongPlayActivity.this.actionHelper.rateApp();
                        return true;
                    }
                    case R.id.item_share: {
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The share text ends with a store link built from this app's own package
                        // name, so it follows the package if that is renamed.
                        final String shareText = "Lord Hanuman 108 names - Android app on Google Play \n" + Uri.parse("https://play.google.com/store/apps/details?id=" + SongPlayActivity.this.getPackageName()).toString();
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        // The chooser lets the user pick the target app each time, rather than
                        // reusing a default.
                        SongPlayActivity.this.startActivity(Intent.createChooser(shareIntent, "Sharing Option"));
                        return true;
                    }
                    case R.id.item_update: {
                        // Runs an update check in interactive mode, given a fresh Handler on the
                        // current thread.
                        new UpdateChecker(SongPlayActivity.this, new Handler()).setInteractive(true).start();
                        SongPlayActivity.this.actionHelper.onUserAction("text");
                        return true;
                    }
                }
            }
        });
        overflowMenu.show();
    }

    /**
     * Switches the wheel to another language. loadNames swaps the resources and data, and then the
     * picker is hidden and shown again within this one call.
     */
    private void refreshLanguage(final String language) {
        this.loadNames(language);
        // Toggling to GONE and back to VISIBLE requests a new layout pass for the picker after its
        // data changed.
        this.wheelPicker.setVisibility(View.GONE);
        this.wheelPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Points resources at the given language and then fills the wheel with that language's
     * song_names array.
     */
    private void loadNames(final String language) {
        // resources must be replaced before the loop, because getSongNames reads from this field.
        // Without this step the wheel would keep the old language.
        this.resources = LocaleHelper.setLocale(this, language).getResources();
        final ArrayList<String> data = new ArrayList<String>();
        // Sets a fixed item spacing of 32 before the data is set.
        this.wheelPicker.setItemSpace(32);
        // getSongNames reads the string array again on each call. The loop copies every entry, in
        // order, into the list that setData takes.
        for (int i = 0; i < this.getSongNames().length; ++i) {
            data.add(this.getSongNames()[i]);
        }
        this.wheelPicker.setData(data);
        // Re-registers the activity on each load. onItemSelected is empty, so a selection made on
        // the wheel does not move playback.
        this.wheelPicker.setOnItemSelectedListener(this);
    }

    /**
     * Loads song.mp3 from the assets into songPlayer and starts it from the beginning. It then
     * swaps the play icon and starts the position ticker. A failure in prepare or start is printed
     * and ends the method before the icon and the ticker are touched.
     */
    private void playSong() {
        try {
            // The flag is set before any loading. From then on, the play button resumes instead of
            // calling this method again.
            this.songStarted = true;
            if (this.songPlayer != null) {
                // reset returns the player to its idle state, which setDataSource needs, whether
                // the song was playing, paused or had completed.
                this.songPlayer.reset();
                try {
                    this.assetFd = this.getAssets().openFd(this.songFile);
                    // The descriptor from openFd covers the whole packed APK file, so the start
                    // offset and length pick out just this asset's bytes inside it.
                    this.songPlayer.setDataSource(this.assetFd.getFileDescriptor(), this.assetFd.getStartOffset(), this.assetFd.getLength());
                    this.assetFd.close();
                }
                catch (Exception ex) {}
                // prepare runs synchronously on the calling thread and returns once the player can
                // start, so start can follow straight away.
                this.songPlayer.prepare();
                this.songPlayer.start();
                this.playButton.setImageResource(R.drawable.pause);
                // The first tick comes 100 ms after start. Each tick then posts the next one
                // itself.
                this.scheduleProgress();
            }
        }
        catch (IOException | IllegalArgumentException | IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts progressUpdater once, 100 ms from now. The Runnable keeps the chain going by posting
     * itself again at the end of each run.
     */
    private void scheduleProgress() {
        this.handler.postDelayed(this.progressUpdater, 100L);
    }

    /**
     * The animation lasts 8 seconds per cycle. An INFINITE repeat count makes it repeat forever,
     * and it is read at the end of each cycle, so setting it after startAnimation still takes
     * effect.
     */
    private void startDiyaAnimation() {
        this.diyaView.setVisibility(View.VISIBLE);
        this.diyaAnimation.setDuration(8000L);
        this.diyaView.startAnimation(this.diyaAnimation);
        this.diyaAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Left empty. The wheel position is driven only by progressUpdater from the song position,
     * never by the user's scrolling.
     */
    public void onItemSelected(final WheelPicker picker, final Object data, final int position) {
    }

    /**
     * Lets LocaleHelper wrap the base context before anything is inflated, so that resources
     * looked up through the activity use its locale.
     */
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    /**
     * Pauses only if the player exists and is playing; otherwise nothing changes.
     */
    public void pauseSong() {
        if (this.songPlayer != null && this.songPlayer.isPlaying()) {
            this.songPlayer.pause();
            // Clearing the flag means a later focus gain will not restart a song the user paused
            // by hand.
            this.pausedByFocus = false;
            this.playButton.setImageResource(R.drawable.play);
        }
    }

    /**
     * Reads from the resources field, so the result follows the language last passed to loadNames.
     */
    public String[] getSongNames() {
        return this.resources.getStringArray(R.array.song_names);
    }

    /**
     * Pauses on any loss of focus and resumes on a gain, but resumes only a song that the focus
     * loss itself had paused.
     */
    public void onAudioFocusChange(final int focusChange) {
        // The loss codes, permanent, transient and can-duck, are all negative, so this branch
        // covers every kind of loss. In each case the song pauses rather than being lowered in
        // volume.
        if (focusChange <= 0) {
            if (this.songPlayer != null && this.songPlayer.isPlaying()) {
                this.pausedByFocus = true;
                this.songPlayer.pause();
                this.playButton.setImageResource(R.drawable.play);
            }
        }
        else if (this.songPlayer != null && this.pausedByFocus) {
            this.songPlayer.start();
            this.pausedByFocus = false;
            this.playButton.setImageResource(R.drawable.pause);
        }
    }

    /**
     * super finishes the activity first. The ticker is then removed before the release, so no
     * pending tick can read the position of a released player.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.handler.removeCallbacks(this.progressUpdater);
        if (this.songPlayer != null) {
            this.songPlayer.release();
            this.songPlayer = null;
        }
    }

    /**
     * Opens the screen that lists all the names. The song keeps playing behind it.
     */
    public void onClickAllNames(final View view) {
        this.startActivity(new Intent(this, AllNamesActivity.class));
    }

    /**
     * Swings the tapped view and plays soundbell.mp3 through a fresh effectPlayer. Any failure is
     * printed and leaves no sound playing.
     */
    public void onClickBell(final View view) {
        YoYo.with(Techniques.Swing).playOn(view);
        try {
            // The previous effect is stopped and released before it is replaced, so rapid taps
            // restart the sound instead of stacking copies.
            if (this.effectPlayer != null) {
                this.effectPlayer.stop();
                this.effectPlayer.release();
            }
            this.effectPlayer = new MediaPlayer();
            this.assetFd = this.getAssets().openFd("soundbell.mp3");
            this.effectPlayer.setDataSource(this.assetFd.getFileDescriptor(), this.assetFd.getStartOffset(), this.assetFd.getLength());
            this.assetFd.close();
            this.effectPlayer.prepare();
            this.effectPlayer.start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each tap flips the flower animation. flowersShown records which call was made last, so the
     * next tap does the opposite.
     */
    public void onClickFlower(final View view) {
        if (this.flowersShown) {
            this.flowerView.stopAnimation();
            this.flowersShown = false;
        }
        else {
            this.flowerView.startAnimation();
            this.flowersShown = true;
        }
    }

    /**
     * Same steps as onClickBell, using soundshankh.mp3 and without the swing animation on the
     * tapped view.
     */
    public void onClickShanka(final View view) {
        try {
            if (this.effectPlayer != null) {
                this.effectPlayer.stop();
                this.effectPlayer.release();
            }
            this.effectPlayer = new MediaPlayer();
            this.assetFd = this.getAssets().openFd("soundshankh.mp3");
            this.effectPlayer.setDataSource(this.assetFd.getFileDescriptor(), this.assetFd.getStartOffset(), this.assetFd.getLength());
            this.assetFd.close();
            this.effectPlayer.prepare();
            this.effectPlayer.start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when songPlayer reaches the end of the song. The icon is set back to play before any
     * replay, and playSong sets it to pause again if a replay starts.
     */
    public void onCompletion(final MediaPlayer mediaPlayer) {
        this.playButton.setImageResource(R.drawable.play);
        // With repeat on, playSong resets and reloads the asset and starts the ticker again, so
        // the wheel restarts from the first name.
        if (this.repeatEnabled) {
            this.playSong();
        }
        // replayCount starts at 1, so this branch plays again only after the count has been set
        // below 1. It then raises the count, so the replay happens once.
        if (this.replayCount < 1) {
            this.playSong();
            ++this.replayCount;
        }
    }

    /**
     * Sets up the window, the views, the names and the players, and then starts the song at once.
     * Several steps depend on order: wheelPicker before loadNames, playButton before playSong, and
     * the completion listener before the first play.
     */
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A window feature must be requested before setContentView adds content; requesting it
        // later throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the fullscreen window flag with the same bit as mask, so no other flags change.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The support action bar is also hidden, so the layout fills the whole fullscreen window.
        this.getSupportActionBar().hide();
        this.setContentView(R.layout.activity_song_play);

        this.flowerView = this.findViewById(R.id.drop_animation_view);
        // Six drawables are given, and the base flower drawable appears three times among them.
        this.flowerView.setDrawables(R.drawable.flower, R.drawable.flower1, R.drawable.flower2, R.drawable.flower3, R.drawable.flower, R.drawable.flower);
        this.wheelPicker = this.findViewById(R.id.wheelPicker);
        // English is loaded at start whatever the saved language is. loadNames sets resources
        // again with the same value.
        this.resources = LocaleHelper.setLocale(this, "en").getResources();
        this.loadNames("en");
        this.repeatButton = this.findViewById(R.id.btnRepeat);
        this.playButton = this.findViewById(R.id.btnPlay);
        final ImageButton menuButton = this.findViewById(R.id.btnMenu);
        final FrameLayout frameLayout = this.findViewById(R.id.image_god);
        this.countView = this.findViewById(R.id.textViewCount);
        final ImageButton englishButton = this.findViewById(R.id.btntext1);
        final ImageButton marathiButton = this.findViewById(R.id.btntext2);
        this.diyaView = this.findViewById(R.id.imageDiya);
        // The animation is built around diyaView before startDiyaAnimation runs, because that
        // method starts this same object.
        this.diyaAnimation = new DiyaRotateAnimation(this.diyaView, 120.0f);
        this.startDiyaAnimation();
        ((AdView)this.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice("E7F5C4A1996C0E184BC21A06EA773198").build());
        // The slide_show drawable is set as the background and then cast and started. The cast
        // holds only if that resource is an animation list.
        frameLayout.setBackgroundResource(R.drawable.slide_show);
        final AnimationDrawable animationDrawable = (AnimationDrawable)frameLayout.getBackground();
        animationDrawable.start();
        // The asset name must be set before playSong, which opens it.
        this.songFile = "song.mp3";
        this.songPlayer = new MediaPlayer();
        this.audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // Requests full, non-transient focus for the music stream. The activity itself receives
        // the focus changes.
        this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        this.actionHelper = new PlaybackHelper(this.getApplicationContext());
        if (this.songPlayer != null) {
            // Registered before the first playSong, so the end of even the first play reaches
            // onCompletion.
            this.songPlayer.setOnCompletionListener(this);
        }
        // Playback starts as soon as the activity is created, before the user taps anything.
        this.playSong();
        ((SeekBar)this.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        // The play button acts in one of three ways: pause if playing, full load if never started,
        // or resume a paused player from where it stopped.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (SongPlayActivity.this.firstClick) {
                    SongPlayActivity.this.firstClick = false;
                }
                if (SongPlayActivity.this.songPlayer != null && SongPlayActivity.this.songPlayer.isPlaying()) {
                    SongPlayActivity.this.pauseSong();
                    SongPlayActivity.this.playButton.setImageResource(R.drawable.play);
                }
                else if (!SongPlayActivity.this.songStarted) {
                    SongPlayActivity.this.playSong();
                }
                else {
                    SongPlayActivity.this.songPlayer.start();
                    SongPlayActivity.this.playButton.setImageResource(R.drawable.pause);
                }
            }
        });
        // Toggles repeatEnabled, shows a short toast and swaps the icon between the normal and
        // focused drawables, so the icon always shows the current state.
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (SongPlayActivity.this.repeatEnabled) {
                    SongPlayActivity.this.repeatEnabled = false;
                    Toast.makeText(SongPlayActivity.this.getApplicationContext(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    SongPlayActivity.this.repeatButton.setImageResource(R.drawable.btn_repeat);
                }
                else {
                    SongPlayActivity.this.repeatEnabled = true;
                    Toast.makeText(SongPlayActivity.this.getApplicationContext(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    SongPlayActivity.this.repeatButton.setImageResource(R.drawable.btn_repeat_focused);
                }
                SongPlayActivity.this.actionHelper.onUserAction("text");
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                SongPlayActivity.this.showOverflowMenu(view);
            }
        });
        // Switches to English unless LocaleHelper already reports "en", which avoids reloading the
        // wheel for no change.
        englishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (LocaleHelper.getLanguage(SongPlayActivity.this).equalsIgnoreCase("en")) {
                    return;
                }
                SongPlayActivity.this.refreshLanguage("en");
            }
        });
        marathiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The same guard as for English, using "mr". The comparison ignores case, so a
                // stored "MR" also counts as a match.
                if (LocaleHelper.getLanguage(SongPlayActivity.this).equalsIgnoreCase("mr")) {
                    return;
                }
                SongPlayActivity.this.refreshLanguage("mr");
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // Same order as in onBackPressed: stop the ticker first, then release. The null check
        // keeps the player from being released twice when onBackPressed already released it.
        // Focus is given up on both paths.
        this.handler.removeCallbacks(this.progressUpdater);
        if (this.songPlayer != null) {
            this.songPlayer.release();
            this.songPlayer = null;
        }
        // Giving up focus ends onAudioFocusChange calls to this activity once it is destroyed.
        this.audioManager.abandonAudioFocus(this);
        // The effect player is released only here, not in onBackPressed, so an effect can finish
        // sounding while the activity closes.
        if (this.effectPlayer != null) {
            this.effectPlayer.release();
            this.effectPlayer = null;
        }
    }

    /**
     * Left empty. A seek happens only when the drag ends, so the song does not jump on every move
     * of the thumb.
     */
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
        // The ticker stops while the user drags, so it cannot move the wheel away from what the
        // user is doing.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    /**
     * Converts the bar's progress into a time in the song, seeks there and restarts the ticker
     * from the new position.
     */
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Removing the ticker first means exactly one tick is pending after scheduleProgress, even
        // if the drag began without onStartTrackingTouch running.
        this.handler.removeCallbacks(this.progressUpdater);
        final int duration = this.songPlayer.getDuration();
        // actionHelper.progressToTimer takes the bar's progress and the song length in
        // milliseconds and returns the position passed to seekTo.
        this.songPlayer.seekTo(this.actionHelper.progressToTimer(seekBar.getProgress(), duration));
        this.scheduleProgress();
    }

    // selects the name matching the current song position and reschedules itself
    private final Runnable progressUpdater = new Runnable() {
        // Reads the song position in milliseconds and finds the window it falls in. Each window's
        // upper bound is included and it starts just above the previous bound. The wheel is set to
        // that window's index and the counter to index plus one over 108. It then posts itself
        // again after 100 ms. It runs whether the song is playing or paused until a release path
        // removes it.
        public void run() {
            SongPlayActivity.this.songPlayer.getDuration();
            final long currentPosition = SongPlayActivity.this.songPlayer.getCurrentPosition();
            // Cyclic mode is turned off on every tick, so the wheel does not wrap from the last
            // name back to the first.
            SongPlayActivity.this.wheelPicker.setCyclic(false);
            // Any position from 0 up to 11405 ms, including a song that has not advanced yet,
            // selects the first name.
            if (currentPosition <= 11405L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(0);
                SongPlayActivity.this.countView.setText("1/108");
            }
            else if (currentPosition > 11405L && currentPosition <= 14331L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(1);
                SongPlayActivity.this.countView.setText("2/108");
            }
            else if (currentPosition > 14331L && currentPosition <= 16995L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(2);
                SongPlayActivity.this.countView.setText("3/108");
            }
            else if (currentPosition > 16995L && currentPosition <= 20640L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(3);
                SongPlayActivity.this.countView.setText("4/108");
            }
            else if (currentPosition > 20640L && currentPosition <= 23635L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(4);
                SongPlayActivity.this.countView.setText("5/108");
            }
            else if (currentPosition > 23635L && currentPosition <= 28470L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(5);
                SongPlayActivity.this.countView.setText("6/108");
            }
            else if (currentPosition > 28470L && currentPosition <= 32510L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(6);
                SongPlayActivity.this.countView.setText("7/108");
            }
            else if (currentPosition > 32510L && currentPosition <= 36246L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(7);
                SongPlayActivity.this.countView.setText("8/108");
            }
            else if (currentPosition > 36246L && currentPosition <= 39788L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(8);
                SongPlayActivity.this.countView.setText("9/108");
            }
            else if (currentPosition > 39788L && currentPosition <= 43708L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(9);
                SongPlayActivity.this.countView.setText("10/108");
            }
            else if (currentPosition > 43708L && currentPosition <= 47585L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(10);
                SongPlayActivity.this.countView.setText("11/108");
            }
            else if (currentPosition > 47585L && currentPosition <= 51477L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(11);
                SongPlayActivity.this.countView.setText("12/108");
            }
            else if (currentPosition > 51477L && currentPosition <= 55010L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(12);
                SongPlayActivity.this.countView.setText("13/108");
            }
            else if (currentPosition > 55010L && currentPosition <= 58840L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(13);
                SongPlayActivity.this.countView.setText("14/108");
            }
            else if (currentPosition > 58840L && currentPosition <= 62367L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(14);
                SongPlayActivity.this.countView.setText("15/108");
            }
            else if (currentPosition > 62367L && currentPosition <= 66484L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(15);
                SongPlayActivity.this.countView.setText("16/108");
            }
            else if (currentPosition > 66484L && currentPosition <= 69791L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(16);
                SongPlayActivity.this.countView.setText("17/108");
            }
            else if (currentPosition > 69791L && currentPosition <= 73259L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(17);
                SongPlayActivity.this.countView.setText("18/108");
            }
            else if (currentPosition > 73259L && currentPosition <= 76528L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(18);
                SongPlayActivity.this.countView.setText("19/108");
            }
            else if (currentPosition > 76528L && currentPosition <= 80342L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(19);
                SongPlayActivity.this.countView.setText("20/108");
            }
            else if (currentPosition > 80342L && currentPosition <= 83988L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(20);
                SongPlayActivity.this.countView.setText("21/108");
            }
            else if (currentPosition > 83988L && currentPosition <= 87725L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(21);
                SongPlayActivity.this.countView.setText("22/108");
            }
            else if (currentPosition > 87725L && currentPosition <= 91091L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(22);
                SongPlayActivity.this.countView.setText("23/108");
            }
            else if (currentPosition > 91091L && currentPosition <= 93904L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(23);
                SongPlayActivity.this.countView.setText("24/108");
            }
            else if (currentPosition > 93904L && currentPosition <= 96854L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(24);
                SongPlayActivity.this.countView.setText("25/108");
            }
            else if (currentPosition > 96854L && currentPosition <= 100164L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(25);
                SongPlayActivity.this.countView.setText("26/108");
            }
            else if (currentPosition > 100164L && currentPosition <= 102533L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(26);
                SongPlayActivity.this.countView.setText("27/108");
            }
            else if (currentPosition > 102533L && currentPosition <= 105396L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(27);
                SongPlayActivity.this.countView.setText("28/108");
            }
            else if (currentPosition > 105396L && currentPosition <= 109983L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(28);
                SongPlayActivity.this.countView.setText("29/108");
            }
            else if (currentPosition > 109983L && currentPosition <= 113538L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(29);
                SongPlayActivity.this.countView.setText("30/108");
            }
            else if (currentPosition > 113538L && currentPosition <= 117278L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(30);
                SongPlayActivity.this.countView.setText("31/108");
            }
            else if (currentPosition > 117278L && currentPosition <= 121139L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(31);
                SongPlayActivity.this.countView.setText("32/108");
            }
            else if (currentPosition > 121139L && currentPosition <= 125005L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(32);
                SongPlayActivity.this.countView.setText("33/108");
            }
            else if (currentPosition > 125005L && currentPosition <= 130874L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(33);
                SongPlayActivity.this.countView.setText("34/108");
            }
            else if (currentPosition > 130874L && currentPosition <= 135133L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(34);
                SongPlayActivity.this.countView.setText("35/108");
            }
            else if (currentPosition > 135133L && currentPosition <= 138606L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(35);
                SongPlayActivity.this.countView.setText("36/108");
            }
            else if (currentPosition > 138606L && currentPosition <= 141962L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(36);
                SongPlayActivity.this.countView.setText("37/108");
            }
            else if (currentPosition > 141962L && currentPosition <= 145977L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(37);
                SongPlayActivity.this.countView.setText("38/108");
            }
            else if (currentPosition > 145977L && currentPosition <= 149419L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(38);
                SongPlayActivity.this.countView.setText("39/108");
            }
            else if (currentPosition > 149419L && currentPosition <= 151953L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(39);
                SongPlayActivity.this.countView.setText("40/108");
            }
            else if (currentPosition > 151953L && currentPosition <= 154853L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(40);
                SongPlayActivity.this.countView.setText("41/108");
            }
            else if (currentPosition > 154853L && currentPosition <= 157892L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(41);
                SongPlayActivity.this.countView.setText("42/108");
            }
            else if (currentPosition > 157892L && currentPosition <= 160193L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(42);
                SongPlayActivity.this.countView.setText("43/108");
            }
            else if (currentPosition > 160193L && currentPosition <= 163049L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(43);
                SongPlayActivity.this.countView.setText("44/108");
            }
            else if (currentPosition > 163049L && currentPosition <= 166984L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(44);
                SongPlayActivity.this.countView.setText("45/108");
            }
            else if (currentPosition > 166984L && currentPosition <= 171319L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(45);
                SongPlayActivity.this.countView.setText("46/108");
            }
            else if (currentPosition > 171319L && currentPosition <= 175222L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(46);
                SongPlayActivity.this.countView.setText("47/108");
            }
            else if (currentPosition > 175222L && currentPosition <= 178589L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(47);
                SongPlayActivity.this.countView.setText("48/108");
            }
            else if (currentPosition > 178589L && currentPosition <= 182238L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(48);
                SongPlayActivity.this.countView.setText("49/108");
            }
            else if (currentPosition > 182238L && currentPosition <= 185907L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(49);
                SongPlayActivity.this.countView.setText("50/108");
            }
            else if (currentPosition > 185907L && currentPosition <= 188697L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(50);
                SongPlayActivity.this.countView.setText("51/108");
            }
            else if (currentPosition > 188697L && currentPosition <= 191570L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(51);
                SongPlayActivity.this.countView.setText("52/108");
            }
            else if (currentPosition > 191570L && currentPosition <= 194488L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(52);
                SongPlayActivity.this.countView.setText("53/108");
            }
            else if (currentPosition > 194488L && currentPosition <= 197431L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(53);
                SongPlayActivity.this.countView.setText("54/108");
            }
            else if (currentPosition > 197431L && currentPosition <= 201200L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(54);
                SongPlayActivity.this.countView.setText("55/108");
            }
            else if (currentPosition > 201200L && currentPosition <= 204100L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(55);
                SongPlayActivity.this.countView.setText("56/108");
            }
            else if (currentPosition > 204100L && currentPosition <= 206497L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(56);
                SongPlayActivity.this.countView.setText("57/108");
            }
            else if (currentPosition > 206497L && currentPosition <= 209525L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(57);
                SongPlayActivity.this.countView.setText("58/108");
            }
            else if (currentPosition > 209525L && currentPosition <= 212211L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(58);
                SongPlayActivity.this.countView.setText("59/108");
            }
            else if (currentPosition > 212211L && currentPosition <= 215621L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(59);
                SongPlayActivity.this.countView.setText("60/108");
            }
            else if (currentPosition > 215621L && currentPosition <= 218411L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(60);
                SongPlayActivity.this.countView.setText("61/108");
            }
            else if (currentPosition > 218411L && currentPosition <= 222010L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(61);
                SongPlayActivity.this.countView.setText("62/108");
            }
            else if (currentPosition > 222010L && currentPosition <= 225888L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(62);
                SongPlayActivity.this.countView.setText("63/108");
            }
            else if (currentPosition > 225888L && currentPosition <= 229444L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(63);
                SongPlayActivity.this.countView.setText("64/108");
            }
            else if (currentPosition > 229444L && currentPosition <= 232785L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(64);
                SongPlayActivity.this.countView.setText("65/108");
            }
            else if (currentPosition > 232785L && currentPosition <= 235359L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(65);
                SongPlayActivity.this.countView.setText("66/108");
            }
            else if (currentPosition > 235359L && currentPosition <= 237211L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(66);
                SongPlayActivity.this.countView.setText("67/108");
            }
            else if (currentPosition > 237211L && currentPosition <= 240468L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(67);
                SongPlayActivity.this.countView.setText("68/108");
            }
            else if (currentPosition > 240468L && currentPosition <= 243402L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(68);
                SongPlayActivity.this.countView.setText("69/108");
            }
            else if (currentPosition > 243402L && currentPosition <= 246097L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(69);
                SongPlayActivity.this.countView.setText("70/108");
            }
            else if (currentPosition > 246097L && currentPosition <= 249631L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(70);
                SongPlayActivity.this.countView.setText("71/108");
            }
            else if (currentPosition > 249631L && currentPosition <= 252453L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(71);
                SongPlayActivity.this.countView.setText("72/108");
            }
            else if (currentPosition > 252453L && currentPosition <= 255326L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(72);
                SongPlayActivity.this.countView.setText("73/108");
            }
            else if (currentPosition > 255326L && currentPosition <= 259007L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(73);
                SongPlayActivity.this.countView.setText("74/108");
            }
            else if (currentPosition > 259007L && currentPosition <= 263505L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(74);
                SongPlayActivity.this.countView.setText("75/108");
            }
            else if (currentPosition > 263505L && currentPosition <= 266551L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(75);
                SongPlayActivity.this.countView.setText("76/108");
            }
            else if (currentPosition > 266551L && currentPosition <= 270383L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(76);
                SongPlayActivity.this.countView.setText("77/108");
            }
            else if (currentPosition > 270383L && currentPosition <= 273772L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(77);
                SongPlayActivity.this.countView.setText("78/108");
            }
            else if (currentPosition > 273772L && currentPosition <= 276532L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(78);
                SongPlayActivity.this.countView.setText("79/108");
            }
            else if (currentPosition > 276532L && currentPosition <= 279335L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(79);
                SongPlayActivity.this.countView.setText("80/108");
            }
            else if (currentPosition > 279335L && currentPosition <= 282904L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(80);
                SongPlayActivity.this.countView.setText("81/108");
            }
            else if (currentPosition > 282904L && currentPosition <= 286868L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(81);
                SongPlayActivity.this.countView.setText("82/108");
            }
            else if (currentPosition > 286868L && currentPosition <= 288595L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(82);
                SongPlayActivity.this.countView.setText("83/108");
            }
            else if (currentPosition > 288595L && currentPosition <= 291212L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(83);
                SongPlayActivity.this.countView.setText("84/108");
            }
            else if (currentPosition > 291212L && currentPosition <= 293970L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(84);
                SongPlayActivity.this.countView.setText("85/108");
            }
            else if (currentPosition > 293970L && currentPosition <= 297704L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(85);
                SongPlayActivity.this.countView.setText("86/108");
            }
            else if (currentPosition > 297704L && currentPosition <= 299801L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(86);
                SongPlayActivity.this.countView.setText("87/108");
            }
            else if (currentPosition > 299801L && currentPosition <= 302120L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(87);
                SongPlayActivity.this.countView.setText("88/108");
            }
            else if (currentPosition > 302120L && currentPosition <= 304801L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(88);
                SongPlayActivity.this.countView.setText("89/108");
            }
            else if (currentPosition > 304801L && currentPosition <= 308688L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(89);
                SongPlayActivity.this.countView.setText("90/108");
            }
            else if (currentPosition > 308688L && currentPosition <= 311968L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(90);
                SongPlayActivity.this.countView.setText("91/108");
            }
            else if (currentPosition > 311968L && currentPosition <= 314277L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(91);
                SongPlayActivity.this.countView.setText("92/108");
            }
            else if (currentPosition > 314277L && currentPosition <= 316563L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(92);
                SongPlayActivity.this.countView.setText("93/108");
            }
            else if (currentPosition > 316563L && currentPosition <= 319499L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(93);
                SongPlayActivity.this.countView.setText("94/108");
            }
            else if (currentPosition > 319499L && currentPosition <= 322923L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(94);
                SongPlayActivity.this.countView.setText("95/108");
            }
            else if (currentPosition > 322923L && currentPosition <= 325147L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(95);
                SongPlayActivity.this.countView.setText("96/108");
            }
            else if (currentPosition > 325147L && currentPosition <= 328334L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(96);
                SongPlayActivity.this.countView.setText("97/108");
            }
            else if (currentPosition > 328334L && currentPosition <= 332518L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(97);
                SongPlayActivity.this.countView.setText("98/108");
            }
            else if (currentPosition > 332518L && currentPosition <= 335050L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(98);
                SongPlayActivity.this.countView.setText("99/108");
            }
            else if (currentPosition > 335050L && currentPosition <= 337734L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(99);
                SongPlayActivity.this.countView.setText("100/108");
            }
            else if (currentPosition > 337734L && currentPosition <= 341537L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(100);
                SongPlayActivity.this.countView.setText("101/108");
            }
            else if (currentPosition > 341537L && currentPosition <= 347245L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(101);
                SongPlayActivity.this.countView.setText("102/108");
            }
            else if (currentPosition > 347245L && currentPosition <= 351508L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(102);
                SongPlayActivity.this.countView.setText("103/108");
            }
            else if (currentPosition > 351508L && currentPosition <= 354897L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(103);
                SongPlayActivity.this.countView.setText("104/108");
            }
            else if (currentPosition > 354897L && currentPosition <= 357628L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(104);
                SongPlayActivity.this.countView.setText("105/108");
            }
            else if (currentPosition > 357628L && currentPosition <= 360273L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(105);
                SongPlayActivity.this.countView.setText("106/108");
            }
            else if (currentPosition > 360273L && currentPosition <= 364095L) {
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(106);
                SongPlayActivity.this.countView.setText("107/108");
            }
            else {
                // Positions past 375086 ms match no window, so the wheel and counter keep their
                // last values and only the next tick is posted.
                if (currentPosition <= 364095L || currentPosition > 375086L) {
                    SongPlayActivity.this.handler.postDelayed(this, 100L);
                    return;
                }
                // The last window, from just above 364095 up to 375086 ms, selects index 107 and
                // the final count of 108.
                SongPlayActivity.this.wheelPicker.setSelectedItemPosition(107);
                SongPlayActivity.this.countView.setText("108/108");
            }
            // Every matched window ends here, so the ticker keeps running at 100 ms steps until
            // one of the release paths removes it.
            SongPlayActivity.this.handler.postDelayed(this, 100L);
        }
    };
}

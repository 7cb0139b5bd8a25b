/*
 * Tests UnityPlayerNativeActivity under Robolectric: each test builds the activity in a locale
 * through start, drives its public methods or lifecycle, and checks the view tree, window flags,
 * intents started for result and the lines that the Google, Adam and Unity classes log. Answers
 * those classes post to the main looper are delivered by call, which runs Start.settle after the
 * action. Their static switches, AdRequest.fill, Adam's AdView.fill and
 * GoogleApiClient.connectionError, steer each outcome.
 */
package com.renritia.CarDrivingSimulator;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.*;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	/**
	 * Puts the static switches back to fill and success after each test, so a test that turns fill
	 * off or sets a connection error leaves the defaults for the next.
	 */
	@After
	public void fillAndSignIn() {
		AdRequest.fill = net.daum.adam.publisher.AdView.fill = true;
		GoogleApiClient.connectionError = ConnectionResult.SUCCESS;
	}

	/**
	 * Qualifiers such as ko-rKR pick language and region before the build; setup takes the
	 * activity through create, start and resume.
	 */
	private void start(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
	}

	private Ad ad() { return ReflectionHelpers.getField(activity, "ad"); }

	/** The banners' layer over the player view. */
	private ViewGroup layer() {
		// Content's first child is the activity's frame, holding the player at index 0 and the
		// layer at index 1.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) frame.getChildAt(1);
	}

	/** What reached the stand-ins and Ad's own logs, as "tag message". */
	private static List<String> logs(String... tags) {
		// Keeps entries whose tag is exactly one of those given, in logging order, as in
		// "GooglePlay onConnected".
		return ShadowLog.getLogs().stream().filter(l -> Arrays.asList(tags).contains(l.tag))
				.map(l -> l.tag + " " + l.msg).collect(Collectors.toList());
	}

	private void call(Runnable r) throws InterruptedException {
		r.run();
		// Delivers what the action posted, such as an ad load or a connection answer, before the
		// caller asserts.
		Start.settle();
	}

	private String nextStarted() {
		// Takes the next queued start, so each call consumes one; gives null once none is left.
		IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		return r == null ? null : r.requestCode + " " + r.intent.getAction() + " " + r.intent.getStringExtra("leaderboardId");
	}

	// Start
	@Test
	public void startShowsPlayerAndBottomBannerFullscreenAndSignsIn() {
		start("en-rUS");
		ViewGroup frame = (ViewGroup) layer().getParent();
		assertTrue(frame.getChildAt(0) instanceof UnityPlayer);
		View banner = layer().getChildAt(0);
		assertSame(ad().getMobView(), banner);
		// getRule gives 0 when the rule is absent, so nonzero means the banner is pinned to the
		// bottom.
		assertNotEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		int flags = activity.getWindow().getAttributes().flags;
		assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
		assertTrue(logs("GooglePlay").contains("GooglePlay onConnected"));
	}

	// Korea mode
	@Test
	public void koreaModeByCountryKrOrKoreanLanguage() {
		// en-rKR enters Korea mode by country and ko-rUS by language; en-rUS matches neither, so
		// it has no Adam banner and one child.
		for (String q : new String[] {"en-rKR", "ko-rUS", "en-rUS"}) {
			start(q);
			assertEquals(q, !q.equals("en-rUS"), ad().getAdamView() != null);
			assertEquals(q, q.equals("en-rUS") ? 1 : 2, layer().getChildCount());
		}
	}

	@Test
	public void firstAdamBannerLoadHidesAdMobBannerForGood() throws Exception {
		start("ko-rKR");
		View mob = layer().getChildAt(0), adam = layer().getChildAt(1);
		assertSame(ad().getAdamView(), adam);
		// Expected gone right after start: Adam's banner posts its first load on creation, and
		// that load hides the AdMob banner.
		assertEquals(View.GONE, mob.getVisibility());
		call(() -> activity.bannerVisible(false));
		assertEquals(View.GONE, adam.getVisibility());
		call(() -> activity.bannerVisible(true));
		assertEquals(View.VISIBLE, adam.getVisibility());
		assertEquals(View.GONE, mob.getVisibility());
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();
		// Each lifecycle step reaches AdMob's banner before Adam's; stop logs nothing from either.
		assertEquals(List.of("AdMob pause banner", "Adam pause banner", "AdMob resume banner", "Adam resume banner",
				"AdMob pause banner", "Adam pause banner", "AdMob destroy banner", "Adam destroy banner"), logs("AdMob", "Adam"));
	}

	// bannerVisible
	@Test
	public void bannerVisibleActsOnlyOnAChange() throws Exception {
		start("en-rUS");
		View mob = ad().getMobView();
		// Hidden behind bannerVisible's back: the activity still holds shown, so
		// bannerVisible(true) is no change and the banner stays gone.
		mob.setVisibility(View.GONE);
		call(() -> activity.bannerVisible(true));
		assertEquals(View.GONE, mob.getVisibility());
		mob.setVisibility(View.VISIBLE);
		call(() -> activity.bannerVisible(false));
		assertEquals(View.GONE, mob.getVisibility());
		mob.setVisibility(View.VISIBLE);
		// False again matches the held state, so the banner set visible by hand is left visible.
		call(() -> activity.bannerVisible(false));
		assertEquals(View.VISIBLE, mob.getVisibility());
	}

	// displayInterstitial
	@Test
	public void displayInterstitialShowsAdMobOnceLoaded() throws Exception {
		AdRequest.fill = false;
		start("en-rUS");
		call(activity::displayInterstitial);
		assertFalse(logs("AdMob").toString().contains("show interstitial"));
		AdRequest.fill = true;
		call(activity::displayInterstitial);
		// A call that finds none loaded, and each close, request the next one.
		for (int shown = 1; shown <= 2; shown++) {
			// The call above found none loaded and requested one, so the first pass shows it; its
			// close requests the next, shown on the second pass, giving running counts 1 and 2.
			call(activity::displayInterstitial);
			assertEquals(shown, logs("AdMob").stream().filter(s -> s.contains("show interstitial")).count());
		}
	}

	@Test
	public void koreaInterstitialIsAdamsWithAdMobShownIfLoadedWhenAdamFails() throws Exception {
		start("ko-rKR");
		call(activity::displayInterstitial);
		// In Korea mode the interstitial comes from Adam, whose load shows and closes one itself,
		// so AdMob shows none.
		assertTrue(logs("Adam").toString().contains("load interstitial"));
		assertFalse(logs("AdMob").toString().contains("show interstitial"));
		AdRequest.fill = net.daum.adam.publisher.AdView.fill = false;
		start("ko-rKR");
		ShadowLog.clear();
		// Whether each of three calls should show AdMob's: AdRequest.fill turns on only after the
		// first call, and the third is the first to show one while Adam keeps failing.
		for (boolean admobFill : new boolean[] {false, false, true}) {
			call(activity::displayInterstitial);
			assertEquals(admobFill, logs("AdMob").toString().contains("show interstitial"));
			AdRequest.fill = true;
		}
	}

	// Quit through an interstitial
	@Test
	public void quitFinishesWhenTheInterstitialClosesOrFailsToLoad() throws Exception {
		start("en-rUS");
		call(() -> ad().displayInterstitial(true));
		assertTrue(activity.isFinishing());
		call(activity::displayInterstitial);
		assertEquals(1, logs("AdMob").stream().filter(s -> s.contains("show interstitial")).count());

		start("ko-rKR");
		call(() -> ad().displayInterstitial(true));
		assertTrue(activity.isFinishing());

		AdRequest.fill = false;
		start("en-rUS");
		// A separate Ad built while AdRequest.fill is off, so its interstitial fails to load;
		// quitting through it must still finish.
		Ad ad = new Ad(activity, false);
		call(() -> ad.displayInterstitial(true));
		assertTrue(activity.isFinishing());
	}

	// signIn and signOut
	@Test
	public void failedConnectionStartsItsResolutionAndSignsInOnItsResult() throws Exception {
		// SIGN_IN_REQUIRED is the only code whose result has a resolution, so start launches the
		// sign-in intent with request code 9000.
		GoogleApiClient.connectionError = ConnectionResult.SIGN_IN_REQUIRED;
		start("en-rUS");
		assertEquals("9000 com.google.android.gms.SIGN_IN null", nextStarted());
		GoogleApiClient.connectionError = ConnectionResult.SUCCESS;
		// A cancelled resolution and a result for another request code leave the player signed
		// out; only OK for REQUEST_CODE_RESOLVE_ERR reconnects.
		call(() -> activity.onActivityResult(GooglePlay.REQUEST_CODE_RESOLVE_ERR, Activity.RESULT_CANCELED, null));
		call(() -> activity.onActivityResult(GooglePlay.REQUEST_CODES[0], Activity.RESULT_OK, null));
		assertFalse(logs("GooglePlay").contains("GooglePlay onConnected"));
		call(() -> activity.onActivityResult(GooglePlay.REQUEST_CODE_RESOLVE_ERR, Activity.RESULT_OK, null));
		assertTrue(logs("GooglePlay").contains("GooglePlay onConnected"));

		// NETWORK_ERROR has no resolution, so nothing is started and the result is logged under
		// DEBUG.
		GoogleApiClient.connectionError = ConnectionResult.NETWORK_ERROR;
		start("en-rUS");
		assertNull(nextStarted());
		assertTrue(logs("DEBUG").contains("DEBUG ConnectionResult{errorCode=7}"));
	}

	@Test
	public void signInBuildsTheClientOnceAndSignOutStopsTheGamesCalls() throws Exception {
		start("en-rUS");
		call(activity::signIn);
		// One build across start and signIn shows the client is reused; the two onConnected lines
		// come from both connects.
		assertEquals(1, logs("GooglePlay").stream().filter(s -> s.equals("GooglePlay build")).count());
		assertEquals(2, logs("GooglePlay").stream().filter(s -> s.equals("GooglePlay onConnected")).count());
		call(activity::signOut);
		ShadowLog.clear();
		activity.submitScore(10);
		activity.unlockAchievement(0);
		activity.viewLeaderboard();
		activity.viewLeaderboardID(0);
		activity.viewAchievement();
		assertEquals(List.of(), logs("GooglePlay"));
		assertNull(nextStarted());
	}

	// submitScore, unlockAchievement
	@Test
	public void scoresAndAchievementsGoToTheIdsInStrings() {
		start("en-rUS");
		ShadowLog.clear();
		activity.submitScore(1200);
		// Indexes 0 to 4 map in order to the five achievement ids listed below.
		for (int i = 0; i < 5; i++) activity.unlockAchievement(i);
		assertEquals(List.of("GooglePlay submitScore LEADERBOARD_DRIVING_DISTANCE 1200",
				"GooglePlay unlock ACHIEVEMENT_ACQUIRED_CAR_10", "GooglePlay unlock ACHIEVEMENT_ACQUIRED_CAR_20",
				"GooglePlay unlock ACHIEVEMENT_ACQUIRED_CAR_25", "GooglePlay unlock ACHIEVEMENT_200KM_MILEAGE",
				"GooglePlay unlock ACHIEVEMENT_500KM_MILEAGE"), logs("GooglePlay"));
	}

	// The views
	@Test
	public void viewsStartTheirIntentsForResult() {
		start("en-rUS");
		activity.viewLeaderboard();
		// Leaderboard views use request code 1000, the achievements view 1100; index 2 selects
		// LEADERBOARD_DRIVING_DISTANCE.
		assertEquals("1000 com.google.android.gms.games.SHOW_LEADERBOARDS null", nextStarted());
		activity.viewLeaderboardID(2);
		assertEquals("1000 com.google.android.gms.games.SHOW_LEADERBOARD LEADERBOARD_DRIVING_DISTANCE", nextStarted());
		activity.viewAchievement();
		assertEquals("1100 com.google.android.gms.games.SHOW_ACHIEVEMENTS null", nextStarted());
	}

	// Lifecycle
	@Test
	public void lifecycleReachesTheAdsFirstThenThePlayer() {
		start("en-rUS");
		ShadowLog.clear();
		controller.pause().resume();
		Configuration c = new Configuration(activity.getResources().getConfiguration());
		c.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(c).windowFocusChanged(false).pause().stop().destroy();
		// Pause, resume and destroy reach the AdMob banner before the player; configuration and
		// focus changes reach only the player, logged as 2 for landscape.
		assertEquals(List.of("AdMob pause banner", "UnityPlayer pause", "AdMob resume banner", "UnityPlayer resume",
				"UnityPlayer configurationChanged 2", "UnityPlayer windowFocusChanged false", "AdMob pause banner",
				"UnityPlayer pause", "AdMob destroy banner", "UnityPlayer quit"), logs("AdMob", "UnityPlayer"));
	}

	// Input
	@Test
	public void inputReachesThePlayerWhoseAnswerCounts() {
		start("en-rUS");
		ShadowLog.clear();
		// UnityPlayer.injectEvent answers true to every event, so true here shows the activity
		// returns the player's answer.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// This constructor builds an ACTION_MULTIPLE event carrying the characters abc.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0)));
		assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
		hover.setSource(InputDevice.SOURCE_MOUSE);
		assertTrue(activity.dispatchGenericMotionEvent(hover));
		String log = logs("UnityPlayer").toString();
		for (String s : new String[] {"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP", "ACTION_MULTIPLE",
				"MotionEvent { action=ACTION_DOWN", "ACTION_HOVER_MOVE"})
			assertTrue(s, log.contains(s));
	}
}

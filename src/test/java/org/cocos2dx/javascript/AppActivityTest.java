/*
 * Robolectric tests that drive AppActivity through its static entry points and the dialogs, key
 * events and views it creates. The SDK classes here post their answers to the main looper, so each
 * test calls idle() (directly or through startAgreed() and click()) before checking what those
 * answers change. Static state lives in AdBeans and WebView_Interface, so newProcess() resets it
 * before every test. The helpers read results from shared preferences, ShadowLog tags,
 * ShadowProcess and the activity's content view.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dralaren.miAdSdk.adbeans.AdBeans;
import com.dralaren.miAdSdk.initAd.NativeTemplate_Ad;
import com.dralaren.miAdSdk.initAd.RewardVideo_Ad;
import com.dralaren.miOnlineGameSdk.MiOnline_Application;
import com.dralaren.miOnlineGameSdk.WebView_Interface;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Each part of the game, from the start: Robolectric creates MiOnline_Application and AppActivity from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void newProcess() {
        // Robolectric keeps static fields from one test to the next; each test is a new process.
        ReflectionHelpers.setStaticField(AdBeans.class, "SDKInitSuccess", false);
        // A fresh ad object per test means no loaded ad or container made by an earlier test's
        // activity is reused.
        ReflectionHelpers.setStaticField(AdBeans.class, "nativeTemplate_ad", new NativeTemplate_Ad());
        ReflectionHelpers.setStaticField(AdBeans.class, "rewardVideo_ad", new RewardVideo_Ad());
        // Clears WebView_Interface's static linearLayout so no view from an earlier test's
        // activity carries over.
        ReflectionHelpers.setStaticField(WebView_Interface.class, "linearLayout", null);
    }

    private static AppActivity start() {
        // setup() runs create, start and resume; callbacks posted during them stay queued on the
        // main looper until idle().
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Starts with the agreement saved, so login and the ad SDK's init have run. */
    private static AppActivity startAgreed() {
        // commit() writes at once, so the saved flag is in place before start() builds the
        // activity.
        agreement().edit().putBoolean("userAgreementResult", true).commit();
        AppActivity activity = start();
        // One idle() runs the posted login answer and also the ad SDK init answer posted while it
        // runs, so adSdkReady() is true afterwards.
        idle();
        return activity;
    }

    private static SharedPreferences agreement() {
        // Same file name and key the agreement flow writes, so the tests can seed it and check
        // whether it was saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs every task due on the main looper, including tasks posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the latest dialog's button with that label. */
    private static void click(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Checks the negative button first, then the positive one; a label on neither fails the
        // test.
        for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            Button button = dialog.getButton(which);
            if (label.contentEquals(button.getText())) {
                button.performClick();
                // A click's handler can post work, such as the login answer, so the looper is
                // drained before the test goes on.
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static boolean killed() {
        // ShadowProcess records killProcess calls instead of ending the test JVM.
        return ShadowProcess.wasKilled(Process.myPid());
    }

    private static boolean adSdkReady() {
        // A new AdBeans reads the shared static flag, so this reports the process-wide init
        // result.
        return new AdBeans().getSDKInitSuccess();
    }

    private static List<String> logs(String tag) {
        // Message text only, in the order logged for that tag.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The template ad's container, or null while no load has made it. */
    private static ViewGroup templateContainer(AppActivity activity) {
        ViewGroup content = content(activity);
        // Child 0 of the content view is the web overlay and child 1 holds the template container
        // as its first child; with only the overlay present, for example right after
        // startAgreed(), this returns null.
        return content.getChildCount() < 2 ? null : (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    // Launch

    @Test
    public void launchInitsTheGameCenterAndOpensTheFirstAgreementDialog() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiOnline_Application);
        // The application logs its init before any activity exists.
        assertTrue(logs("studio_MiOnlineSDK").contains("Init success"));
        start();
        // No idle() is needed: the first dialog is already showing when setup() returns.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // User agreement

    @Test
    public void agreeingToBothDialogsSavesTheFlagAndLogsIn() {
        start();
        click("同意");
        // One agreement is not enough; the ad SDK stays uninitialised until the second dialog is
        // accepted.
        assertFalse(adSdkReady());
        click("同意");
        assertTrue(agreement().getBoolean("userAgreementResult", false));
        // click() already idled, so login and the ad init answer have both run.
        assertTrue(adSdkReady());
        assertFalse(killed());
    }

    @Test
    public void refusingTheFirstDialogEndsTheProcess() {
        start();
        click("拒绝");
        assertTrue(killed());
        // Neither true nor false is stored when the user refuses.
        assertFalse(agreement().contains("userAgreementResult"));
    }

    @Test
    public void refusingTheSecondDialogEndsTheProcess() {
        start();
        click("同意");
        click("拒绝");
        assertTrue(killed());
        assertFalse(agreement().contains("userAgreementResult"));
        assertFalse(adSdkReady());
    }

    @Test
    public void savedAgreementSkipsTheDialogsAndLogsIn() {
        startAgreed();
        // Null means no AlertDialog was shown at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(adSdkReady());
    }

    // Login

    @Test
    public void failedLoginLogsInAgain() {
        // Only the first login answers -18006; the next answers 0, so the ad SDK ends up ready
        // only if the failure led to a second login.
        MiCommplatform.setNextLoginCode(-18006);
        startAgreed();
        assertTrue(adSdkReady());
    }

    // Exit

    @Test
    public void backKeyEndsTheProcessWhenTheGameCenterConfirms() {
        AppActivity activity = startAgreed();
        // The key event reaches onKeyDown, which hands BACK to MiOnlineSDK.exit; the posted exit
        // answer runs on the next idle().
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(killed());
    }

    @Test
    public void backKeyKeepsTheProcessOnAnyOtherExitCode() {
        AppActivity activity = startAgreed();
        // Set after startAgreed() so it applies to the exit below; any code but the default 10001
        // must leave the process running.
        MiCommplatform.setNextExitCode(10002);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(killed());
    }

    // Web page

    @Test
    public void openWebUrlShowsTheOverlayAndCloseHidesIt() {
        AppActivity activity = startAgreed();
        ViewGroup overlay = (ViewGroup) content(activity).getChildAt(0);
        // The overlay exists from launch but stays hidden until a URL is opened.
        assertEquals(View.GONE, overlay.getVisibility());

        WebView_Interface.OpenWebUrl("https://www.studio.example/news.html");
        // Checked without idle(), so opening the page shows the overlay synchronously.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("https://www.studio.example/news.html", shadowOf((WebView) overlay.getChildAt(0)).getLastLoadedUrl());

        Button close = (Button) overlay.getChildAt(1);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // A new activity gets its own overlay.
        AppActivity relaunched = start();
        WebView_Interface.OpenWebUrl("https://www.studio.example/news.html");
        assertEquals(View.VISIBLE, content(relaunched).getChildAt(0).getVisibility());
    }

    // Template ad

    @Test
    public void templateAdDoesNothingBeforeTheAdSdkInit() {
        AppActivity activity = start();
        // No agreement was saved, so the ad SDK flag is still false when these calls run.
        AppActivity.ShowTemplateAd();
        AppActivity.ShowTemplateAd();
        AppActivity.DestroyTemplateAd();
        idle();
        assertNull(templateContainer(activity));
    }

    @Test
    public void templateAdLoadsShowsAtTheBottomAndDestroyLoadsTheNext() {
        AppActivity activity = startAgreed();
        AppActivity.ShowTemplateAd();
        idle();
        ViewGroup container = templateContainer(activity);
        // The first show only loads: the container exists but stays hidden.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("onTemplateAdLoaded"), logs("studio_MiAd_NativeTemplate_Ad"));

        AppActivity.ShowTemplateAd();
        idle();
        // The second show displays the ad loaded by the first, adding one view.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        AppActivity.DestroyTemplateAd();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // Destroy empties and hides the container and starts a new load, giving two loaded answers
        // in all.
        assertEquals(2, logs("studio_MiAd_NativeTemplate_Ad").stream().filter("onTemplateAdLoaded"::equals).count());

        // Showing again while the next ad loads shows nothing.
        AppActivity.DestroyTemplateAd();
        // Both calls run before idle(), so the show finds no ready ad and displays nothing.
        AppActivity.ShowTemplateAd();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        // A new activity gets its own container.
        AppActivity relaunched = start();
        AppActivity.ShowTemplateAd();
        idle();
        // With the load already answered, this show needs no idle() to make the container visible.
        AppActivity.ShowTemplateAd();
        assertEquals(View.VISIBLE, templateContainer(relaunched).getVisibility());
    }

    @Test
    public void failedTemplateAdLoadLeavesNothingToShow() {
        AppActivity activity = startAgreed();
        // Only the next load fails; later loads succeed again.
        MMAdTemplate.setNextLoadError(new MMAdError(-1));
        AppActivity.ShowTemplateAd();
        idle();
        AppActivity.ShowTemplateAd();
        idle();
        ViewGroup container = templateContainer(activity);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    // Reward video

    @Test
    public void rewardVideoToastsAndLoadsThenPlaysAndRewardsTheGame() {
        startAgreed();
        AppActivity.ShowVideoAd(false, "视频加载中，请稍后再试");
        idle();
        assertEquals("视频加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // No video was ready, so nothing was sent to the game.
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());

        AppActivity.ShowVideoAd(true, "视频加载中，请稍后再试");
        // The shown video is not shown again while the next one loads.
        AppActivity.ShowVideoAd(true, "请稍后再试");
        idle();
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        // The shown video sends the game three scripts in this order: stop music, the reward call,
        // resume music.
        assertEquals(Arrays.asList("StopMusic()", "AndroidVideoCall()", "resumeMusic()"), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertEquals(3, logs("studio_MiAd_RewardVideo_Ad").stream().filter("onRewardVideoAdLoaded"::equals).count());
    }
}

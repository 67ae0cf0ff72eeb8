/*
 * Robolectric tests for InviteActivity, driving it against a local ApiServer that is built fresh
 * before each test and closed after it. Each test opens the activity through the open or
 * openLoaded helpers, waits for asynchronous work with waitFor, and then checks views, the
 * clipboard, toasts, permission requests, started intents and content-resolver inserts. The invite
 * code text becoming "CODE42" is how the tests know loading finished; poster images are told apart
 * only by their aspect ratio.
 */
package com.ixsavan.shoppingguide.page.personal.invite;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;


import com.dataoke.shoppingguide.app1164747.R;
import com.ixsavan.shoppingguide.ApiServer;
import org.robolectric.RuntimeEnvironment;
import com.ixsavan.shoppingguide.config.AppConfig;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.ixsavan.shoppingguide.ApiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // A new server per test means changes to gate or answers in one test cannot leak into the
        // next.
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        api.close();
    }

    private InviteActivity open() {
        // setup() moves the activity through create, start and resume, so the first load request
        // has already started when this returns.
        return Robolectric.buildActivity(InviteActivity.class, InviteActivity.createIntent(app)).setup().get();
    }

    private InviteActivity openLoaded() throws Exception {
        InviteActivity activity = open();
        // The tests use this text as the only sign that the invite response was applied.
        waitFor(() -> "CODE42".contentEquals(activity.tv_invite_code.getText()));
        return activity;
    }

    private static float aspect(Drawable drawable) {
        // A null drawable gives 0, which matches neither the square check (== 1) nor the wide
        // check (> 1). For example, 200 by 100 gives 2.
        return drawable == null ? 0 : (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }

    private List<ShadowContentResolver.InsertStatement> savedPictures() {
        // Inserts pile up over a whole test, so the counts 1 and then 2 below reflect saves made
        // one after another.
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    private DialogFragment shareDialog(InviteActivity activity) {
        // The result is null until the share dialog has been added, and again after it is
        // dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
    }

    @Test
    public void loadShowsCodePostersAndFirstPosterWithQrCodeInTheCard() throws Exception {
        // The latch is installed before opening so the loading view can be checked while the reply
        // is still held back; countDown releases it.
        api.gate = new CountDownLatch(1);
        InviteActivity activity = open();
        assertEquals(View.VISIBLE, activity.load_status_view.getVisibility());
        api.gate.countDown();
        // This is captured before loading ends so the later check can prove the QR image was
        // replaced.
        Drawable placeholder = activity.qr_img.getDrawable();
        waitFor(() -> "CODE42".contentEquals(activity.tv_invite_code.getText()));
        assertEquals(View.GONE, activity.load_status_view.getVisibility());
        assertEquals(2, activity.recycerview.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.layout_action.getVisibility());
        // The first poster is square, so an aspect of exactly 1 identifies it in the card.
        waitFor(() -> aspect(activity.image.getDrawable()) == 1f && activity.qr_img.getDrawable() != placeholder);
    }

    @Test
    public void emptyPosterListKeepsTheActionBarHidden() throws Exception {
        // The code is still returned, so openLoaded completes even though there are no posters.
        api.answers.put("invitePoster", ApiServer.json("{\"inviteCode\":\"CODE42\",\"downloadAddress\":\"x\",\"posterList\":[]}"));
        InviteActivity activity = openLoaded();
        assertEquals(View.GONE, activity.layout_action.getVisibility());
    }

    @Test
    public void centringAnotherPosterShowsItInTheCard() throws Exception {
        InviteActivity activity = openLoaded();
        waitFor(() -> aspect(activity.image.getDrawable()) == 1f);
        activity.recycerview.smoothScrollToPosition(1);
        // Only the second poster is wider than tall, so an aspect above 1 shows the centred item
        // changed the card.
        waitFor(() -> aspect(activity.image.getDrawable()) > 1f);
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() throws Exception {
        InviteActivity activity = openLoaded();
        activity.findViewById(R.id.tv_copy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoadsAgainWhileCopyDoesNothing() throws Exception {
        // Failure is forced with an HTTP 500 reply to the invite request.
        api.answers.put("invitePoster", new MockResponse().setResponseCode(500));
        InviteActivity activity = open();
        View retry = activity.load_status_view.findViewById(R.id.load_status_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE && retry.isShown());

        // With no code loaded, copying must neither set a clip nor show a toast.
        activity.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(0, ShadowToast.shownToastCount());

        // Clearing the override lets the retry get the code that the other tests rely on.
        api.answers.clear();
        retry.performClick();
        waitFor(() -> "CODE42".contentEquals(activity.tv_invite_code.getText()));
        assertEquals(View.GONE, activity.load_status_view.getVisibility());
    }

    @Test
    public void shareWithoutPermissionAsksForItAndShowsToast() throws Exception {
        InviteActivity activity = openLoaded();
        activity.tv_share.performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        // No storage permission was granted, so sharing must request it instead of opening the
        // dialog.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        assertNull(shareDialog(activity));
    }

    @Test
    public void shareDialogSavesThePictureOrHandsItToThePlatform() throws Exception {
        // Permissions are granted before the activity opens, so the share click finds them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteActivity activity = openLoaded();
        activity.tv_share.performClick();
        waitFor(() -> shareDialog(activity) != null && shareDialog(activity).getView() != null);
        View dialogView = shareDialog(activity).getView();
        assertEquals(View.VISIBLE, dialogView.findViewById(R.id.share_save).getVisibility());
        assertEquals(View.GONE, dialogView.findViewById(R.id.share_copy).getVisibility());

        // The tagged platform item first saves the picture (one insert) and then starts an
        // ACTION_SEND intent aimed at a fixed package.
        dialogView.findViewWithTag("1").performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals(1, savedPictures().size());

        ((TextView) dialogView.findViewById(R.id.share_save)).performClick();
        assertEquals(2, savedPictures().size());
        // The second save goes to the shared external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, savedPictures().get(1).getUri());
        waitFor(() -> shareDialog(activity) == null);
    }

    @Test
    public void shareWithSharingOffSavesAtOnce() throws Exception {
        // commit() writes synchronously, so the disabled flag is in place before the activity
        // reads it.
        app.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putBoolean(AppConfig.KEY_SHARE_ENABLED, false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteActivity activity = openLoaded();
        activity.tv_share.performClick();
        // With sharing off, the click saves straight away and no dialog is ever added.
        waitFor(() -> savedPictures().size() == 1);
        assertNull(shareDialog(activity));
    }

    @Test
    public void backButtonClosesTheScreen() throws Exception {
        InviteActivity activity = openLoaded();
        activity.topBar.getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Covers the profile tab's sign-in screen: each third-party button with its client app marked
 * installed, the mail-account form, the sync question shown once a user is stored, and signing out
 * from settings. The sign-in attempts end in cancel or failure, so those tests check that
 * UserDataMan holds no user, while the sync and sign-out tests store a user through MeScreens
 * instead. The requests the backend rule recorded show what reached the server.
 */
package com.youdao.news;

import static com.youdao.news.MeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.youdao.news.wxapi.WXEntryActivity;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login.LoginNetEaseActivity;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.view.TitleSubtitleDialog;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.BackendRule;

/**
 * Signing in from the profile tab (the sign-in stand-ins answer cancel or
 * failure, so no user appears), what follows a sign-in, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSignInTest {
    /**
     * Records the app's requests by path for the assertions below.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Follows the profile tab's loginImage click and fails unless it started LoginActivity.
     */
    private LoginActivity openLogin() throws Exception {
        Activity login = MeScreens.clickTo(MeScreens.openProfile(), R.id.loginImage);
        assertTrue(login instanceof LoginActivity);
        return (LoginActivity) login;
    }

    @Test
    public void qqSignInThatQqCancelsLeavesNoUser() throws Exception {
        // Marks the client app installed, as the sign-in screen looks for it before offering its
        // button.
        MeScreens.install("com.tencent.mobileqq", "8.0");
        LoginActivity login = openLogin();
        // The QQ layout is checked only after the screen's /login.txt request has arrived.
        backend.awaitReceived("/login.txt", 1);
        assertEquals(View.VISIBLE, login.qqLoginLayout.getVisibility());
        login.qqLoginLayout.performClick();
        MeScreens.settle(100);
        // A cancelled sign-in leaves no stored user and keeps the sign-in screen open.
        assertNull(UserDataMan.getUserDataMan().getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weiboSignInThatWeiboCancelsLeavesNoUser() throws Exception {
        MeScreens.install("com.sina.weibo", "5.2.0");
        LoginActivity login = openLogin();
        login.findViewById(R.id.layout_sina_login).performClick();
        MeScreens.settle(100);
        assertNull(UserDataMan.getUserDataMan().getUser());
        // With no user stored, no /user.s request may be sent.
        assertTrue(backend.received("/user.s").isEmpty());
    }

    @Test
    public void weChatSignInThatWeChatCancelsEndsInTheEntryScreensCancelNotice() throws Exception {
        MeScreens.install("com.tencent.mm", "6.0");
        openLogin().findViewById(R.id.layout_wechat_login).performClick();
        // The WeChat answer comes back through WXEntryActivity; built here from a plain intent
        // with no response in it, it must show the cancel toast and finish with no user stored.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertNull(UserDataMan.getUserDataMan().getUser());
    }

    @Test
    public void mailAccountSignInTheServiceRefusesShowsTheError() throws Exception {
        // The backend refuses this mail account, so the screen shows a toast starting with
        // 用户名或密码错误 and stores no user.
        Activity mail = MeScreens.clickTo(openLogin(), R.id.layout_netease_login);
        assertTrue(mail instanceof LoginNetEaseActivity);
        ((EditText) mail.findViewById(R.id.edit_text_mail)).setText("lily@163.com");
        EditText pass = (EditText) mail.findViewById(R.id.edit_text_pass);
        pass.setText("secret");
        pass.requestFocus();
        mail.findViewById(R.id.login_netease_confirm_btn).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("用户名或密码错误"));
        assertNull(UserDataMan.getUserDataMan().getUser());
    }

    @Test
    public void confirmingTheSyncAfterSignInFetchesBooksFavouritesAndWords() throws Exception {
        LoginActivity login = openLogin();
        // Storing a user while the sign-in screen is open makes it ask the sync question;
        // syncDialog picks that dialog out of every dialog shown.
        MeScreens.storeUser();
        await(() -> syncDialog(login) != null);
        syncDialog(login).findViewById(R.id.openBtn).performClick();
        await(login::isFinishing);
        assertEquals("login", backend.awaitReceived("/user.s", 1).get(0).get("method"));
        // Confirming sends a /user.s login and /userprofile.s requests for books, news and the
        // word book; these may arrive in any order, so their methods are gathered into a set.
        await(() -> {
            Set<String> methods = new HashSet<String>();
            for (Backend.Received r : backend.received("/userprofile.s")) {
                methods.add(r.get("method"));
            }
            return methods.containsAll(java.util.Arrays.asList("book", "news", "wordbook"));
        });
    }

    /** The sync question this sign-in screen shows (screens of earlier tests keep their timers). */
    private static Dialog syncDialog(Activity login) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            // Unwraps the dialog's context through ContextWrapper until it reaches an Activity or
            // a context that is not a wrapper, so a dialog built on a themed wrapper still matches
            // its screen by identity.
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // Only a showing TitleSubtitleDialog owned by this screen counts; dialogs left by
            // earlier screens are skipped.
            if (dialog instanceof TitleSubtitleDialog && dialog.isShowing() && owner == login) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void logOutReportsPushInfoAndClearsTheUsersData() throws Exception {
        // A signed-in user with one saved word and one favourite gives sign-out something to
        // clear.
        MeScreens.signIn();
        WordBook word = new WordBook();
        word.setWord("garden");
        AppDataStore.getInstance().saveWordBook(word);
        TopicDataMan.getTopicDataMan().addFavoriteNews("1001");
        Activity settings = MeScreens.clickTo(MeScreens.openProfile(), R.id.settting2Btn);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loginOutBtn).getVisibility());
        // Sign-out must clear the user, the words and the favourites before the click returns, as
        // the checks right after it show; the /pushInfo.s report is awaited, and the settings
        // screen finishes.
        settings.findViewById(R.id.loginOutBtn).performClick();
        assertNull(UserDataMan.getUserDataMan().getUser());
        assertFalse(AppDataStore.getInstance().hasWord("garden"));
        assertTrue(TopicDataMan.getTopicDataMan().getFavoriteNews().isEmpty());
        backend.awaitReceived("/pushInfo.s", 1);
        assertTrue(settings.isFinishing());
    }
}

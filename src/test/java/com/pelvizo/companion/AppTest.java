/*
 * Robolectric tests that drive the app from the landing screen through MainActivity and its Shop
 * fragment. They check toolbar text, brand art, text spans, card links, drawer navigation,
 * sign-out and analytics. Each test calls start first, which fills controller and main. The
 * helpers then read views from main, open drawer rows through the hamburger button, and poll
 * Adobe's debug log for queued tracking requests.
 */
package com.pelvizo.companion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chrysler.companion.R;
import com.pelvizo.companion.components.EnvironmentSwitcher;
import com.pelvizo.companion.components.WebActivity;
import com.pelvizo.companion.features.landing.LandingActivity;
import com.pelvizo.companion.features.main.MainActivity;
import com.pelvizo.companion.features.shop.ShopFragmentHome;
import com.pelvizo.companion.navigation_drawer.*;
import com.pelvizo.companion.views.CustomFontTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

/** The app's jobs as a user does them, from the landing screen on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    public static class FlavourOneApp extends PelvizoApp {
        @Override
        public int getAppFlavorBrand() {
            return 1;
        }
    }

    /**
     * Set by start, and kept so a test can cycle main's lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Test
    public void openingTheTabShowsToolbarBrandArtStoresAndTracksIt() throws Exception {
        start(R.id.btn_landing_guest);
        assertEquals("Shop", text(R.id.txv_main_toolbar_title));
        assertEquals(R.drawable.banner_pelvizo, art(R.id.img_frg_shop_home_banner));
        assertEquals(R.drawable.shop_now_pelvizo, art(R.id.img_frg_shop_home_amazon_store_shop_now));
        // The Amazon description must stay a plain string with no spans.
        assertFalse(((TextView) main.findViewById(R.id.txv_frg_shop_home_amazon_store_description)).getText() instanceof Spanned);
        // Exactly one subscript span, starting at index 7 of the parts heading.
        assertSubscriptAt(R.id.txv_frg_shop_home_parts_store_heading, 7);
        assertEquals("For your Chrysler, Dodge, Ram or Fiat®.", text(R.id.txv_frg_shop_home_accessories_store_description));
        // Default flavor: the Dodge variant of the direct connection card shows and the other is
        // GONE.
        assertDirectConnectionCard(R.id.vw_frg_shop_home_direct_connection_dodge, R.id.vw_frg_shop_home_direct_connection);
        // Each part is a substring of one raw queued-request log line.
        assertTracked("action=subsection", "subsection=subSectionShop", "section=sectionShop");

        // A registered sign at the start leaves the text plain.
        Method setSubScript = ShopFragmentHome.class.getDeclaredMethod("setSubScript", CustomFontTextView.class, String.class);
        // Needed because getDeclaredMethod returns a private method that cannot be called
        // otherwise.
        setSubScript.setAccessible(true);
        TextView view = main.findViewById(R.id.txv_frg_shop_home_parts_store_heading);
        // Invoked on the fragment in main's content frame, rewriting the parts heading in place.
        setSubScript.invoke(main.getFragmentManager().findFragmentById(R.id.fl_main_content), view, "®Pelvizo");
        assertFalse(view.getText() instanceof Spanned);
    }

    @Test
    @Config(application = FlavourOneApp.class)
    public void otherFlavourShowsTheSecondDirectConnectionCard() {
        start(R.id.btn_landing_guest);
        // FlavourOneApp's brand 1 swaps which direct connection card is visible.
        assertDirectConnectionCard(R.id.vw_frg_shop_home_direct_connection, R.id.vw_frg_shop_home_direct_connection_dodge);
    }

    @Test
    public void tappingEachCardTracksItAndOpensItsAddress() {
        start(R.id.btn_landing_sign_in);
        int[] cards = {R.id.ll_frg_shop_home_parts_store, R.id.ll_frg_shop_home_accessories_store,
                R.id.ll_frg_shop_home_amazon_store, R.id.ll_vw_shop_home_direct_connection};
        // Names are URL-encoded as they appear in the request text; %20 stands for a space.
        String[] names = {"Parts", "Accessories", "Amazon", "Direct%20Connection"};
        String[] addresses = {"https://store.pelvizo.com/parts/", "https://store.pelvizo.com",
                "https://www.amazon.com/stores/node/2596817011?_encoding=UTF8&field-lbr_brands_browse-bin=Pelvizo&ref_=bl_dp_s_web_2596817011",
                "https://www.dcperformance.com/"};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // The trailing & anchors the end of the value, so a longer section value starting with
            // Shop fails.
            assertTracked("action=ctaClick", "ctaClick=Shop%20Now%20" + names[i], "section=Shop&");
            // Builds the recorded intent as a WebActivity; its WebView is the only child of the
            // content frame.
            WebView webView = (WebView) content(build(WebActivity.class, shadowOf(main).getNextStartedActivity()));
            assertEquals(addresses[i], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void brandPickedInYourGarageShowsWhenTheTabShowsAgain() {
        start(R.id.btn_landing_guest);
        YourGarageActivity garage = build(YourGarageActivity.class, open(0));
        // Row 4 sets brand 4.
        shadowOf(garage.getListView()).performItemClick(4);
        assertTrue(garage.isFinishing());
        // Stops and restarts main so the tab shows again and must reflect the brand picked while
        // it was hidden.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.drawable.banner_jeep, art(R.id.img_frg_shop_home_banner));
        assertEquals("Jeep® accessories for every Jeep® model.", text(R.id.txv_frg_shop_home_accessories_store_description));
        // In "Jeep®" the sign sits at index 4 (J0 e1 e2 p3 ®4), so the subscript starts there.
        assertSubscriptAt(R.id.txv_frg_shop_home_accessories_store_description, 4);
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        start(R.id.btn_landing_sign_in);
        // Expected screen for each drawer row index. Row 1 has none because it asks for location
        // permission instead. Rows 9 and 10 both open LegalInfoActivity.
        Class<?>[] screens = {YourGarageActivity.class, null, YourAccountActivity.class, CompanyCarActivity.class,
                FingerprintAuthenticationActivity.class, FAQActivity.class, CustomerCareActivity.class,
                DocumentAccidentActivity.class, UConnectActivity.class, LegalInfoActivity.class, LegalInfoActivity.class};
        for (int row = 0; row < screens.length; row++) {
            Intent intent = open(row);
            if (row == 1) {
                // Row 1 starts nothing; it only requests permission with code 0.
                assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
                continue;
            }
            // Every started row uses the slide-in-up animation.
            assertEquals(R.anim.slide_in_up_fast, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
            // Only row 6 carries launch type 0; on the other rows the extra is absent, so the
            // default -1 returns.
            assertEquals(row == 6 ? 0 : -1, intent.getIntExtra("fragment_customer_care_launch_type", -1));
            assertEquals(screens[row].getName(), intent.getComponent().getClassName());
        }
        // Row 10's screen must show this sentence as its only content view.
        assertEquals("Pelvizo never sells your data.", ((TextView) content(build(LegalInfoActivity.class, open(10)))).getText());

        // Row 13 opens the environment switcher; row 12 is sign-out, tested below.
        Intent environments = open(13);
        shadowOf(build(EnvironmentSwitcher.class, environments).getListView()).performItemClick(1);
        // A second, fresh switcher must check position 1, showing that the pick persisted through
        // shared preferences.
        assertEquals(1, build(EnvironmentSwitcher.class, environments).getListView().getCheckedItemPosition());
    }

    @Test
    public void signedInUserCancelsThenConfirmsSignOut() {
        start(R.id.btn_landing_sign_in);
        // Cancelling closes the dialog and starts no activity.
        signOut(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        signOut(AlertDialog.BUTTON_POSITIVE);
        assertTracked("action=subsection", "subsection=subSectionSignOut", "section=sectionOptions");
        assertLanding(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void guestSignsOutWithoutADialog() {
        start(R.id.btn_landing_guest);
        // A guest's row 12 signs out at once, without asking.
        assertLanding(open(12));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void start(int landingButton) {
        // Debug logging makes Adobe's client write the "Request Queued" lines that assertTracked
        // looks for.
        com.adobe.mobile.Config.setDebugLogging(true);
        LandingActivity landing = build(LandingActivity.class, new Intent(Intent.ACTION_MAIN));
        // The tapped button sets the user as guest or signed in and starts MainActivity.
        landing.findViewById(landingButton).performClick();
        // MainActivity is built from the intent landing recorded; setup runs create, start and
        // resume.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(landing).getNextStartedActivity()).setup();
        main = controller.get();
    }

    /** Picks a drawer row through the menu button and returns what started 300 ms later. */
    private Intent open(int row) {
        ListView drawer = main.findViewById(R.id.lv_main_navigation_drawer);
        main.findViewById(R.id.btn_main_toolbar_hamburger).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Passes the row as both position and id, as a real tap would.
        drawer.performItemClick(drawer, row, row);
        assertEquals(View.GONE, drawer.getVisibility());
        // Advances the main looper clock by 300 ms, so starts posted with up to that delay run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(main).getNextStartedActivity();
    }

    private void signOut(int button) {
        // For a signed-in user, row 12 shows the confirmation dialog.
        open(12);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to sign out?", shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        // Runs the click's posted work, including dismissal, before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static void assertLanding(Intent landing) {
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        // Flags must match exactly, so any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, landing.getFlags());
        // After sign-out, the app's user must be a guest.
        assertTrue(PelvizoApp.getInstance().getCurrentUser().isGuestUser());
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // Views exist on return because setup drives create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View content(Activity activity) {
        // The first child of android.R.id.content is the view the activity passed to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int art(int id) {
        // getCreatedFromResId returns the resource the drawable was loaded from, so art is
        // compared by id.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertSubscriptAt(int id, int index) {
        Spanned text = (Spanned) ((TextView) main.findViewById(id)).getText();
        SubscriptSpan[] spans = text.getSpans(0, text.length(), SubscriptSpan.class);
        assertEquals(1, spans.length);
        assertEquals(index, text.getSpanStart(spans[0]));
    }

    private void assertDirectConnectionCard(int shown, int hidden) {
        assertEquals(View.GONE, main.findViewById(hidden).getVisibility());
        View card = main.findViewById(shown);
        assertEquals(View.VISIBLE, card.getVisibility());
        Spanned text = (Spanned) ((TextView) card.findViewById(R.id.txv_vw_shop_home_direct_connection_description)).getText();
        // The first style span in the description must end at character 15.
        assertEquals(15, text.getSpanEnd(text.getSpans(0, text.length(), StyleSpan.class)[0]));
    }

    /** Waits for Adobe's client to queue a request with every part. */
    private static void assertTracked(String... parts) {
        // Polls up to 100 times with 50 ms pauses, about five seconds, since the request may be
        // queued after the tracking call returns.
        for (int tries = 0; tries < 100; tries++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
                // One log line must contain all parts together, not spread over several lines.
                if (item.msg.contains("Request Queued") && Arrays.stream(parts).allMatch(item.msg::contains)) {
                    return;
                }
            }
            LockSupport.parkNanos(50_000_000);
        }
        throw new AssertionError("not tracked: " + Arrays.toString(parts));
    }
}

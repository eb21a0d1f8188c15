/*
 * Drives the app's screens end to end under Robolectric against the database. Each test starts
 * from empty AppStructure and Settings nodes, seeds memes with addMemes and launches through
 * Launch.launch. It then checks what the screens show or which intent they start next. Robolectric
 * only records started activities, so a test that follows one builds it itself with start. idle
 * must follow any step whose effect comes through the database or a click before the result is
 * checked.
 */
package com.brisarix.memlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisarix.memlo.viewpager.ViewpagerImageView;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Category node names in the order of the four home rows in ROWS; every index passed to
     * category and addMemes refers to this order.
     */
    private static final String[] CATEGORIES = {"Hindi Jokes", "Hindi Sayari", "What's App Status", "Adivasi Jokes"};
    private static final int[] ROWS = {R.id.recycler_view_hindi_jokes, R.id.recycler_view_hindi_shayari,
            R.id.recycler_view_whats_app_status, R.id.recycler_view_adivasi_jokes};
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * Clears both top-level nodes the app reads, so memes or a password written by an earlier test
     * do not carry over.
     */
    @Before
    public void emptyDatabase() {
        database.getReference("AppStructure").setValue(null);
        database.getReference("Settings").setValue(null);
    }

    private DatabaseReference category(int index) {
        return database.getReference("AppStructure/Memes/Category").child(CATEGORIES[index]);
    }

    private void addMemes(int index, int count) {
        for (int i = 0; i < count; i++) {
            category(index).push().setValue(new Meme("https://memes.example/" + index + "/" + i + ".png"));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds the activity from the intent the app would have started it with, then idles so its
     * database reads arrive before checks.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static MainActivity launch() throws ClassNotFoundException {
        return (MainActivity) Launch.launch();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Consumes one recorded start per call and gives null when none is left, so a test
        // expecting several starts takes them one call each.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int rowSize(Activity activity, int id) {
        // Counts the adapter's items rather than the views on screen, so it measures what the row
        // received from the database.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private static void tapCard(Activity activity, int id, int position) {
        ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Runs the drawer menu item's action directly, as a tap would, without opening the drawer
     * first.
     */
    private static void select(MainActivity activity, int menuId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(menuId, 0);
    }

    @Test
    public void homeShowsTheNewestTwentyOfEachCategoryAndFollowsChanges() throws Exception {
        // 25 memes exceed a home row's limit, 1 and 2 fit, and category 3 stays empty.
        addMemes(0, 25);
        addMemes(1, 1);
        addMemes(2, 2);
        MainActivity activity = launch();

        assertEquals("Memlo - Memes & Jokes", ((MaterialToolbar) activity.findViewById(R.id.topAppBar)).getTitle());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // 25 seeded memes show 20, the others show all they have, and the empty category shows 0.
        int[] sizes = {20, 1, 2, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(CATEGORIES[i], sizes[i], rowSize(activity, ROWS[i]));
        }
        RecyclerView hindiJokes = activity.findViewById(R.id.recycler_view_hindi_jokes);
        // Checks that the row is on screen and has laid-out card views, not only an item count.
        assertTrue(hindiJokes.getGlobalVisibleRect(new Rect()) && hindiJokes.getChildCount() > 0);
        // Passes whether Glide set the placeholder, the error drawable or a loaded image.
        assertTrue(((MyViewHolder) hindiJokes.findViewHolderForAdapterPosition(0)).imageOnCard.getDrawable() != null);

        // Rows follow the database live: both filling an empty category and deleting a whole one
        // show after a single idle.
        addMemes(3, 1);
        category(1).setValue(null);
        idle();
        assertEquals(1, rowSize(activity, R.id.recycler_view_adivasi_jokes));
        assertEquals(0, rowSize(activity, R.id.recycler_view_hindi_shayari));
    }

    @Test
    public void offlineShowsTheNetworkNotice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No active network makes the launched app show its offline notice instead of assuming a
        // connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View decor = launch().getWindow().getDecorView();
        assertEquals("Please Check Your Network",
                ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("OK", ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
    }

    @Test
    public void navigationButtonOpensTheDrawer() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        MaterialToolbar toolbar = activity.findViewById(R.id.topAppBar);
        // The toolbar's navigation button has no id here, so every ImageButton child is clicked;
        // the navigation icon is among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        drawer.computeScroll(); // Robolectric draws no frames: settle the drawer's slide by hand
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void contactWritesAFeedbackMail() throws Exception {
        MainActivity activity = launch();
        select(activity, R.id.nav_contact);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertEquals("Feedback For Memlo ", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the diagnostics header line of the body is checked.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("Support Diagnostics (Do Not Delete)\n"));
    }

    @Test
    public void startLogsThePushToken() throws Exception {
        launch();
        // get(0) throws if nothing was logged under this tag, so launch must itself log the token.
        assertEquals("Instance token received", ShadowLog.getLogsForTag("FCM Token").get(0).msg);
    }

    @Test
    public void seeAllLinksAndDrawerItemsOpenTheWholeCategory() throws Exception {
        addMemes(0, 25);
        MainActivity activity = launch();
        int[] links = {R.id.see_all_hindi_jokes, R.id.see_all_hindi_shayari, R.id.see_all_whats_app_status, R.id.see_all_adivasi_jokes};
        int[] items = {R.id.nav_hindi_jokes, R.id.nav_hindi_shayari, R.id.nav_whats_app_status, R.id.nav_adivasi_jokes};
        // Both routes into a category, the header link and the drawer item, must pass the same
        // category name to SeeAllMemes.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(CATEGORIES[i], next(activity, SeeAllMemes.class).getStringExtra("BRANCH_TO_FETCH"));
            select(activity, items[i]);
            assertEquals(CATEGORIES[i], next(activity, SeeAllMemes.class).getStringExtra("BRANCH_TO_FETCH"));
        }

        activity.findViewById(R.id.see_all_hindi_jokes).performClick();
        SeeAllMemes seeAll = start(SeeAllMemes.class, next(activity, SeeAllMemes.class));
        // The whole category: all 25 memes, unlike the 20 on the home row.
        assertEquals(25, rowSize(seeAll, R.id.recycler_view_see_all));
        // Card 3 of the full list is the fourth pushed meme, so the viewer gets position 3 and a
        // URL ending in 3.png.
        tapCard(seeAll, R.id.recycler_view_see_all, 3);
        Intent intent = next(seeAll, ViewpagerImageView.class);
        assertEquals(3, intent.getIntExtra("POSITION_TO", -1));
        assertEquals("https://memes.example/0/3.png", intent.getStringExtra("URL"));
    }

    @Test
    public void tappingAHomeCardOpensTheViewerAtThatMeme() throws Exception {
        addMemes(0, 25);
        MainActivity activity = launch();
        tapCard(activity, R.id.recycler_view_hindi_jokes, 1);
        Intent intent = next(activity, ViewpagerImageView.class);
        assertEquals("Hindi Jokes", intent.getStringExtra("BRANCH_TO_FETCH"));
        // The home row holds the last 20 of 25 memes, indexes 5 to 24 in key order, so card 1 is
        // meme 6. The viewer receives its index in the whole category, not its row position.
        assertEquals(6, intent.getIntExtra("POSITION_TO", -1));
        assertEquals("https://memes.example/0/6.png", intent.getStringExtra("URL"));

        ViewPager pager = start(ViewpagerImageView.class, intent).findViewById(R.id.view_pager);
        // The viewer loads the whole category, 25 pages, and opens at the index passed.
        assertEquals(25, pager.getAdapter().getCount());
        assertEquals(6, pager.getCurrentItem());
        // One step right moves from meme 6 to meme 7 in that list.
        pager.arrowScroll(View.FOCUS_RIGHT);
        assertEquals(7, pager.getCurrentItem());
        addMemes(0, 1);
        idle();
        // A database change while the viewer is open must not make the home activity start another
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerOpensAboutAndTheShippedPages() throws Exception {
        MainActivity activity = launch();
        select(activity, R.id.nav_about_us);
        // About only has to start without error. The loop then checks each bundled page by the
        // asset URL its WebView loaded and by its heading.
        start(About.class, next(activity, About.class));

        int[] items = {R.id.nav_disclaimer, R.id.nav_privacy_policy, R.id.nav_terms_and_condition};
        String[] pages = {"disclaimer.html", "privacy_and_policy.html", "terms_and_conditions.html"};
        String[] titles = {"Disclaimer", "Privacy Policy", "Terms and Conditions"};
        for (int i = 0; i < 3; i++) {
            select(activity, items[i]);
            HtmlViewer viewer = start(HtmlViewer.class, next(activity, HtmlViewer.class));
            // HtmlViewer makes the WebView its whole content, so it is the content frame's first
            // child.
            WebView webView = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(webView).getLastLoadedUrl());
            // The \A delimiter makes Scanner return the whole asset as one token.
            String html = new Scanner(viewer.getAssets().open(pages[i])).useDelimiter("\\A").next();
            assertTrue(html.contains("<h2>" + titles[i] + "</h2>") && html.contains("Memlo"));
        }
    }

    /**
     * Stores the admin password, long-presses the drawer header image to open the password dialog
     * and submits the given text. idle then runs the work the submit posts before the caller
     * checks toasts and intents.
     */
    private MainActivity submitPassword(String password) throws Exception {
        database.getReference("Settings/Password").setValue("open sesame");
        MainActivity activity = launch();
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        navigationView.getHeaderView(0).findViewById(R.id.header_circular_image_view).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_editText)).setText(password);
        dialog.findViewById(R.id.password_submit).performClick();
        idle();
        return activity;
    }

    @Test
    public void wrongAdminPasswordOpensNothing() throws Exception {
        // A prefix of the stored password is rejected, so the match must be on the whole text.
        MainActivity activity = submitPassword("open");
        assertEquals("Incorrect Admin Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adminAddsAMemeThatShowsOnTheHomeRow() throws Exception {
        MainActivity activity = submitPassword("open sesame");
        assertEquals("Password Successfully Verified", ShadowToast.getTextOfLatestToast());

        AdminPanel panel = start(AdminPanel.class, next(activity, AdminPanel.class));
        ((Spinner) panel.findViewById(R.id.admin_category)).setSelection(3);
        ((EditText) panel.findViewById(R.id.admin_image_url)).setText("https://memes.example/new.png");
        panel.findViewById(R.id.admin_add_meme).performClick();
        idle();
        // The home activity is still running and its row follows the database live, so the new
        // meme shows without relaunching.
        assertEquals(1, rowSize(activity, R.id.recycler_view_adivasi_jokes));
        tapCard(activity, R.id.recycler_view_adivasi_jokes, 0);
        assertEquals("https://memes.example/new.png", next(activity, ViewpagerImageView.class).getStringExtra("URL"));
    }
}

package com.samsung.android.samsungpassautofill.viewaccounts.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.autofill.Dataset;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import app.showall.ui.ShowAllItemListAdapter;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.ListItem;
import com.samsung.android.samsungpassautofill.model.SpassAccountItem;
import com.samsung.android.samsungpassautofill.model.TipItem;
import com.samsung.android.samsungpassautofill.search.view.SearchActivity;
import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl;

import hosts.HostStandIns;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import searchlist.SearchAccountAdapter;

/** View all accounts (list and pick, search, multi-delete, select-all, drag selection, tips). */
@RunWith(RobolectricTestRunner.class)
public class ViewAllAccountsTest {
    /**
     * HOST is both the package of the form's activity and the package_name extra, so logins saved
     * under it form the first group of the list.
     */
    private static final String HOST = "com.example.shop";
    /**
     * Provider-assigned row ids in insertion order: 0 to 2 are alice, bob and carol of HOST, 3 is
     * alina of mail and 4 is dave of news; selections and results are compared against them.
     */
    private final int[] ids = new int[5];

    @Before
    public void setUp() {
        // Trampoline runs the work on the calling thread, so queries are done by the time the main
        // looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        // installVault must come before bindVault, which initializes against the PassService
        // binding that installVault registers.
        HostStandIns.installVault("6.0");
        // The vault is bound afresh for this test's application before rows are encrypted.
        HostStandIns.forgetVaultConnection();
        HostStandIns.bindVault();
        // Three logins of the calling app, two of others.
        ids[0] = save("Shop", "alice", HOST);
        ids[1] = save("Shop", "bob", HOST);
        ids[2] = save("Shop", "carol", HOST);
        ids[3] = save("Mail", "alina", "com.example.mail");
        ids[4] = save("News", "dave", "com.example.news");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        CommonUtil.setAutofillType(-1);
    }

    /**
     * Encrypts the username and password through the PassController bound in setUp, so it only
     * works after bindVault. It returns the id parsed from the inserted URI's last segment; a null
     * URI from insert throws NullPointerException and fails setUp.
     */
    private static int save(String title, String user, String pkg) {
        PassController pass = PassController.getInstance(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("username_value", pass.simpleEncrypt(user));
        row.put("password_value", pass.encryptPassword("secret-" + user));
        row.put("package_name", pkg);
        row.put("source_type", 1);
        row.put("blacklisted_by_user", 0);
        return Integer.parseInt(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(PassProviderContract.easySignInUri, row).getLastPathSegment());
    }

    /**
     * Makes the easysignin provider answer get_dnt_show_tip_inline_suggestions with true; tests
     * that call this expect the list to start at the first group, while the tip test, which skips
     * it, sees a "tip" row.
     */
    private static void noInlineTip() {
        Bundle dnt = new Bundle();
        dnt.putBoolean("get_dnt_show_tip_inline_suggestions", true);
        HostStandIns.vault("com.samsung.android.dorronia.easysignin").answer("get_dnt_show_tip_inline_suggestions", null, dnt);
    }

    /** A login form of the calling app, as the framework captures it for autofill. */
    private static Intent listIntent() {
        // A real, set-up activity gives the EditTexts a window, so the AssistStructure built from
        // it can include them.
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(form);
        // First a plain text field, then a password field; the picked dataset's first value is
        // therefore the username.
        for (int type : new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD}) {
            EditText field = new EditText(form);
            field.setInputType(type);
            root.addView(field);
        }
        form.setContentView(root);
        // The AssistStructure constructor is hidden, so it is called by reflection with the
        // activity, a boolean true and flags 0.
        AssistStructure structure = ReflectionHelpers.callConstructor(AssistStructure.class, ClassParameter.from(Activity.class, form),
                ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0));
        // The component's package is set to HOST so the captured form belongs to the calling app.
        structure.setActivityComponent(new ComponentName(HOST, HOST + ".Login"));
        return new Intent(RuntimeEnvironment.getApplication(), ShowAllItemListActivity.class)
                .putExtra("package_name", HOST).putExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE, structure);
    }

    private static ShowAllItemListActivity open() {
        ShowAllItemListActivity activity = Robolectric.buildActivity(ShowAllItemListActivity.class, listIntent()).setup().get();
        // Draining the main looper runs tasks posted during setup, such as the first list
        // submission.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> titles(List<? extends ListItem> rows) {
        List<String> out = new ArrayList<>();
        for (ListItem row : rows) {
            // Tips with tipType -3 read "wallet tip", other tips "tip", and every other row is
            // cast to SpassAccountItem and read by appName. Group headers are such rows too, with
            // appName like "Shop (3)"; any other ListItem type would throw ClassCastException.
            out.add(row instanceof TipItem ? (((TipItem) row).tipType == -3 ? "wallet tip" : "tip") : ((SpassAccountItem) row).appName);
        }
        return out;
    }

    private static List<ListItem> rows(ShowAllItemListActivity activity) {
        // getCurrentList holds what the differ last committed, which can lag behind the last
        // submitted list.
        return ((ShowAllItemListAdapter) activity.binding.recyclerView.getAdapter()).getCurrentList();
    }

    /** Waits for the list differ (a background thread) to show the expected rows. */
    private static void assertRows(ShowAllItemListActivity activity, String... expected) throws InterruptedException {
        // Up to 200 tries of 10 ms, about two seconds, each idling the main looper so a posted
        // diff result gets applied. On timeout the assertEquals below shows the expected and
        // actual titles.
        for (int i = 0; i < 200 && !titles(rows(activity)).equals(Arrays.asList(expected)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(expected), titles(rows(activity)));
    }

    @Test
    public void listGroupsTheAccountsAndPickingOneReturnsItsDataset() throws InterruptedException {
        noInlineTip();
        // The service set the login type when it answered the form's fill request.
        CommonUtil.setAutofillType(0);
        ShowAllItemListActivity activity = open();
        // Expected order: HOST's header with count 3, alice, bob, carol, then the other apps'
        // header with count 2, Mail and News; so bob sits at position 2.
        assertRows(activity, "Shop (3)", "Shop", "Shop", "Shop", activity.getString(R.string.id_and_password) + " (2)", "Mail", "News");
        RecyclerView list = activity.binding.recyclerView;
        assertEquals("Shop (3)", shown(list, 0, R.id.title));
        assertEquals("Shop", shown(list, 2, R.id.title));
        assertEquals("bob", shown(list, 2, R.id.user_name));

        // A tap on bob's row.
        long t = SystemClock.uptimeMillis();
        // One pixel below the row's top keeps the touch inside row 2 rather than on its border
        // with row 1.
        float y = list.findViewHolderForAdapterPosition(2).itemView.getTop() + 1;
        // A DOWN and an UP at the same point 50 ms apart, with no move between, make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, list.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row finishes the activity with RESULT_OK and puts a Dataset in
        // EXTRA_AUTHENTICATION_RESULT.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Dataset dataset = shadowOf(activity).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        // getFieldValues is hidden, so it is read by reflection; value 0 belongs to the form's
        // first, username field.
        List<AutofillValue> values = ReflectionHelpers.callInstanceMethod(dataset, "getFieldValues");
        assertEquals("bob", values.get(0).getTextValue().toString());
    }

    @Test
    public void searchShowsMatchesAndPickingOneReturnsItsId() throws InterruptedException {
        // Only package_name is passed; the search activity gets no assist structure.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("package_name", HOST);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchAccountAdapter adapter = (SearchAccountAdapter) ((SearchViewModelImpl) search.getViewModel()).getAdapter();
        // An empty query matches every account: two groups, five rows.
        awaitRows(adapter, 7);
        search.binding.searchView.setQuery("ali", false);
        // "ali" matches alice of Shop and alina of Mail, each under its own header: header 0,
        // alice 1, header 2, alina 3, four items.
        awaitRows(adapter, 4);
        RecyclerView list = search.binding.seacrList;
        // Measuring and laying the list out by hand binds its view holders; without it
        // findViewHolderForAdapterPosition returns null and shown throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("alice", shown(list, 1, R.id.user_name));
        assertEquals("alina", shown(list, 3, R.id.user_name));
        // Clearing the query in the search field lists every account again.
        search.binding.searchView.setQuery("", false);
        awaitRows(adapter, 7);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 5 in the full list: header 0, alice 1, bob 2, carol 3, header 4, alina 5, so
        // the result is ids[3].
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(search.isFinishing());
        // The result carries the picked row id under "key"; -1 would mean it is absent.
        assertEquals(ids[3], shadowOf(search).getResultIntent().getIntExtra("key", -1));
    }

    /** The text a row on screen shows in its view id. */
    private static String shown(RecyclerView list, int position, int id) {
        // Idling first applies pending binds before the row's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void awaitRows(SearchAccountAdapter adapter, int count) throws InterruptedException {
        // Same polling as assertRows, but it counts items, headers included.
        for (int i = 0; i < 200 && adapter.getItems().size() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, adapter.getItems().size());
    }

    @Test
    public void deletingTwoSelectedAccountsRemovesThemFromTheList() throws InterruptedException {
        noInlineTip();
        ShowAllItemListActivity activity = open();
        assertRows(activity, "Shop (3)", "Shop", "Shop", "Shop", activity.getString(R.string.id_and_password) + " (2)", "Mail", "News");
        // Multi-select is started before toggling; positions 1 and 5 are alice and alina, recorded
        // in toggle order as ids[0], ids[3].
        activity.recyclerViewManager.startMultiSelect();
        activity.recyclerViewManager.toggleSelection(1);
        activity.recyclerViewManager.toggleSelection(5);
        assertEquals(Arrays.asList(ids[0], ids[3]), activity.recyclerViewManager.selectedIds);

        // Delete opens a confirm dialog, and only its positive button deletes; the idle then lets
        // the result reach the list.
        activity.findViewById(R.id.action_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With alice and alina gone, Shop keeps bob and carol, the others group keeps News, and
        // multi-select ends.
        assertRows(activity, "Shop (2)", "Shop", "Shop", activity.getString(R.string.id_and_password) + " (1)", "News");
        assertEquals(false, activity.recyclerViewManager.isMultiSelect);
    }

    @Test
    public void selectAllMarksTheHostAccountsAndADragMarksTheRowsItCrosses() throws InterruptedException {
        noInlineTip();
        ShowAllItemListActivity activity = open();
        assertRows(activity, "Shop (3)", "Shop", "Shop", "Shop", activity.getString(R.string.id_and_password) + " (2)", "Mail", "News");
        activity.recyclerViewManager.startMultiSelect();
        // Select all takes only the three HOST rows, not the other group; selectAll(false) then
        // empties the selection before the drag.
        activity.recyclerViewManager.selectAll(true);
        assertEquals(Arrays.asList(ids[0], ids[1], ids[2]), activity.recyclerViewManager.selectedIds);
        activity.recyclerViewManager.selectAll(false);
        // The rows' check boxes finish sliding in before the finger comes down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Long press on the first account row, then drag down over the next two.
        RecyclerView list = activity.binding.recyclerView;
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, first.getTop() + 1, 0));
        // A second of idle with the finger down lets the long press fire, which the drag selection
        // needs before moves count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves to one pixel inside rows 2 and 3, at t+602 and t+603; a repeat of the last row
        // reached is not reported again.
        for (int position = 2; position <= 3; position++) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + position, MotionEvent.ACTION_MOVE, x, row.getTop() + 1, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, list.findViewHolderForAdapterPosition(3).itemView.getTop() + 1, 0));
        // The long-pressed row 1 and the crossed rows 2 and 3 give alice, bob and carol.
        assertEquals(Arrays.asList(ids[0], ids[1], ids[2]), activity.recyclerViewManager.selectedIds);
    }

    @Test
    public void walletThenInlineTipShowUntilNotNowAndTheirButtonsOpenTheVault() throws InterruptedException {
        // The wallet provider reports wallet support, so the wallet tip leads, and without
        // noInlineTip the inline tip follows once it is dismissed.
        Bundle supported = new Bundle();
        supported.putBoolean("WALLET_SUPPORTED", true);
        HostStandIns.vault("com.samsung.android.dorronia.wallet").answer("getWalletSupported", null, supported);
        ShowAllItemListActivity activity = open();
        String others = activity.getString(R.string.id_and_password) + " (2)";
        assertRows(activity, "wallet tip", "Shop (3)", "Shop", "Shop", "Shop", others, "Mail", "News");
        // The tips are kept before dismissal because their OK listeners are called after they have
        // left the list.
        TipItem wallet = (TipItem) rows(activity).get(0);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.not_now_button).performClick();
        assertRows(activity, "tip", "Shop (3)", "Shop", "Shop", "Shop", others, "Mail", "News");
        TipItem inline = (TipItem) rows(activity).get(0);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.not_now_button).performClick();
        assertRows(activity, "Shop (3)", "Shop", "Shop", "Shop", others, "Mail", "News");

        // OK on the wallet tip starts the vault's wallet migration notice and finishes this
        // activity.
        wallet.okClickListener.onClick(null);
        assertEquals("com.samsung.android.dorronia.intro.WalletMigrationNoticeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Keyboard autofill settings: the vault's settings, or the wallet's page with a deep link token once migrated.
        inline.okClickListener.onClick(null);
        assertEquals("com.samsung.android.dorronia.settings.SettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once the wallet reports migration and the deeplink token provider answers, the same
        // listener's intent carries that token as deeplink_token.
        Bundle migrated = new Bundle();
        migrated.putBoolean("WALLET_MIGRATED", true);
        HostStandIns.vault("com.samsung.android.dorronia.wallet").answer("getWalletMigrated", null, migrated);
        Bundle token = new Bundle();
        token.putString("token", "t-1");
        HostStandIns.vault("com.samsung.android.dorronia.deeplinktoken").answer("getToken", null, token);
        inline.okClickListener.onClick(null);
        assertEquals("t-1", shadowOf(activity).getNextStartedActivity().getStringExtra("deeplink_token"));
    }
}

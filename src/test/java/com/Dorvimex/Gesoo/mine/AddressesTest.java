/*
 * Tests the saved-address screens for a newly logged-in user, with each address row created
 * through the backend. They cover setting a default and deleting by long press, picking an address
 * in select mode, and adding an address through CreateAddressActivity and then editing it. Screens
 * started for a result are built from the captured intent, and their results are fed back by hand.
 * Outcomes are checked in the backend's Address rows as well as on screen.
 */
package com.Dorvimex.Gesoo.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.address.AddressManageActivity;
import com.Dorvimex.Gesoo.module.mine.address.CreateAddressActivity;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.mine.MineRows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the default screen, not StorePage's tall one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    /**
     * The select extra is added only when requested. The method blocks until the list adapter
     * holds exactly the given number of rows.
     */
    private static AddressManageActivity open(boolean select, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class);
        if (select) intent.putExtra("select", true);
        AddressManageActivity screen = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        waitFor(() -> list(screen).getAdapter().getItemCount() == rows);
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerview);
    }

    /** The row showing this street. */
    private static int rowOf(Activity screen, String street) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = MineRows.row(list, i).findViewById(R.id.item_text_address);
            if (street.equals(text.getText().toString())) return i;
        }
        throw new AssertionError("no row " + street);
    }

    private static JSONArray stored(String userId) {
        // Every Address row whose user pointer is this user.
        return MineRows.find("Address", object("user", MineRows.user(userId)));
    }

    @Test
    public void setsTheDefaultAndDeletesByLongPress() {
        String userId = Backend.loginNewUser().getObjectId();
        // The home address starts as default and the work address does not.
        MineRows.address(userId, "1 Home Rd", true);
        String work = MineRows.address(userId, "2 Work Ave", false);

        AddressManageActivity screen = open(false, 2);
        // Setting the default asks for confirmation. The screen closes once the choice has been
        // saved.
        MineRows.click(MineRows.row(list(screen), rowOf(screen, "2 Work Ave")).findViewById(R.id.btn_set_default));
        MineRows.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(screen::isFinishing);
        for (Object o : stored(userId)) {
            JSONObject a = (JSONObject) o;
            // After the switch, isDefault must be true for the work row only, and false for home.
            assertEquals(a.getString("objectId").equals(work), a.getBooleanValue("isDefault"));
        }

        screen = open(false, 2);
        // A long press on the row's content asks to delete it, and the positive button confirms.
        MineRows.row(list(screen), rowOf(screen, "1 Home Rd")).findViewById(R.id.content).performLongClick();
        MineRows.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The lambda needs a variable that is effectively final, and screen was reassigned above.
        AddressManageActivity shown = screen;
        waitFor(() -> list(shown).getAdapter().getItemCount() == 1);
        assertEquals(1, stored(userId).size());
        assertEquals("2 Work Ave", ((TextView) MineRows.row(list(screen), 0).findViewById(R.id.item_text_address)).getText().toString());
    }

    @Test
    public void picksAnAddressForCheckout() {
        String userId = Backend.loginNewUser().getObjectId();
        String home = MineRows.address(userId, "1 Home Rd", true);

        // In select mode, tapping a row returns the address instead of editing it.
        AddressManageActivity screen = open(true, 1);
        MineRows.click(MineRows.row(list(screen), 0));
        // Checked right after the click with no wait, since MineRows.click already lets the queued
        // work run.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("address");
        assertEquals(home, picked.getId());
        assertEquals("1 Home Rd", picked.getAddress());
    }

    @Test
    public void addsAnAddressAndEditsIt() {
        ParseUser user = Backend.loginNewUser();
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // With no addresses yet, the test waits for btn_refresh to be shown. Tapping it starts the
        // add screen for a result.
        waitFor(() -> manage.findViewById(R.id.btn_refresh) != null && manage.findViewById(R.id.btn_refresh).isShown());
        MineRows.click(manage.findViewById(R.id.btn_refresh));
        Intent addIntent = shadowOf(manage).getNextStartedActivityForResult().intent;

        CreateAddressActivity add = Robolectric.buildActivity(CreateAddressActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.edit_firstname)).setText("Ada");
        ((EditText) add.findViewById(R.id.edit_lastname)).setText("King");
        ((EditText) add.findViewById(R.id.edit_address)).setText("5 Elm St");
        ((EditText) add.findViewById(R.id.edit_city)).setText("Concord");
        // The state field opens an options wheel, which is turned to "NH" and confirmed.
        MineRows.click(add.findViewById(R.id.rel_state));
        MineRows.pick(add.getWindow().getDecorView(), "NH");
        ((EditText) add.findViewById(R.id.edit_zipcode)).setText("03301");
        // The phone field opens a digit keypad dialog instead of taking typed text.
        MineRows.click(add.findViewById(R.id.edit_phone));
        Dialog keypad = ShadowDialog.getLatestDialog();
        MineRows.typeDigits(keypad, "6035550123");
        // The ten digits are shown grouped as area code, exchange and number.
        assertEquals("(603)555-0123", ((TextView) add.findViewById(R.id.edit_phone)).getText().toString());
        MineRows.click(add.findViewById(R.id.btn_confirm));
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JSONObject saved = stored(user.getObjectId()).getJSONObject(0);
        assertEquals("NH", saved.getString("state"));
        assertEquals("(603)555-0123", saved.getString("phone"));
        // The user's first address is saved as the default.
        assertTrue(saved.getBooleanValue("isDefault"));

        // Returning RESULT_OK to the manage screen makes it reload, so the new address appears as
        // its one row.
        shadowOf(manage).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> list(manage).getAdapter().getItemCount() == 1);
        MineRows.click(MineRows.row(list(manage), 0).findViewById(R.id.btn_edit));
        Intent editIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        // The edit screen opens filled with the saved address.
        CreateAddressActivity edit = Robolectric.buildActivity(CreateAddressActivity.class, editIntent).setup().get();
        assertEquals("5 Elm St", ((EditText) edit.findViewById(R.id.edit_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_address)).setText("7 Oak St");
        MineRows.click(edit.findViewById(R.id.btn_confirm));
        waitFor(edit::isFinishing);
        // The edit updates the same single row instead of adding another.
        assertEquals("7 Oak St", stored(user.getObjectId()).getJSONObject(0).getString("address"));
    }
}

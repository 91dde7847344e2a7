package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The amount field of a bill payment (AmountTextWatcher), as the user types into it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BillAmountRulesTest {

    @Test
    public void theAmountIsGroupedAndKeptToTwoDecimalsAndTenLakh() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillPayActivity.class)
                .putExtra("compname", "Asha Traders").putExtra("qrorder", "0");
        BillPayActivity pay = Robolectric.buildActivity(BillPayActivity.class, intent).setup().get();
        EditText amount = pay.findViewById(R.id.amount_edit_text);

        // grouped the Indian way as it grows
        assertEquals("1,500", type(amount, "1500"));
        amount.setText("");
        assertEquals("1,23,456", type(amount, "123456"));
        // past 10,00,000 the last key is refused
        assertEquals("1,23,456", type(amount, "7"));
        assertEquals("Payment must be at most Rs10,00,000", ShadowToast.getTextOfLatestToast());

        amount.setText("");
        // a trailing point is kept while typing, and only two decimals
        assertEquals("12.", type(amount, "12."));
        assertEquals("12.34", type(amount, "345"));
        // a second point is refused
        amount.setText("");
        assertEquals("12.3", type(amount, "12.3."));
    }

    /** An amount past ten lakh pasted into the empty field is refused; the last decimal can be deleted. */
    @Test
    public void aPastedAmountPastTenLakhIsRefusedAndTheLastDecimalCanBeDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillPayActivity.class)
                .putExtra("compname", "Asha Traders").putExtra("qrorder", "0");
        BillPayActivity pay = Robolectric.buildActivity(BillPayActivity.class, intent).setup().get();
        EditText amount = pay.findViewById(R.id.amount_edit_text);

        // pasted at once into the empty field
        amount.setText("2000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", amount.getText().toString());
        assertEquals("Payment must be at most Rs10,00,000", ShadowToast.getTextOfLatestToast());

        // backspace over the only decimal digit keeps the point, ready for another digit
        assertEquals("12.5", type(amount, "12.5"));
        int end = amount.getText().length();
        amount.getText().delete(end - 1, end);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.", amount.getText().toString());
    }

    /** Types the keys one by one at the end of the field; the field's text after them. */
    private static String type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().append(c);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return field.getText().toString();
    }
}

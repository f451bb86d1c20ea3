/*
 * Drives the returns calculator dialog opened from the seed product's screen. Each test opens the
 * product, taps the calculator button and idles the main looper so the dialog fragment is
 * attached. It then types amounts and reads back the corrected field and the three income bars.
 * The helpers share the activity and the dialog's root view through two fields, so openCalculator
 * must run before calculate, income or text.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.view.dialog.CalculatorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The returns calculator of the product screen (9.50 % + 0.50 % for 90 days). */
@RunWith(RobolectricTestRunner.class)
public class ProjectDescCalculatorTest extends ProjectDescTestSupport {

    private ProjectDescInfoActivity activity;
    private View calculator;

    private void openCalculator() throws Exception {
        activity = openProduct(BORROW_ID, ITEM_SOURCE);
        activity.findViewById(R.id.btn_jisuanqi).performClick();
        // Idling the main looper lets the pending fragment transaction run; before that the dialog
        // may not be added yet, and findFragmentByTag would give nothing to take a view from.
        shadowOf(Looper.getMainLooper()).idle();
        CalculatorDialogFragment dialog = (CalculatorDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CalculatorDialogFragment");
        calculator = dialog.getView();
    }

    /** Types the amount, taps "计算" and returns what the field then holds. */
    private String calculate(String amount) {
        EditText money = (EditText) calculator.findViewById(R.id.et_money);
        money.setText(amount);
        calculator.findViewById(R.id.btn_result).performClick();
        return money.getText().toString();
    }

    /**
     * Reads the field named "text" from the bar view by reflection, rather than casting the bar to
     * a TextView as text() does.
     */
    private String income(int barId) {
        return ReflectionHelpers.getField(calculator.findViewById(barId), "text");
    }

    private String text(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    @Test
    public void roundsTheAmountDownAndComputesTheThreeIncomes() throws Exception {
        openCalculator();
        assertEquals("借款期限: 90 天", text(R.id.tv_days));
        assertEquals("期望年化收益率: 9.50% +0.50%", text(R.id.tv_shouyilv));

        // 20999 is rounded down to whole thousands, giving 20000. That yields 20000 × 10 % × 90 /
        // 360 = 500.00, 20000 × 3.1 % / 4 = 155.00 and 20000 × 0.35 % / 4 = 17.50.
        assertEquals("20000", calculate("20999"));
        assertEquals("500.00", income(R.id.hv_1));   // product: 10 % x 90 / 360
        assertEquals("155.00", income(R.id.hv_2));   // bank product: 3.1 %
        assertEquals("17.50", income(R.id.hv_3));    // current deposit: 0.35 %
    }

    @Test
    public void amountIsClampedBetweenOneThousandAndOneMillion() throws Exception {
        openCalculator();
        // Below the minimum the field becomes 1000, giving 1000 × 10 % / 4 = 25.00. Above the
        // maximum it becomes 1000000, giving 25000.00.
        assertEquals("1000", calculate("500"));
        assertEquals("25.00", income(R.id.hv_1));
        assertEquals("1000000", calculate("2000000"));
        assertEquals("25000.00", income(R.id.hv_1));
        // the field takes 9 digits, so a longer amount stays within an int
        assertEquals("1000000", calculate("12345678901"));
        // a leading zero is not taken
        assertEquals("", calculate("0"));
    }

    @Test
    public void deleteButtonClosesTheCalculator() throws Exception {
        openCalculator();
        calculator.findViewById(R.id.btn_delete).performClick();
        // Idle again so the dismiss transaction runs before checking that the tagged fragment is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CalculatorDialogFragment"));
    }
}

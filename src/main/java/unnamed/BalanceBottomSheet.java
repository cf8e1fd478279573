/*
 * Shows a bottom-sheet dialog with the total balance, comp points, playthrough and a bar split
 * between withdrawable and bonus money. setBalances is the single public entry point: it stores
 * the total first and then chooses one of three bar layouts, depending on which amount is zero.
 * When the constructor flag is true, taps on the balance row or the deposit button go to the
 * BalanceClickListener given through setListener. When it is false, neither view gets a click
 * handler. Money values are shown as text through DateFormatter.formatCurrency.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class BalanceBottomSheet extends BottomSheetDialog implements View.OnClickListener {
    private TextView balanceText;
    private TextView playthroughText;
    private TextView compPointsText;
    private Button depositButton;
    private RelativeLayout balanceRow;
    private TextView withdrawableBalanceText;
    private TextView bonusBalanceText;
    private LinearLayout withdrawableProgress;
    private LinearLayout bonusProgress;
    private LinearLayout progressBarDivider;
    private LinearLayout bonusTextContainer;
    private BalanceClickListener listener;

    /**
     * Only setTotalBalance and updateBalances write these amounts. They are stored so the
     * visibility and weight methods can read them without parameters.
     */
    private double withdrawableAmount;
    private double bonusAmount;
    private double totalBalance;

    /**
     * Fired for a tap on either the balance row or the deposit button; the two sources are not
     * told apart.
     */
    public interface BalanceClickListener {
        void onBalanceClick();
    }

    enum BalanceType {
        WITHDRAWABLE_BALANCE,
        BONUS_BALANCE
    }

    /**
     * The flag is read once here. If it is false, a listener set later through setListener is
     * never called, because no view forwards clicks.
     */
    public BalanceBottomSheet(Context context, boolean hasBalanceClickListeners) {
        super(context);

        initViews(hasBalanceClickListeners);
    }

    private void setTotalBalance(double balance) {
        this.totalBalance = balance;
        this.balanceText.setText(DateFormatter.formatCurrency(balance));
    }

    private void setCompPoints(int compPoints) {
        this.compPointsText.setText(String.valueOf(compPoints));
    }

    private void setPlaythrough(double playthrough) {
        this.playthroughText.setText(DateFormatter.formatCurrency(playthrough));
    }

    public void setListener(BalanceClickListener listener) {
        this.listener = listener;
    }

    public void setBalances(double balance, double bonusBalance, int compPoints, double playthrough, double withdrawableBalance) {
        // The total must be set before updateBalances, because updateProgressWeights divides by
        // totalBalance; swapping the order would weight the bars against the previous total.
        setTotalBalance(balance);
        updateBalances(bonusBalance, withdrawableBalance);
        setCompPoints(compPoints);
        setPlaythrough(playthrough);
    }

    private void updateBalances(double bonusBalance, double withdrawableBalance) {
        this.withdrawableAmount = withdrawableBalance;
        this.bonusAmount = bonusBalance;

        //adjust visibilities
        updateVisibility();
    }

    /**
     * Both checks are exact comparisons with zero. The bonus check comes first, so when both
     * amounts are zero the withdrawable-only layout is shown with a zero amount.
     */
    private void updateVisibility() {
       boolean bonusBalanceNotAvailable = bonusAmount == 0;
       boolean withdrawableBalanceNotAvailable = withdrawableAmount == 0;

        if (bonusBalanceNotAvailable) {
            // In the two single-bar cases, setProgressStyle hides the divider and stretches the
            // remaining bar to full width with its rounded background.
            setProgressStyle(withdrawableProgress, BalanceType.WITHDRAWABLE_BALANCE);
            withdrawableProgress.setVisibility(View.VISIBLE);
            bonusTextContainer.setVisibility(View.GONE);
            bonusProgress.setVisibility(View.GONE);
            withdrawableBalanceText.setText(DateFormatter.formatCurrency(withdrawableAmount));

        } else if (withdrawableBalanceNotAvailable) {
            setProgressStyle(bonusProgress, BalanceType.BONUS_BALANCE);
            withdrawableProgress.setVisibility(View.GONE);
            bonusTextContainer.setVisibility(View.VISIBLE);
            bonusProgress.setVisibility(View.VISIBLE);
            bonusBalanceText.setText(DateFormatter.formatCurrency(bonusAmount));
        } else {
            //both available here
            withdrawableProgress.setVisibility(View.VISIBLE);
            bonusTextContainer.setVisibility(View.VISIBLE);
            bonusProgress.setVisibility(View.VISIBLE);
            // The divider must be shown again here because both single-bar branches hide it.
            progressBarDivider.setVisibility(View.VISIBLE);

            updateProgressWeights();
        }
    }

    private void updateProgressWeights() {

        // Each width is a percentage of the total. For example, withdrawable 1 and bonus 199 out
        // of 200 give 0.5 and 99.5; the check below then raises them to 2 and 98.
        double withdrawableProgressWidth = 100 * withdrawableAmount / totalBalance;
        double bonusProgressWidth = 100 * bonusAmount / totalBalance;


        // Only the withdrawable share is tested. Whenever either limit is hit, both widths are
        // replaced by the fixed 2/98 pair, so the smaller segment always stays visible.
        if (withdrawableProgressWidth < 2) {
            withdrawableProgressWidth = 2;
            bonusProgressWidth = 98;
        } else if (withdrawableProgressWidth > 98) {
            withdrawableProgressWidth = 98;
            bonusProgressWidth = 2;
        }

        //update widths
        LinearLayout.LayoutParams withdrawableParams
                = (LinearLayout.LayoutParams) withdrawableProgress.getLayoutParams();

        // A single segment shown before had MATCH_PARENT; the weights need a zero width.
        withdrawableParams.width = 0;
        // LinearLayout weights are relative, so the two weights share the free width in proportion
        // even if they do not add up to exactly 100.
        withdrawableParams.weight = (float) withdrawableProgressWidth;

        withdrawableProgress.setLayoutParams(withdrawableParams);
        withdrawableBalanceText.setText(DateFormatter.formatCurrency(withdrawableAmount));

        LinearLayout.LayoutParams bonusParams = (LinearLayout.LayoutParams) bonusProgress.getLayoutParams();

        bonusParams.width = 0;
        bonusParams.weight = (float) bonusProgressWidth;

        bonusProgress.setLayoutParams(bonusParams);
        bonusBalanceText.setText(DateFormatter.formatCurrency(bonusAmount));
    }

    /**
     * Used only by the single-bar branches. It hides the divider, gives the bar the rounded
     * background for its balance type and sets its width to MATCH_PARENT. updateProgressWeights
     * sets that width back to 0 when both bars return.
     */
    private void setProgressStyle(LinearLayout linLayout, BalanceType balanceType) {
        progressBarDivider.setVisibility(View.GONE);

        Drawable drawable = null;

        switch (balanceType) {
            case BONUS_BALANCE:
                drawable = getContext().getResources().getDrawable(R.drawable.btm_sheet_rounded_corner_bonus);
                break;
            case WITHDRAWABLE_BALANCE:
                drawable = getContext().getResources().getDrawable(R.drawable.btm_sheet_rounded_corner_withdrawable);
                break;
        }

        LinearLayout.LayoutParams linLayoutParams = (LinearLayout.LayoutParams) linLayout.getLayoutParams();
        linLayoutParams.width =  LinearLayout.LayoutParams.MATCH_PARENT;

        linLayout.setLayoutParams(linLayoutParams);
        linLayout.setBackground(drawable);
    }

    @Override
    public void onClick(View v) {
        // No listener may have been set, so a click is simply ignored in that case.
        if (listener != null) {
            this.listener.onBalanceClick();
        }
    }

    /**
     * Must run from the constructor before any setter is called. setContentView creates the views,
     * and every findViewById below only finds them after that call.
     */
    private void initViews(boolean hasBalanceClickListeners) {
        setContentView(R.layout.btm_sheet_dialog_balance);
        balanceText = findViewById(R.id.balance_text);
        playthroughText = findViewById(R.id.playthrough);
        compPointsText = findViewById(R.id.comp_points);
        depositButton = findViewById(R.id.balance_deposit);
        balanceRow = findViewById(R.id.balance_row);

        //init balance breakdown views
        withdrawableBalanceText = findViewById(R.id.withdrawable_balance);
        bonusBalanceText = findViewById(R.id.bonus_balance);
        withdrawableProgress = findViewById(R.id.withdrawable_progress);
        bonusProgress = findViewById(R.id.bonus_progress);
        progressBarDivider = findViewById(R.id.balance_progress_bar_divider);
        bonusTextContainer = findViewById(R.id.balance_bonus_txt_container);

        if (hasBalanceClickListeners) {
            balanceRow.setOnClickListener(this);
            depositButton.setOnClickListener(this);
        }
    }
}

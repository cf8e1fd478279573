/*
 * Tests the promotions screen opened by tapping a promotion tile in the lobby. tile() searches the
 * view tree for a PromotionTileLayout showing the title, openPromotion taps it and waits until the
 * pager's current page has a view, and page() and pageTexts() read that page through the adapter.
 * The logged-in test checks the page content, the read state sent to the server, the Unread and
 * All filters and the Redeem action reaching the coupons dialog. The guest test checks that the
 * toggle is disabled, that Sign up opens the sign-up screen and that no read state is sent.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.promotion.PromotionsActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.PromotionTileLayout;

/** Job 28: the promotions screen opened from a lobby promotion tile: the list, its read state and the actions. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * Depth-first, children in order; a tile is matched before its children are searched, and the
     * loop stops at once for a view that is not a ViewGroup. Null means no match yet, which
     * openPromotion polls on.
     */
    private static PromotionTileLayout tile(View view, String title) {
        if (view instanceof PromotionTileLayout && AppDriver.texts(view).contains(title)) {
            return (PromotionTileLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PromotionTileLayout found = tile(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the lobby's promotion tile with the given title; the promotions screen opens. */
    private static PromotionsActivity openPromotion(String title) {
        // The decor view is taken once and searched again on each poll, so tiles that appear later
        // are found.
        View lobby = AppDriver.current().getWindow().getDecorView();
        AppDriver.waitFor(() -> tile(lobby, title) != null);
        AppDriver.click(tile(lobby, title));
        PromotionsActivity promotions = AppDriver.follow(PromotionsActivity.class);
        // Both the adapter and the current page's view must exist before callers read texts.
        AppDriver.waitFor(() -> pager().getAdapter() != null && page() != null);
        return promotions;
    }

    private static ViewPager pager() {
        return AppDriver.view(R.id.promotions_pager);
    }

    /** The page of the promotion the pager shows. */
    private static View page() {
        // The adapter is asked for the item at the current position and it is cast to a support
        // Fragment; its view is null until that fragment has been created, which openPromotion
        // waits out.
        PagerAdapter adapter = pager().getAdapter();
        return ((android.support.v4.app.Fragment) adapter.instantiateItem(pager(), pager().getCurrentItem())).getView();
    }

    private static List<String> pageTexts() {
        return AppDriver.texts(page());
    }

    @Test
    public void playerReadsPromotionsAndRedeemsTheirCoupon() {
        MenuTest.logIn();
        openPromotion("$25 free chip");
        // The exact order of the page's texts, from the "New" badge to the action label.
        assertEquals(List.of("New", "$25 free chip", "No deposit needed", "Redeem coupon CHIP25.", "Redeem"), pageTexts());
        // The All list holds four promotions.
        assertEquals(4, pager().getAdapter().getCount());
        assertTrue(AppDriver.view(R.id.promotions_toggle).isEnabled());
        // Opening the page marks promotion 34 read on the server.
        AppDriver.waitFor(() -> AppDriver.server().getReadPromotions("demo").contains(34));

        // The unread list (as it was on opening) starts at its first promotion, which is read now.
        AppDriver.click(AppDriver.withText("Unread"));
        // The unread list is taken as it was on opening: three entries, starting with 34 although
        // it is now read.
        AppDriver.waitFor(() -> pager().getAdapter().getCount() == 3);
        assertTrue(pageTexts().toString(), pageTexts().contains("Mega Jackpot Quest"));
        // Showing the next unread page marks 31 read too, after 34.
        AppDriver.waitFor(() -> AppDriver.server().getReadPromotions("demo").equals(List.of(34, 31)));

        // "Redeem" opens the coupons asking to redeem the promotion's code.
        AppDriver.click(AppDriver.withText("All"));
        // Back to all four promotions, on the $25 chip page.
        AppDriver.waitFor(() -> pager().getAdapter().getCount() == 4 && pageTexts().contains("$25 free chip"));
        AppDriver.click(page().findViewById(R.id.promotion_info_action));
        AppDriver.follow(CouponsActivity.class);
        AppDriver.waitFor(() -> AppDriver.dialog() != null);
        // The redeem dialog is prefilled with the promotion's code.
        assertEquals("CHIP25", ((EditText) AppDriver.dialog().findViewById(R.id.redeem_input)).getText().toString());
        AppDriver.click(((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming makes the code the player's active coupon on the server.
        AppDriver.waitFor(() -> "CHIP25".equals(AppDriver.server().getActiveCoupon("demo")));
    }

    /** A guest's promotions: nothing is marked read on the server, the toggle is off, and "Sign up" opens the sign-up. */
    @Test
    public void guestPromotionLeadsToSignUp() {
        AppDriver.launch(LobbyActivity.class);
        openPromotion("Join today");
        assertTrue(pageTexts().containsAll(List.of("Join today", "100% welcome bonus", "Sign up")));
        // A guest cannot switch between the All and Unread lists.
        assertFalse(AppDriver.view(R.id.promotions_toggle).isEnabled());
        AppDriver.click(page().findViewById(R.id.promotion_info_action));
        AppDriver.follow(SignUpActivity.class);
        // No read state is sent for a guest.
        assertFalse(AppDriver.server().getCalls().contains("setPromotionReadState"));
    }
}

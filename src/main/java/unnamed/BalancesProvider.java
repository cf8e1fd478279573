package unnamed;

import com.zaltanor.androidnative.model.api.user.Balances;

/**
 * Observable source of the current user's balances.
 */
public interface BalancesProvider extends Observable {

    /**
     * Get the user balances.
     *
     * @return balances
     */
    Balances getBalances();

}

package unnamed;

/**
 * Source of the lobby components' external login and sign-up pages.
 */
public interface LobbyComponentSource {

    /**
     * True when every external page the lobby components give is valid.
     */
    boolean arePagesValid();
}

/*
 * Fills an AppContainer, or gives a LobbyConnectionImpl its request dependencies.
 */
package unnamed;

public interface AppInjector {

    void injectComponents(AppContainer appContainer);

    void injectRequests(LobbyConnectionImpl lobbyConnection);

}

/*
 * Names the server hubs a HubMethod can target; toString yields the wire name that HubMethod
 * stores.
 */
package unnamed;

public enum Hub {
    LOBBY("lobbyhub");

    private String hubName;
    Hub(String hubName) {
        this.hubName = hubName;
    }

    @Override
    public String toString() {
        return this.hubName;
    }
}

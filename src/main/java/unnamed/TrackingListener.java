/*
 * Marker interface: it only inherits Observable and adds no members.
 */
package unnamed;

public interface TrackingListener extends Observable {
}

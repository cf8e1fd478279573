/*
 * Delivers a request outcome: a typed value on success, or a ResultError on failure.
 */
package unnamed;

public interface Callback<T> {
    void onSuccess(T value);
    void onError(ResultError error);
}

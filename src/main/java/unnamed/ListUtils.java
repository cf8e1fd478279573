/*
 * List helpers: getting an ArrayList with as little copying as possible, and case-insensitive
 * string membership.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if(list instanceof ArrayList) {
            // An ArrayList input is returned as the same object, so changes through the result
            // affect the caller's list. Other lists are copied.
            return (ArrayList<T>) list;
        } else {
            return new ArrayList<>(list);
        }
    }

    public static boolean containsIgnoreCase(List<String> list, String string) {
        for(String s : list) {
            // string is the receiver, so it must be non-null; null entries in the list just fail
            // to match.
            if(string.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }
}

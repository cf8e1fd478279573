/*
 * Builds a URL query string that starts with '?' and joins name=value pairs with '&'. Values are
 * appended as given, with no encoding.
 */
package unnamed;

public class QueryBuilder {

    private final StringBuilder builder;

    public QueryBuilder() {
        this.builder = new StringBuilder();
        this.builder.append('?');
    }

    public QueryBuilder appendParam(String name, final String value) {
        //Ignore params both null
        if(value == null && name == null) {
            return this;
        }
        // A length over 1 means a pair already follows the leading '?', so a separator is needed;
        // for example, two pairs give "?a=1&b=2".
        if(builder.length() > 1) {
            builder.append("&");
        }
        builder.append(name)
                .append("=")
                .append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}

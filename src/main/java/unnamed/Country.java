package unnamed;

/**
 * A country of the account screens: its name, dialling code and phone-number pattern.
 */
public class Country {
    public final String name;
    public final String code;
    public final String pattern;

    public Country(String name, String code, String pattern) {
        this.name = name;
        this.code = code;
        this.pattern = pattern;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPattern() {
        return pattern;
    }
}

package unnamed;

public class ConfigConstants {
    /**
     * Value of {@link LoginParams#emailTypeOne}
     */
    public static final int CONFIG_INT = LoginParams.emailTypeOne;

    /**
     * Value of {@link LoginParams#supportOversea}
     */
    public static final boolean CONFIG_FLAG = LoginParams.supportOversea;
}
